/*
 * Nested request body for creating a wave. A wave holds work groups, and each work group holds
 * works that name a SKU, a location and a requested quantity.
 */
package io.solvetec.sdk.wave.dto

data class CreateWaveDTO(
    val warehouseId: String,
    val wmsWaveId: String,
    val waveName: String,
    val workGroups: List<CreateWorkGroupDTO>
) {
    data class CreateWorkGroupDTO(
        val wmsWorkGroupId: String,
        val affinity: String,
        val works: List<CreateWorkDTO>
    ) {
        data class CreateWorkDTO(
            val wmsWorkId: String,
            val wmsSkuId: String,
            val locationCode: String,
            val requestQuantity: Int
        ) {}
    }
}
