package io.solvetec.sdk.exception

// 5xx Server Error

// 500 Internal Server Error
class InternalServerErrorException(
    message: String
) : BaseHttpException(500, message)
