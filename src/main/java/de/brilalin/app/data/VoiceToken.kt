package de.brilalin.app.data

import A1.JsonName

// Verbindungsdaten für einen Sprachkanal.
data class VoiceToken(
    val token: String,
    val url: String,
    @field:JsonName("sessionId")
    val sessionId: String? = null,
    @field:JsonName("channelId")
    val channelId: String? = null,
)
