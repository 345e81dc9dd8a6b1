package io.solvetec.sdk.wave

import io.solvetec.sdk.exception.ErrorCode
import io.solvetec.sdk.exception.ErrorDetail
import io.solvetec.sdk.exception.ExceptionResult
import io.solvetec.sdk.exception.WorkBadRequestException

class WorkBadRequestExceptionStrategy : WaveCreateErrorStrategy {
    override fun supports(errorCode: ErrorCode): Boolean =
        errorCode == ErrorCode.WORK_DUPLICATE_WMS_ID_IN_REQUEST

    override fun handleException(errorResponse: ExceptionResult<ErrorDetail>) {
        throw WorkBadRequestException(
            errorResponse.message,
            ErrorCode.WORK_DUPLICATE_WMS_ID_IN_REQUEST,
            errorResponse.errorDetail.message,
            errorResponse.errorDetail.rule
        )
    }
}
