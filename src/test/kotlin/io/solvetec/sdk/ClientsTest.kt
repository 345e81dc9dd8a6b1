/*
 * Runs WaveCreate, WaveDelete and WorkGroupDelete against an in-memory WaveApiStub and checks the
 * returned DTOs, the exception for each server error code, and null from the deletes on error
 * replies or refused connections. The stub keeps what earlier calls in the same test stored, so
 * their order decides which later requests collide. @AfterTest stops the server.
 */
package io.solvetec.sdk

import io.solvetec.sdk.exception.BadRequestException
import io.solvetec.sdk.exception.DuplicateWaveException
import io.solvetec.sdk.exception.DuplicateWorkException
import io.solvetec.sdk.exception.DuplicateWorkGroupException
import io.solvetec.sdk.exception.ErrorCode
import io.solvetec.sdk.exception.ErrorDetail
import io.solvetec.sdk.exception.ExceptionResult
import io.solvetec.sdk.exception.InternalServerErrorException
import io.solvetec.sdk.exception.SkuNotFoundException
import io.solvetec.sdk.exception.WorkBadRequestException
import io.solvetec.sdk.exception.WorkGroupBadRequestException
import io.solvetec.sdk.wave.DuplicateWaveExceptionStrategy
import io.solvetec.sdk.wave.WaveCreate
import io.solvetec.sdk.wave.WaveCreateErrorStrategyContext
import io.solvetec.sdk.wave.WaveDelete
import io.solvetec.sdk.wave.dto.CreateWaveDTO
import io.solvetec.sdk.wave.dto.CreateWaveDTO.CreateWorkGroupDTO
import io.solvetec.sdk.wave.dto.CreateWaveDTO.CreateWorkGroupDTO.CreateWorkDTO
import io.solvetec.sdk.wave.dto.MessageDTO
import io.solvetec.sdk.workGroup.WorkGroupDelete
import io.solvetec.sdk.workGroup.dto.DeleteWorkGroupDTO
import io.solvetec.stubs.WaveApiStub

import java.net.ServerSocket

import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

class ClientsTest {
    /**
     * Any SKU outside this set makes the stub answer SKU_NOT_EXIST.
     */
    private val stub = WaveApiStub(setOf("SKU-1", "SKU-2"))
    private val waveCreate = WaveCreate("${stub.baseUrl}/wave/v1/waves/multiple")

    @AfterTest
    fun stopStub() = stub.stop()

    /**
     * Builds one wave with a single ZONE-A group whose works all share skuId; for example,
     * wave("W1", "G1", "K1", "K2") gives group G1 with works K1 and K2.
     */
    private fun wave(waveId: String, groupId: String, vararg workIds: String, skuId: String = "SKU-1") =
        CreateWaveDTO("WH-1", waveId, "wave $waveId", listOf(
            CreateWorkGroupDTO(groupId, "ZONE-A", workIds.map { CreateWorkDTO(it, skuId, "A-01", 1) })
        ))

    private fun create(vararg waves: CreateWaveDTO) = waveCreate.createWave("token", waves.toList())

    @Test
    fun `createWave gives the MessageDTO`() {
        assertEquals(MessageDTO("Created 2 waves"), create(wave("W1", "G1", "K1", "K2"), wave("W2", "G2", "K3", skuId = "SKU-2")))
    }

    @Test
    fun `each error code of createWave ends in its exception with the offending ids`() {
        // Stores W1, G1 and K1; every request below collides with them or within itself in exactly
        // one way, so exactly one stub check fires.
        create(wave("W1", "G1", "K1"))
        assertEquals(listOf("W1"), assertFailsWith<DuplicateWaveException> { create(wave("W1", "G9", "K9")) }.duplicateWaveIds)
        // W2 and W3 are new, so the wave check passes, and G2 appears twice. A rejected request
        // stores nothing, so W2 can be reused below.
        assertEquals(listOf("G2"), assertFailsWith<WorkGroupBadRequestException> {
            create(wave("W2", "G2", "K2"), wave("W3", "G2", "K3"))
        }.duplicatesInRequest)
        assertEquals(listOf("G1"), assertFailsWith<DuplicateWorkGroupException> { create(wave("W2", "G1", "K2")) }.duplicateWorkGroupIds)
        // K2 is repeated inside G2, while W2 and G2 are still unused.
        assertEquals(listOf("K2"), assertFailsWith<WorkBadRequestException> { create(wave("W2", "G2", "K2", "K2")) }.duplicatesInRequest)
        assertEquals(listOf("K1"), assertFailsWith<DuplicateWorkException> { create(wave("W2", "G2", "K1")) }.duplicateWorkIds)
        // Every id here is fresh, so only the SKU check fires; it reports SKU-X.
        assertEquals(listOf("SKU-X"), assertFailsWith<SkuNotFoundException> { create(wave("W2", "G2", "K2", skuId = "SKU-X")) }.skuIds)
    }

    @Test
    fun `a code that no strategy supports becomes BadRequestException with the server message`() {
        // A non-201 reply with no error code (here the 405 of a DELETE-only path) is a bad request too.
        assertFailsWith<BadRequestException> { WaveCreate("${stub.baseUrl}/wave/v1/wms/waves").createWave("token", listOf()) }
        // Only the duplicate-wave strategy is registered, so SKU_NOT_EXIST finds no match and the
        // fallback keeps the ExceptionResult's message.
        val context = WaveCreateErrorStrategyContext(listOf(DuplicateWaveExceptionStrategy()))
        val error = assertFailsWith<BadRequestException> {
            context.handleException(ExceptionResult(400, "unknown SKU", ErrorCode.SKU_NOT_EXIST, ErrorDetail("wmsSkuId", listOf("S"), "known")))
        }
        assertEquals("unknown SKU", error.message)
    }

    @Test
    fun `WaveDelete deletes stored waves and lists the unknown id as failed`() {
        // The non-ASCII id shows that ids survive the JSON round trip unchanged.
        create(wave("W1", "G1", "K1"), wave("웨이브2", "G2", "K2"))
        val result = WaveDelete("${stub.baseUrl}/wave/v1/wms/waves").deleteByIds("token", listOf("W1", "웨이브2", "W9"))!!
        // Three ids are requested; W1 and 웨이브2 were stored and W9 was not, giving 3, 2, 1.
        assertEquals(listOf(3, 2, 1), listOf(result.requestQuantity, result.successDeleteQuantity, result.failDeleteQuantity))
        assertEquals(listOf("W1", "웨이브2"), result.successDeleteWmsWaveIds)
        assertEquals(listOf("W9"), result.failDeleteWmsWaveIds)
        // An error reply (the 405 of a POST-only path) is a failure, not a result.
        assertNull(WaveDelete("${stub.baseUrl}/wave/v1/waves/multiple").deleteByIds("token", listOf("W1")))
    }

    @Test
    fun `WorkGroupDelete deletes stored work groups and lists the unknown id as failed`() {
        create(wave("W1", "G1", "K1"), wave("W2", "G2", "K2"))
        val result = WorkGroupDelete("${stub.baseUrl}/workGroup/v1/wms/workGroups").deleteByIds("token", listOf("G2", "G9"))
        // G2 sat in W2 and is deleted; G9 was never stored, so it fails: 2 requested, 1 deleted, 1
        // failed.
        assertEquals(DeleteWorkGroupDTO(2, 1, listOf("G2"), 1, listOf("G9")), result)
        // This path accepts only POST, so the stub replies 405 and the delete gives null.
        assertNull(WorkGroupDelete("${stub.baseUrl}/wave/v1/waves/multiple").deleteByIds("token", listOf("G1")))
    }

    @Test
    fun `with nothing listening createWave throws InternalServerErrorException and the deletes give null`() {
        // Binding port 0 finds a free port, and use closes it at once, so nothing is listening
        // there unless another process claims it in between.
        val closed = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}"
        // A refused connection is thrown as InternalServerErrorException by createWave, while both
        // deletes give null for it.
        assertFailsWith<InternalServerErrorException> { WaveCreate("$closed/wave/v1/waves/multiple").createWave("token", listOf()) }
        assertNull(WaveDelete("$closed/wave/v1/wms/waves").deleteByIds("token", listOf("W1")))
        assertNull(WorkGroupDelete("$closed/workGroup/v1/wms/workGroups").deleteByIds("token", listOf("G1")))
    }
}
