package de.brilalin.app.data

import com.google.gson.annotations.SerializedName as JsonName

// Verbindungsdaten für einen Sprachkanal.
data class VoiceToken(
    val token: String,
    val url: String,
    @field:JsonName("sessionId")
    val sessionId: String? = null,
    @field:JsonName("channelId")
    val channelId: String? = null,
)
