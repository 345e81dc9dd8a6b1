/*
 * Translates a wave-creation error response carrying the duplicate work-group WMS id code into a
 * thrown WorkGroupBadRequestException. The caller checks supports to pick this strategy by error
 * code before it calls handleException.
 */
package io.solvetec.sdk.wave

import io.solvetec.sdk.exception.ErrorCode
import io.solvetec.sdk.exception.ErrorDetail
import io.solvetec.sdk.exception.ExceptionResult
import io.solvetec.sdk.exception.WorkGroupBadRequestException

class WorkGroupBadRequestExceptionStrategy : WaveCreateErrorStrategy {
    override fun supports(errorCode: ErrorCode): Boolean {
        return errorCode == ErrorCode.WORK_GROUP_DUPLICATE_WMS_ID_IN_REQUEST
    }

    override fun handleException(errorResponse: ExceptionResult<ErrorDetail>) {
        // Always throws and never returns. The error detail's message is passed on as
        // duplicatesInRequest, together with its rule.
        throw WorkGroupBadRequestException(
            message = errorResponse.message,
            errorCode = ErrorCode.WORK_GROUP_DUPLICATE_WMS_ID_IN_REQUEST,
            duplicatesInRequest = errorResponse.errorDetail.message,
            rule = errorResponse.errorDetail.rule
        )
    }
}
