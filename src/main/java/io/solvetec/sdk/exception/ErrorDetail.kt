package io.solvetec.sdk.exception

// 에러 상세 정보를 담는 데이터 클래스
data class ErrorDetail(
    val field: String,
    val message: List<String>,
    val rule: String
)
