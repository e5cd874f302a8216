/*
 * Unit tests for data rules that need neither the UI nor the server: how ApiException picks its
 * message, how Message derives sortKey and displayTime from createdAt, and how DateDeserializer
 * turns JSON numbers or strings into a Date.
 */
package de.brilalin.app.data

import com.google.gson.GsonBuilder
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DataRulesTest {

    @Test
    fun apiExceptionTakesTheServersErrorTextElseTheBodyElseTheCode() {
        assertEquals("E-Mail oder Passwort ist falsch", ApiException(401, """{"error":"E-Mail oder Passwort ist falsch"}""").message)
        // JSON without an error field gives HTTP plus the code; the message field is not used.
        assertEquals("HTTP 500", ApiException(500, """{"message":"kaputt"}""").message)
        // A body that is not usable JSON is taken as text and cut to 120 characters: 300 x's
        // become 120.
        assertEquals("x".repeat(120), ApiException(502, "x".repeat(300)).message)
        // A blank body also falls back to HTTP plus the code.
        assertEquals("HTTP 503", ApiException(503, " ").message)
    }

    @Test
    fun messagesSortByTimeWithUnreadableTimesFirst() {
        val iso = Message("1", createdAt = "2026-12-01T09:00:00Z")
        val local = Message("2", createdAt = "2026-12-01T10:00:00.5")
        val unreadable = Message("3", createdAt = "gestern")
        assertEquals(Date.from(java.time.Instant.parse("2026-12-01T09:00:00Z")).time, iso.sortKey)
        // A local time without a zone and with a fraction still parses to a non-zero key.
        assertNotEquals(0L, local.sortKey)
        // Unparseable or missing createdAt gives a key of 0.
        assertEquals(0L, unreadable.sortKey)
        assertEquals(0L, Message("4").sortKey)
        assertEquals("", unreadable.displayTime)
        // Key 0 sorts first, so the unreadable message leads, followed by the other two in time
        // order.
        assertEquals(listOf("3", "1", "2"), listOf(iso, local, unreadable).sortedBy { it.sortKey }.map { it.id })
    }

    @Test
    fun datesReadEpochMillisAndIsoStringsAndFallBackToNow() {
        val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()
        assertEquals(Date(1_700_000_000_000), gson.fromJson("1700000000000", Date::class.java))
        // Epoch milliseconds and the equivalent ISO instant string produce the same Date.
        assertEquals(Date(1_700_000_000_000), gson.fromJson("\"2023-11-14T22:13:20Z\"", Date::class.java))
        val before = System.currentTimeMillis()
        // An unparseable string falls back to the current time, so the result is not earlier than
        // the time taken just before parsing.
        assertTrue(gson.fromJson("\"bald\"", Date::class.java).time >= before)
    }
}
