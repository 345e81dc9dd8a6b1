package io.solvetec.sdk.exception

// 4xx Client Error

// 400 Bad Request
class BadRequestException(
    message: String
) : BaseHttpException(400, message)
