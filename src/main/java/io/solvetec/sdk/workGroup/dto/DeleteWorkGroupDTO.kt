/*
 * Deletion outcome parsed by Gson: the requested count, then the succeeded and failed counts with
 * their ids.
 */
package io.solvetec.sdk.workGroup.dto

data class DeleteWorkGroupDTO(
    val requestQuantity: Int,
    val successDeleteQuantity: Int,
    val successDeleteWmsWorkGroupIds: List<String>,
    val failDeleteQuantity: Int,
    val failDeleteWmsWorkGroupIds: List<String>
)
