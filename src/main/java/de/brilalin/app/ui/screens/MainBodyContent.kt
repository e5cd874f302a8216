package de.brilalin.app.ui.screens

import O.l_2
import O.p_2

import de.brilalin.app.data.Channel
import de.brilalin.app.data.MainPanel
import de.brilalin.app.data.Message
import de.brilalin.app.data.User
import de.brilalin.app.data.VoiceState
import de.brilalin.app.voice.VoiceManager
import de.brilalin.app.voice.VoiceStreamItem

import w.K_2
import w.o_2

import y0.i_2

/**
 * Picks one of three bodies inside the scaffold padding. Voice panel first, then chat, otherwise
 * the empty state.
 */
internal class MainBodyContent(
    private val isInVoice: Boolean,
    private val voiceChannel: Channel?,
    private val mainPanel: MainPanel,
    private val voiceStates: List<VoiceState>,
    private val speakingUserIds: Set<String>,
    private val user: User,
    private val voiceStreams: List<VoiceStreamItem>,
    private val voiceManager: VoiceManager,
    private val activeChannel: Channel?,
    private val messages: List<Message>,
    private val isLoading: Boolean,
    private val onSendMessage: (String) -> Unit,
    private val onDrawerOpenChange: (Boolean) -> Unit,
) : (K_2, l_2, Int) -> Unit {

    override fun invoke(padding: K_2, composer: l_2, changed: Int) {
        var changedFlags = changed
        // Without change info for padding (bits 1 and 2 both zero), padding is compared here. 4
        // marks it changed and 2 marks it unchanged.
        if ((changed and 6) == 0) {
            changedFlags = changedFlags or (if ((composer as p_2).g(padding)) 4 else 2)
        }
        // Skips only when the padding bits read 2 (unchanged), bit 0 is clear and bit 4 is set.
        if ((changedFlags and 0x13) == 0x12 && (composer as p_2).x()) {
            composer.N()
            return
        }
        val modifier = androidx.compose.foundation.layout.b_2.e(androidx.compose.foundation.layout.c_2.c, padding)
        val measurePolicy = o_2.d(a0.c_2.d, false)
        val composerImpl = composer as p_2
        val compoundKeyHash = composerImpl.P_3
        val localMap = composerImpl.m()
        val materialized = a0.a_2.c(composer, modifier)
        val constructor = i_2.b
        // Emit the layout node and set its policy, locals and modifier
        composerImpl.V()
        if (composerImpl.O_3) {
            composerImpl.l(constructor)
        } else {
            composerImpl.f0()
        }
        O.b_2.r(composer, i_2.e, measurePolicy)
        O.b_2.r(composer, i_2.d, localMap)
        val setCompositeKeyHash = i_2.f
        if (composerImpl.O_3 || composerImpl.H() != compoundKeyHash) {
            p.d_2.f(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
        }
        O.b_2.r(composer, i_2.c, materialized)
        // The voice panel needs all three: in voice, a non-null voiceChannel and VOICE selected.
        if (isInVoice && voiceChannel != null && mainPanel == MainPanel.VOICE) {
            composerImpl.S(-1882806748)
            // Only states whose channelId matches the voice channel are passed on. The list may be
            // empty.
            val channelVoiceUsers = voiceStates.filter { it.channelId == voiceChannel.id }
            VoicePanelContent(
                voiceChannel,
                channelVoiceUsers,
                speakingUserIds,
                user.id,
                voiceStreams,
                voiceManager,
                composer,
                // VoiceManager is unstable: the compose compiler's \$stable for it is 8, which source
                // cannot name.
                8 shl 15,
            )
            composerImpl.p(false)
        } else if (activeChannel != null && activeChannel.isText && !(isInVoice && mainPanel != MainPanel.CHAT)) {
            composerImpl.S(-1882243726)
            ChatContent(activeChannel, messages, isLoading, onSendMessage, null, composer, 0, 16)
            composerImpl.p(false)
        } else {
            composerImpl.S(-1881919807)
            // Null when there is no voice channel.
            val voiceChannelName = voiceChannel?.displayName
            // Remembered callback that opens the drawer
            composerImpl.S(5004770)
            val invalid = composerImpl.g(onDrawerOpenChange)
            var cached = composerImpl.H()
            // Rebuilt only when onDrawerOpenChange changes or nothing is cached yet. Otherwise
            // EmptyState receives the cached instance.
            if (invalid || cached == O.k_2.a) {
                cached = trueCallback(onDrawerOpenChange)
                composerImpl.c0(cached)
            }
            @Suppress("UNCHECKED_CAST")
            val onOpenDrawer = cached as () -> Unit
            composerImpl.p(false)
            EmptyState(isInVoice, voiceChannelName, onOpenDrawer, composer, 0)
            composerImpl.p(false)
        }
        composerImpl.p(true)
    }

    companion object {
        /**
         * Always passes true, so this callback can only open the drawer, never close it.
         */
        @JvmStatic
        private fun trueCallback(onDrawerOpenChange: (Boolean) -> Unit): () -> Unit = { onDrawerOpenChange(true) }
    }
}
