/*
 * Checks LegacyLogger over an slf4j logger whose calls EventRecordingLogger stores in events. A
 * record built with message, key-value pair and cause emits one event at the matching slf4j level,
 * with the pair appended to the message; a plain call with a message lambda logs the same way
 * without a cause.
 */
package app.logging

import aws.smithy.kotlin.runtime.telemetry.logging.LogLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.slf4j.event.EventRecordingLogger
import org.slf4j.event.Level
import org.slf4j.event.SubstituteLoggingEvent
import org.slf4j.helpers.SubstituteLogger
import java.util.LinkedList

class LegacyLoggerTest {
    private val events = LinkedList<SubstituteLoggingEvent>()
    /**
     * Each logging call lands as one event in the shared events list, which the asserts read back.
     */
    private val logger = LegacyLogger(EventRecordingLogger(SubstituteLogger("t", events, false), events))

    @Test
    fun recordEmitsMessageWithPairsAtItsLevel() {
        val cause = IllegalStateException()
        logger.atLevel(LogLevel.Warning).apply {
            setMessage("retrying")
            setKeyValuePair("attempt", 2)
            setCause(cause)
        }.emit()
        val event = events.single()
        assertEquals(Level.WARN, event.level)
        // The pair is appended after a space as key=value: "retrying" and attempt 2 give "retrying
        // attempt=2".
        assertEquals("retrying attempt=2", event.message)
        assertSame(cause, event.throwable)
    }

    @Test
    fun plainCallWithoutCauseLogsAtItsLevel() {
        // A null cause with the message given as a lambda.
        logger.warn(null) { "slow" }
        assertEquals(Level.WARN, events.single().level)
        assertEquals("slow", events.single().message)
    }
}
