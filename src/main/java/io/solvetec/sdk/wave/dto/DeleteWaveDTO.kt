/*
 * Delete result giving the counts and WMS wave ids of successful and failed deletions.
 */
package io.solvetec.sdk.wave.dto

class DeleteWaveDTO(
    val requestQuantity: Int,
    val successDeleteQuantity: Int,
    val successDeleteWmsWaveIds: List<String>,
    val failDeleteQuantity: Int,
    val failDeleteWmsWaveIds: List<String>,
) {

}
