// The README's example: starts the stand-in wave API (stubs/WaveApiStub.kt) on a local port, points
// the three clients at it, and prints what each call gives.
import io.solvetec.sdk.exception.DuplicateWaveException
import io.solvetec.sdk.wave.WaveCreate
import io.solvetec.sdk.wave.WaveDelete
import io.solvetec.sdk.wave.dto.CreateWaveDTO
import io.solvetec.sdk.wave.dto.CreateWaveDTO.CreateWorkGroupDTO
import io.solvetec.sdk.wave.dto.CreateWaveDTO.CreateWorkGroupDTO.CreateWorkDTO
import io.solvetec.sdk.workGroup.WorkGroupDelete
import io.solvetec.stubs.WaveApiStub

fun main() {
    // The stub starts listening in its constructor, so the finally block below must stop it even
    // when a call throws. Every work below uses one of these three SKUs, which keeps the stub's
    // SKU check from rejecting the request.
    val stub = WaveApiStub(setOf("SKU-APPLE", "SKU-PEAR", "SKU-PLUM"))
    val token = "example-token"
    // Each client takes its full endpoint URL, built here from the stub's free port.
    val waveCreate = WaveCreate("${stub.baseUrl}/wave/v1/waves/multiple")
    val waveDelete = WaveDelete("${stub.baseUrl}/wave/v1/wms/waves")
    val workGroupDelete = WorkGroupDelete("${stub.baseUrl}/workGroup/v1/wms/workGroups")

    val waves = listOf(
        CreateWaveDTO("WH-1", "WAVE-1", "Morning picking", listOf(
            CreateWorkGroupDTO("GROUP-1", "ZONE-A", listOf(
                CreateWorkDTO("WORK-1", "SKU-APPLE", "A-01-01", 3),
                CreateWorkDTO("WORK-2", "SKU-PEAR", "A-01-02", 1)
            )),
            CreateWorkGroupDTO("GROUP-2", "ZONE-B", listOf(CreateWorkDTO("WORK-3", "SKU-PLUM", "B-02-01", 5)))
        )),
        CreateWaveDTO("WH-1", "WAVE-2", "Afternoon picking", listOf(
            CreateWorkGroupDTO("GROUP-3", "ZONE-A", listOf(CreateWorkDTO("WORK-4", "SKU-APPLE", "A-03-01", 2)))
        ))
    )
    try {
        println("Created: ${waveCreate.createWave(token, waves)}")
        try {
            // WAVE-1 is already stored, so the stub's first check rejects the request and the
            // client throws DuplicateWaveException.
            waveCreate.createWave(token, waves.take(1))
        } catch (e: DuplicateWaveException) {
            println("Sent WAVE-1 again: DuplicateWaveException(${e.errorCode}, ${e.message}, ${e.duplicateWaveIds})")
        }
        // GROUP-2 is removed from WAVE-1 while WAVE-1 itself stays stored.
        println("Deleted work group GROUP-2: ${workGroupDelete.deleteByIds(token, listOf("GROUP-2"))}")
        // WAVE-9 was never stored: requested 3, deleted 2, failed 1. If deleteByIds gives null,
        // run is skipped and nothing prints.
        waveDelete.deleteByIds(token, listOf("WAVE-1", "WAVE-2", "WAVE-9"))?.run {
            println("Deleted waves: requested $requestQuantity, deleted $successDeleteQuantity $successDeleteWmsWaveIds, " +
                "failed $failDeleteQuantity $failDeleteWmsWaveIds")
        }
    } finally {
        stub.stop()
    }
}
