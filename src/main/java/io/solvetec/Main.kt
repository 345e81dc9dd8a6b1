/*
 * Program entry point that prints one fixed greeting line and returns.
 */
package io.solvetec

fun main() {
    println("Hello World!")
}
