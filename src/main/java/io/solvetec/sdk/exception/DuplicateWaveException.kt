package io.solvetec.sdk.exception

// 400 Bad Request - Wave
class DuplicateWaveException(
    message: String,
    errorCode: ErrorCode?,
    val duplicateWaveIds: List<String>,
    val rule: String
) : BaseHttpException(400, message, errorCode)
