package io.solvetec.sdk.exception

// HTTP 에러 응답용 기본 예외 클래스
open class BaseHttpException(
    val statusCode: Int,
    message: String,
    val errorCode: ErrorCode? = null,
    val errorDetail: ErrorDetail? = null
) : RuntimeException(message)
