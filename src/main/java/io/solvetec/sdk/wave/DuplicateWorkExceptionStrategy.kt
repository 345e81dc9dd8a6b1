/*
 * Strategy that claims only the duplicate-WMS-work-ID-in-database code and rethrows such a reply
 * as a DuplicateWorkException.
 */
package io.solvetec.sdk.wave

import io.solvetec.sdk.exception.DuplicateWorkException
import io.solvetec.sdk.exception.ErrorCode
import io.solvetec.sdk.exception.ErrorDetail
import io.solvetec.sdk.exception.ExceptionResult

class DuplicateWorkExceptionStrategy : WaveCreateErrorStrategy {
    override fun supports(errorCode: ErrorCode): Boolean =
        errorCode == ErrorCode.WORK_DUPLICATE_WMS_ID_IN_DB

    /**
     * Always throws. The code passed on is the fixed constant, which equals the reply's code
     * whenever supports accepted it first.
     */
    override fun handleException(errorResponse: ExceptionResult<ErrorDetail>) {
        throw DuplicateWorkException(
            errorResponse.message,
            ErrorCode.WORK_DUPLICATE_WMS_ID_IN_DB,
            errorResponse.errorDetail.message,
            errorResponse.errorDetail.rule
        )
    }
}
