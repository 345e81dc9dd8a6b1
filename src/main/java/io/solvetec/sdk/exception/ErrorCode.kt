/*
 * Error codes that BaseHttpException and its subclasses carry as an optional errorCode value.
 */
package io.solvetec.sdk.exception

enum class ErrorCode {
    WAVE_DUPLICATE_WMS_WAVE_ID_IN_DB,
    WORK_GROUP_DUPLICATE_WMS_ID_IN_REQUEST,
    WORK_GROUP_DUPLICATE_WMS_ID_IN_DB,
    WORK_DUPLICATE_WMS_ID_IN_REQUEST,
    WORK_DUPLICATE_WMS_ID_IN_DB,
    SKU_NOT_EXIST
}
