/*
 * Gson model of a channel, with helpers that classify it by its numeric type.
 */
package de.brilalin.app.data

import com.google.gson.annotations.SerializedName

data class Channel(
    val id: String,
    @SerializedName("guildId") val guildId: String? = null,
    val type: Int = 0,
    val name: String? = null,
    val topic: String? = null,
    val position: Int = 0,
    @SerializedName("parentId") val parentId: String? = null,
) {
    val displayName: String get() = name ?: "Kanal"
    /**
     * Two type codes, 0 and 5, both count as text.
     */
    val isText: Boolean get() = type == 0 || type == 5
    val isCategory: Boolean get() = type == 4
    val isVoice: Boolean get() = type == 2
}
