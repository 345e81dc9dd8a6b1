/*
 * Wraps the list of WMS wave ids named for deletion.
 */
package io.solvetec.sdk.wave.dto

class DeleteWmsWaveDTO(
    val wmsWaveIds: List<String>
) {
}
