/*
 * Dispatches a parsed error reply to the first strategy, in list order, whose supports accepts the
 * reply's code.
 */
package io.solvetec.sdk.wave

import io.solvetec.sdk.exception.BadRequestException
import io.solvetec.sdk.exception.ErrorDetail
import io.solvetec.sdk.exception.ExceptionResult

class WaveCreateErrorStrategyContext(private val strategies: List<WaveCreateErrorStrategy>) {
    fun handleException(errorResponse: ExceptionResult<ErrorDetail>) {
        // A matching strategy that returns normally yields Unit, not null, so the fallback throws
        // only when no strategy matches.
        strategies.firstOrNull { it.supports(errorResponse.errorCode) }
            ?.handleException(errorResponse)
            ?: throw BadRequestException(errorResponse.message)
    }
}
