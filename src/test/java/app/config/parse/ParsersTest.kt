/*
 * Checks the config parsers: RetryModeParser and TlsVersionParser are called as functions and
 * match names ignoring case, and an unknown retry mode throws a ClientException.
 */
package app.config.parse

import app.tls.TlsVersionParser
import aws.smithy.kotlin.runtime.ClientException
import aws.smithy.kotlin.runtime.client.config.RetryMode
import aws.smithy.kotlin.runtime.net.TlsVersion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ParsersTest {
    @Test
    fun retryModeMatchesIgnoringCase() {
        // "Adaptive" matches ADAPTIVE despite the different case.
        assertEquals(RetryMode.ADAPTIVE, RetryModeParser("Adaptive"))
    }

    @Test
    fun tlsVersionMatchesIgnoringCase() {
        assertEquals(TlsVersion.TLS_1_3, TlsVersionParser("tls_1_3"))
    }

    @Test
    fun unknownValueThrowsListingAllModes() {
        val e = runCatching { RetryModeParser("fast") }.exceptionOrNull()
        assertTrue(e is ClientException)
        // The message ends with every mode, in the order LEGACY, STANDARD, ADAPTIVE.
        assertTrue(e!!.message!!.endsWith("LEGACY, STANDARD, ADAPTIVE"))
    }
}
