package de.brilalin.app.ui.screens

import androidx.compose.runtime.Composer

import de.brilalin.app.data.Channel
import de.brilalin.app.data.Guild
import de.brilalin.app.data.User
import de.brilalin.app.data.VoiceState

internal class NavigationDrawerLambda(
    private val user: User?,
    private val guilds: List<Guild>,
    private val activeGuild: Guild?,
    private val channels: List<Channel>,
    private val activeChannel: Channel?,
    private val isInVoice: Boolean,
    private val voiceChannel: Channel?,
    private val voiceStates: List<VoiceState>,
    private val speakingUserIds: Set<String>,
    private val isLoading: Boolean,
    private val onGuildSelect: (Guild) -> Unit,
    private val onChannelSelect: (Channel) -> Unit,
    private val onVoiceJoin: (Channel) -> Unit,
    private val onLogout: () -> Unit,
    private val onDrawerOpenChange: (Boolean) -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The else branch runs only when the low two bits of changed are exactly 0b10 and
        // composer.skipping returns true.
        if ((changed and 0b11) != 0b10 || !composer.skipping) {
            // Remembered close callback, recreated only when the listener changes.
            composer.startReplaceGroup(5004770)
            val listenerChanged = composer.changed(onDrawerOpenChange)
            var onClose = composer.rememberedValue()
            // The check against Composer.Empty is by identity, so only that exact instance counts as an
            // unfilled slot.
            if (listenerChanged || onClose === Composer.Empty) {
                onClose = { onDrawerOpenChange(false) }
                composer.updateRememberedValue(onClose)
            }
            composer.endReplaceGroup()
            // This callback always reports false, while the menu button's reports true. Both close
            // over the same listener.
            NavigationDrawerContent(
                user,
                guilds,
                activeGuild,
                channels,
                activeChannel,
                isInVoice,
                voiceChannel,
                voiceStates,
                speakingUserIds,
                isLoading,
                onGuildSelect,
                onChannelSelect,
                onVoiceJoin,
                onLogout,
                onClose as () -> Unit,
                composer,
                0,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
