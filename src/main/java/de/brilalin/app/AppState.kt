package de.brilalin.app

import de.brilalin.app.data.Channel
import de.brilalin.app.data.Guild
import de.brilalin.app.data.MainPanel
import de.brilalin.app.data.Message
import de.brilalin.app.data.User
import de.brilalin.app.data.VoiceState
import de.brilalin.app.voice.VoiceStreamItem

/**
 * Every field is val, so changes are made by copying. The defaults make AppState() an empty start
 * with no user, no guild and no voice connection. speakingIds collapses duplicate ids.
 */
data class AppState(
    val user: User? = null,
    val guilds: List<Guild> = emptyList(),
    val activeGuild: Guild? = null,
    val channels: List<Channel> = emptyList(),
    val activeChannel: Channel? = null,
    val messages: List<Message> = emptyList(),
    // UI
    val isLoading: Boolean = false,
    val isRegisterMode: Boolean = false,
    val errorMessage: String? = null,
    val drawerOpen: Boolean = false,
    // Voice
    val isInVoice: Boolean = false,
    val voiceChannel: Channel? = null,
    val voiceMuted: Boolean = false,
    val voiceDeafened: Boolean = false,
    val voiceStreams: List<VoiceStreamItem> = emptyList(),   // connected participants with stream state
    val speakingIds: Set<String> = emptySet(),               // userIds currently speaking
    // Participants in the voice channel
    val voiceStates: List<VoiceState> = emptyList(),
    // Main panel
    val mainPanel: MainPanel = MainPanel.CHAT,
)
