/*
 * Strategy that claims only the duplicate-WMS-wave-ID-in-database error code and turns such a
 * reply into a thrown DuplicateWaveException.
 */
package io.solvetec.sdk.wave

import io.solvetec.sdk.exception.DuplicateWaveException
import io.solvetec.sdk.exception.ErrorCode
import io.solvetec.sdk.exception.ErrorDetail
import io.solvetec.sdk.exception.ExceptionResult

class DuplicateWaveExceptionStrategy : WaveCreateErrorStrategy {
    override fun supports(errorCode: ErrorCode): Boolean =
        errorCode == ErrorCode.WAVE_DUPLICATE_WMS_WAVE_ID_IN_DB

    /**
     * Always throws and never returns normally, copying the top-level message and the detail's
     * message and rule into the exception.
     */
    override fun handleException(errorResponse: ExceptionResult<ErrorDetail>) {
        throw DuplicateWaveException(
            errorResponse.message,
            ErrorCode.WAVE_DUPLICATE_WMS_WAVE_ID_IN_DB,
            errorResponse.errorDetail.message,
            errorResponse.errorDetail.rule
        )
    }
}
