/*
 * Deletes waves by ID with a DELETE request carrying a JSON body and returns the parsed reply.
 * Every failure returns null instead of throwing: a non-200 status, a missing body, a transport
 * error or an unparsable reply. Each of these is only logged.
 */
package io.solvetec.sdk.wave

import com.google.gson.Gson

import io.solvetec.sdk.wave.dto.DeleteWaveDTO
import io.solvetec.sdk.wave.dto.DeleteWmsWaveDTO
import io.github.oshai.kotlinlogging.KotlinLogging

import java.net.URI

import org.apache.http.entity.StringEntity
import org.apache.http.impl.client.CloseableHttpClient
import org.apache.http.impl.client.HttpClients
import org.apache.http.util.EntityUtils

class WaveDelete(
    private val waveDeleteEndPoint: String = "https://wave-api.example/wave/v1/wms/waves"
) {
    private val httpClient: CloseableHttpClient = HttpClients.createDefault()
    private val gson = Gson()
    private val logger = KotlinLogging.logger {}

    fun deleteByIds(token: String, ids: List<String>): DeleteWaveDTO? {
        // Uses HttpDeleteWithBody because the IDs travel in the request body, which Apache's
        // HttpDelete cannot carry.
        val request = HttpDeleteWithBody(URI(waveDeleteEndPoint))
        request.addHeader("Content-Type", "application/json")
        request.addHeader("Authorization", "Bearer $token")

        val body = DeleteWmsWaveDTO(ids)
        request.entity = StringEntity(gson.toJson(body), Charsets.UTF_8)

        return try {
            httpClient.execute(request).use { response ->
                val responseBody = response.entity?.let { EntityUtils.toString(it) }
                // The body is parsed before the status check; an error reply or a null body gives null.
                val result: DeleteWaveDTO? = gson.fromJson(responseBody, DeleteWaveDTO::class.java)

                if (response.statusLine.statusCode == 200 && responseBody != null) {
                    logger.info { "Successfully deleted waves: $ids" }
                } else {
                    logger.error { "Failed to delete waves: $ids, Response: $responseBody" }
                    // This return exits deleteByIds itself, and use still closes the response
                    // first.
                    return null
                }

                result
            }
        } catch (e: Exception) {
            // Catches every Exception, so a non-JSON error body that makes fromJson throw before
            // the status check also ends in null.
            logger.error(e) { "Exception occurred while deleting waves: $ids" }
            null
        }
    }

}
