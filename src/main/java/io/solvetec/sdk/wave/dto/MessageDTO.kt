/*
 * Single-field data class holding one message string, compared by value.
 */
package io.solvetec.sdk.wave.dto

data class MessageDTO(
    val message: String
) {
}
