/*
 * Stand-in for the wave API server, which can't be had here; it is no part of the SDK. It listens on
 * 127.0.0.1 at a free port, keeps the waves it is sent, with their work groups and works, in memory,
 * and answers the three calls of WaveCreate, WaveDelete and WorkGroupDelete from what it holds.
 * The tests and the README's example start it.
 */
package io.solvetec.stubs

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer

import io.solvetec.sdk.exception.ErrorCode
import io.solvetec.sdk.exception.ErrorDetail
import io.solvetec.sdk.exception.ExceptionResult
import io.solvetec.sdk.wave.dto.CreateWaveDTO
import io.solvetec.sdk.wave.dto.DeleteWaveDTO
import io.solvetec.sdk.wave.dto.DeleteWmsWaveDTO
import io.solvetec.sdk.wave.dto.MessageDTO
import io.solvetec.sdk.workGroup.dto.DeleteWmsWorkGroupDTO
import io.solvetec.sdk.workGroup.dto.DeleteWorkGroupDTO

import java.net.InetSocketAddress

class WaveApiStub(private val skuIds: Set<String>) {
    private val gson = Gson()
    // Stored waves by wmsWaveId. The server handles one exchange at a time, so nothing is locked.
    private val waves = LinkedHashMap<String, CreateWaveDTO>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        route("/wave/v1/waves/multiple", "POST") {
            createWaves(gson.fromJson(it, Array<CreateWaveDTO>::class.java).toList())
        }
        route("/wave/v1/wms/waves", "DELETE") {
            200 to deleteWaves(gson.fromJson(it, DeleteWmsWaveDTO::class.java).wmsWaveIds)
        }
        route("/workGroup/v1/wms/workGroups", "DELETE") {
            200 to deleteWorkGroups(gson.fromJson(it, DeleteWmsWorkGroupDTO::class.java).wmsWorkGroupIds)
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun route(path: String, method: String, handle: (String) -> Pair<Int, Any>) {
        server.createContext(path) { exchange ->
            val (status, answer) = if (exchange.requestMethod == method) {
                handle(exchange.requestBody.reader().readText())
            } else {
                405 to MessageDTO("Only $method is allowed on $path")
            }
            val bytes = gson.toJson(answer).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    private class Check(val errorCode: ErrorCode, val field: String, val rule: String, val ids: List<String>)

    private fun createWaves(request: List<CreateWaveDTO>): Pair<Int, Any> {
        val groups = request.flatMap { it.workGroups }
        val groupIds = groups.map { it.wmsWorkGroupId }
        val works = groups.flatMap { it.works }
        val workIds = works.map { it.wmsWorkId }
        val storedGroups = waves.values.flatMap { it.workGroups }
        val storedGroupIds = storedGroups.map { it.wmsWorkGroupId }.toSet()
        val storedWorkIds = storedGroups.flatMap { it.works }.map { it.wmsWorkId }.toSet()
        // In the order of ErrorCode: the first check with offending ids rejects the whole request.
        val failed = listOf(
            Check(ErrorCode.WAVE_DUPLICATE_WMS_WAVE_ID_IN_DB, "wmsWaveId", "not stored",
                request.map { it.wmsWaveId }.filter { it in waves }),
            Check(ErrorCode.WORK_GROUP_DUPLICATE_WMS_ID_IN_REQUEST, "wmsWorkGroupId", "unique in request",
                repeated(groupIds)),
            Check(ErrorCode.WORK_GROUP_DUPLICATE_WMS_ID_IN_DB, "wmsWorkGroupId", "not stored",
                groupIds.filter { it in storedGroupIds }),
            Check(ErrorCode.WORK_DUPLICATE_WMS_ID_IN_REQUEST, "wmsWorkId", "unique in request", repeated(workIds)),
            Check(ErrorCode.WORK_DUPLICATE_WMS_ID_IN_DB, "wmsWorkId", "not stored",
                workIds.filter { it in storedWorkIds }),
            Check(ErrorCode.SKU_NOT_EXIST, "wmsSkuId", "known SKU", works.map { it.wmsSkuId }.filter { it !in skuIds })
        ).firstOrNull { it.ids.isNotEmpty() }
        if (failed != null) {
            val ids = failed.ids.distinct()
            val message = "${failed.field} breaks rule '${failed.rule}': $ids"
            return 400 to ExceptionResult(400, message, failed.errorCode, ErrorDetail(failed.field, ids, failed.rule))
        }
        request.forEach { waves[it.wmsWaveId] = it }
        return 201 to MessageDTO("Created ${request.size} waves")
    }

    private fun repeated(ids: List<String>) = ids.groupingBy { it }.eachCount().filterValues { it > 1 }.keys.toList()

    private fun deleteWaves(ids: List<String>): DeleteWaveDTO {
        // Removing a wave takes its work groups and works with it.
        val (deleted, failed) = ids.partition { waves.remove(it) != null }
        return DeleteWaveDTO(ids.size, deleted.size, deleted, failed.size, failed)
    }

    private fun deleteWorkGroups(ids: List<String>): DeleteWorkGroupDTO {
        val stored = waves.values.flatMap { it.workGroups }.map { it.wmsWorkGroupId }.toMutableSet()
        val (deleted, failed) = ids.partition { stored.remove(it) }
        waves.replaceAll { _, wave -> wave.copy(workGroups = wave.workGroups.filter { it.wmsWorkGroupId !in deleted }) }
        return DeleteWorkGroupDTO(ids.size, deleted.size, deleted, failed.size, failed)
    }
}
