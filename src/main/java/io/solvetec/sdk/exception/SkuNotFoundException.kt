package io.solvetec.sdk.exception

// 400 Bad Request - Sku
class SkuNotFoundException(
    message: String,
    errorCode: ErrorCode?,
    val skuIds: List<String>,
    val rule: String
) : BaseHttpException(400, message, errorCode)
