package io.solvetec.sdk.exception

// 400 Bad Request - WorkGroup
class DuplicateWorkGroupException(
    message: String,
    errorCode: ErrorCode?,
    val duplicateWorkGroupIds: List<String>,
    val rule: String
) : BaseHttpException(400, message, errorCode)
