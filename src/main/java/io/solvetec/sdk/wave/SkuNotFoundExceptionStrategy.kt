/*
 * Strategy that claims only the SKU-not-exist code, so a wave-creation reply naming an unknown SKU
 * surfaces as a SkuNotFoundException.
 */
package io.solvetec.sdk.wave

import io.solvetec.sdk.exception.ErrorCode
import io.solvetec.sdk.exception.ErrorDetail
import io.solvetec.sdk.exception.ExceptionResult
import io.solvetec.sdk.exception.SkuNotFoundException

class SkuNotFoundExceptionStrategy : WaveCreateErrorStrategy {
    override fun supports(errorCode: ErrorCode): Boolean =
        errorCode == ErrorCode.SKU_NOT_EXIST

    /**
     * Always throws, passing the top-level message plus the detail message and rule along with the
     * fixed code.
     */
    override fun handleException(errorResponse: ExceptionResult<ErrorDetail>) {
        throw SkuNotFoundException(
            errorResponse.message,
            ErrorCode.SKU_NOT_EXIST,
            errorResponse.errorDetail.message,
            errorResponse.errorDetail.rule
        )
    }
}
