/*
 * Sends one DELETE request whose JSON body lists work group ids, authorised with a bearer token,
 * and parses the reply into a DeleteWorkGroupDTO. One Apache client and one Gson instance are
 * shared by every call. Non-200 replies, missing bodies and thrown exceptions are logged and yield
 * null.
 */
package io.solvetec.sdk.workGroup

import com.google.gson.Gson

import io.solvetec.sdk.workGroup.dto.DeleteWmsWorkGroupDTO
import io.solvetec.sdk.workGroup.dto.DeleteWorkGroupDTO
import io.github.oshai.kotlinlogging.KotlinLogging

import java.net.URI

import org.apache.http.entity.StringEntity
import org.apache.http.impl.client.CloseableHttpClient
import org.apache.http.impl.client.HttpClients
import org.apache.http.util.EntityUtils

class WorkGroupDelete(
    private val workGroupEndPoint: String = "https://api.service.example/workGroup/v1/wms/workGroups"
) {
    private val httpClient: CloseableHttpClient = HttpClients.createDefault()
    private val gson = Gson()
    private val logger = KotlinLogging.logger {}

    fun deleteByIds(token: String, ids: List<String>): DeleteWorkGroupDTO? {
        // A body-carrying request type is used because the client's standard DELETE request cannot
        // hold an entity.
        val httpDelete = HttpDeleteWithBody(URI(workGroupEndPoint))
        httpDelete.addHeader("Content-Type", "application/json")
        httpDelete.addHeader("Authorization", "Bearer $token")
        // Gson writes the ids under one wmsWorkGroupIds array, e.g. {"wmsWorkGroupIds":["a","b"]}.
        httpDelete.entity = StringEntity(gson.toJson(DeleteWmsWorkGroupDTO(ids)), Charsets.UTF_8)

        return try {
            // use closes the response on every exit, including the early return below.
            httpClient.execute(httpDelete).use { response ->
                val responseBody = response.entity?.let { EntityUtils.toString(it) }
                // Parsed before the status check; a non-200 reply or a null body yields null.
                val result = gson.fromJson(responseBody, DeleteWorkGroupDTO::class.java)
                if (response.statusLine.statusCode == 200 && responseBody != null) {
                    logger.info { "Successfully deleted work groups: $ids" }
                } else {
                    logger.error { "Failed to delete work groups: $ids, Response: $responseBody" }
                    // Non-local return out of the inline use lambda leaves deleteByIds directly
                    // and discards the parsed result.
                    return null
                }
                result
            }
        } catch (e: Exception) {
            // Network errors and malformed JSON from fromJson both end here, so callers see the
            // same null as for a rejected request.
            logger.error(e) { "Exception occurred while deleting work groups: $ids" }
            null
        }
    }
}
