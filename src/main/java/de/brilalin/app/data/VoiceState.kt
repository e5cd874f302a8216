package de.brilalin.app.data

import com.google.gson.annotations.SerializedName as JsonName

// Sprachstatus eines Nutzers in einem Channel.
data class VoiceState(
    @field:JsonName("userId")
    val userId: String,
    @field:JsonName("guildId")
    val guildId: String? = null,
    @field:JsonName("channelId")
    val channelId: String? = null,
    @field:JsonName("sessionId")
    val sessionId: String? = null,
    @field:JsonName("selfMute")
    val selfMute: Boolean = false,
    @field:JsonName("selfDeaf")
    val selfDeaf: Boolean = false,
    val username: String? = null,
    @field:JsonName("avatarUrl")
    val avatarUrl: String? = null,
)
