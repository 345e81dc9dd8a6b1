/*
 * Posts a list of waves as one JSON body to the creation endpoint and returns the parsed success
 * message. Any reply other than 201 is parsed as an ExceptionResult and handed to
 * WaveCreateErrorStrategyContext, whose strategies map known codes to specific exceptions.
 * Anything left unmatched ends in BadRequestException. I/O failures become
 * InternalServerErrorException. One HTTP client and one Gson instance are shared by all calls.
 */
package io.solvetec.sdk.wave

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import io.solvetec.sdk.exception.BadRequestException
import io.solvetec.sdk.exception.ErrorDetail
import io.solvetec.sdk.exception.ExceptionResult
import io.solvetec.sdk.exception.InternalServerErrorException
import io.solvetec.sdk.wave.dto.CreateWaveDTO
import io.solvetec.sdk.wave.dto.MessageDTO
import io.github.oshai.kotlinlogging.KotlinLogging

import java.io.IOException

import org.apache.http.client.methods.HttpPost
import org.apache.http.entity.StringEntity
import org.apache.http.impl.client.CloseableHttpClient
import org.apache.http.impl.client.HttpClients
import org.apache.http.util.EntityUtils

class WaveCreate(
    private val waveCreateEndPoint: String = "https://wave-api.example/wave/v1/waves/multiple"
) {

    private val httpClient: CloseableHttpClient = HttpClients.createDefault()
    private val logger = KotlinLogging.logger {}
    /**
     * serializeNulls writes null DTO fields as explicit JSON nulls instead of leaving them out.
     */
    private val gson: Gson = GsonBuilder().serializeNulls().create()

    /**
     * Lookup stops at the first strategy that claims a code, so list order decides which exception
     * wins if two strategies claim the same code.
     */
    private val errorStrategyContext = WaveCreateErrorStrategyContext(
        listOf(
            DuplicateWaveExceptionStrategy(),
            DuplicateWorkGroupExceptionStrategy(),
            DuplicateWorkExceptionStrategy(),
            WorkGroupBadRequestExceptionStrategy(),
            WorkBadRequestExceptionStrategy(),
            SkuNotFoundExceptionStrategy()
        )
    )

    fun createWave(token: String, createWaves: List<CreateWaveDTO>): MessageDTO {
        val request = HttpPost(waveCreateEndPoint)

        request.apply {
            addHeader("Content-Type", "application/json")
            addHeader("Authorization", "Bearer $token")
            // The whole list is sent as a single JSON array, encoded in UTF-8.
            entity = StringEntity(gson.toJson(createWaves), Charsets.UTF_8)
        }

        return try {
            httpClient.execute(request).use { response ->
                val statusCode = response.statusLine.statusCode
                val responseBody = response.entity?.let { EntityUtils.toString(it) }

                // Only 201 counts as success; even a 200 reply takes the error path.
                if (statusCode != 201) {
                    val exceptionType = object : TypeToken<ExceptionResult<ErrorDetail>>() {}.type
                    // An empty or non-JSON body gives null, handled like a reply with no known code.
                    val errorResponse = try {
                        gson.fromJson<ExceptionResult<ErrorDetail>?>(
                            responseBody,
                            exceptionType
                        )
                    } catch (e: JsonParseException) {
                        null
                    }
                    logger.info { "errorResponse : $errorResponse" }
                    // A reply that parses but has no errorCode skips dispatch and falls through to
                    // the generic exception below.
                    if (errorResponse?.errorCode != null) errorStrategyContext.handleException(errorResponse)
                    // Reached when the reply has no known error code, or a matching strategy returned
                    // without throwing.
                    throw BadRequestException("Unhandled error occurred")
                }

                gson.fromJson(responseBody, MessageDTO::class.java).also {
                    logger.info { "Wave creation successful: ${it.message}" }
                }
            }
        } catch (e: IOException) {
            // Only an IOException from executing the request or reading the reply is converted
            // here. The original exception is logged but not attached as a cause.
            logger.error { "Failed to create wave: $e" }
            throw InternalServerErrorException("Failed to create wave")
        }
    }
}
