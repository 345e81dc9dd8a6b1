/*
 * Generic error payload whose errorDetail type T is chosen by each use.
 */
package io.solvetec.sdk.exception

data class ExceptionResult<T>(
    val statusCode: Int,
    val message: String,
    val errorCode: ErrorCode,
    val errorDetail: T
)
