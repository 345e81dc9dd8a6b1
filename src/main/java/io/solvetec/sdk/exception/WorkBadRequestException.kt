/*
 * Status-400 exception that adds a duplicatesInRequest list and a rule string to
 * BaseHttpException.
 */
package io.solvetec.sdk.exception

class WorkBadRequestException(
    message: String,
    errorCode: ErrorCode?,
    val duplicatesInRequest: List<String>,
    val rule: String
) : BaseHttpException(400, message, errorCode)
