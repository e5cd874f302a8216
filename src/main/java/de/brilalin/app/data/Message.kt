/*
 * Gson model of a chat message whose createdAt string is parsed on demand, both for sorting and
 * for a short German-style timestamp. Both derived values go through parseDate, which tries a
 * strict instant first and then a prefix without a zone.
 */
package de.brilalin.app.data

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale

data class Message(
    val id: String,
    @SerializedName("channelId") val channelId: String = "",
    @SerializedName("authorId") val authorId: String? = null,
    val content: String? = null,
    val author: User? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("editedAt") val editedAt: String? = null,
) {
    /**
     * Null or whitespace-only content shows as an empty string.
     */
    val displayContent: String
        get() = content?.trim()?.takeIf { it.isNotBlank() } ?: ""
    /**
     * A message with no date, or one that cannot be parsed, gets key 0.
     */
    val sortKey: Long get() = parseDate(createdAt)?.time ?: 0L
    val displayTime: String get() {
        val d = parseDate(createdAt) ?: return ""
        // Day 5, month 3 at 14:07 formats as "05.03. 14:07" in the device's time zone.
        return SimpleDateFormat("dd.MM. HH:mm", Locale.GERMANY).format(d)
    }

    private fun parseDate(s: String?): Date? {
        if (s.isNullOrBlank()) return null
        return try {
            Date.from(Instant.parse(s))
        } catch (_: Exception) {
            try {
                // The fallback keeps only the first 19 characters, which drops fractions and
                // offsets, and reads them in the device's time zone.
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(s.take(19))
            } catch (_: Exception) {
                null
            }
        }
    }
}
