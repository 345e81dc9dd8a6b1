package io.solvetec.sdk.exception

// 400 Bad Request - Work
class DuplicateWorkException(
    message: String,
    errorCode: ErrorCode?,
    val duplicateWorkIds: List<String>,
    val rule: String
) : BaseHttpException(400, message, errorCode)
