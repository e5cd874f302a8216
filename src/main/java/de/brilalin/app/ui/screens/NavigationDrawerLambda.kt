package de.brilalin.app.ui.screens

import O.k_2
import O.l_2
import O.p_2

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
) : (l_2, Int) -> Unit {
    override fun invoke(
        composer: l_2,
        changed: Int,
    ) {
        val composerImpl = composer as p_2
        // The else branch runs only when the low two bits of changed are exactly 0b10 and
        // composerImpl.x() returns true.
        if ((changed and 0b11) != 0b10 || !composerImpl.x()) {
            // Remembered close callback, recreated only when the listener changes.
            composerImpl.S(5004770)
            val listenerChanged = composerImpl.g(onDrawerOpenChange)
            var onClose = composerImpl.H()
            // The check against k_2.a is by identity, so only that exact instance counts as an
            // unfilled slot.
            if (listenerChanged || onClose === k_2.a) {
                onClose = { onDrawerOpenChange(false) }
                composerImpl.c0(onClose)
            }
            composerImpl.p(false)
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
                composerImpl,
                0,
                0
            )
        } else {
            composerImpl.N()
        }
    }
}
