/*
 * Contract for wave-creation error handlers: supports claims error codes, and handleException
 * turns a claimed reply into an exception.
 */
package io.solvetec.sdk.wave

import io.solvetec.sdk.exception.ErrorCode
import io.solvetec.sdk.exception.ErrorDetail
import io.solvetec.sdk.exception.ExceptionResult

interface WaveCreateErrorStrategy {
    fun supports(errorCode: ErrorCode): Boolean
    fun handleException(errorResponse: ExceptionResult<ErrorDetail>)
}
