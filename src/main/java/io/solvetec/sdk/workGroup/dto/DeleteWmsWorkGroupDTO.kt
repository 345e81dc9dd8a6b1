package io.solvetec.sdk.workGroup.dto

// 삭제 요청
data class DeleteWmsWorkGroupDTO(val wmsWorkGroupIds: List<String>)
