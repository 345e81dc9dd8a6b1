/*
 * Captures standard output while main runs and checks that the trimmed text is exactly "Hello
 * World!".
 */
package io.solvetec

import java.io.ByteArrayOutputStream
import java.io.PrintStream

import kotlin.test.Test
import kotlin.test.assertEquals

class MainTest {
    @Test
    fun `main prints Hello World`() {
        val out = ByteArrayOutputStream()
        val original = System.out
        System.setOut(PrintStream(out))
        try {
            main()
        } finally {
            // Restored in finally so a throwing main cannot leave later tests writing into the
            // buffer.
            System.setOut(original)
        }
        assertEquals("Hello World!", out.toString().trim())
    }
}
