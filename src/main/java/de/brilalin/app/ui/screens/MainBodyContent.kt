/*
 * Fills the main area inside the given padding with exactly one of three contents: the voice
 * panel, the chat for a text channel, or an empty state. invoke first folds the padding's change
 * state into the flags, then emits one layout node sized by that padding, then picks a branch.
 * Each branch has its own replace group key, so switching branches replaces the old content
 * instead of reusing its slots. The empty state gets a remembered callback that opens the drawer.
 */
@file:OptIn(InternalComposeApi::class)

package de.brilalin.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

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
) : (K_2, Composer, Int) -> Unit {

    override fun invoke(padding: K_2, composer: Composer, changed: Int) {
        var changedFlags = changed
        // When the caller left bits 1-2 unset, the padding is compared here: 4 marks it changed, 2
        // marks it unchanged.
        if ((changed and 6) == 0) {
            changedFlags = changedFlags or (if (composer.changed(padding)) 4 else 2)
        }
        // With changed = 0x10 and the same padding, the flags become 0x12 and the call may skip. A
        // new padding gives 0x14, which masks to 0x10 and recomposes.
        if ((changedFlags and 0x13) == 0x12 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val modifier = androidx.compose.foundation.layout.b_2.e(androidx.compose.foundation.layout.c_2.c, padding)
        val measurePolicy = o_2.d(a0.c_2.d, false)
        val compoundKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materialized = a0.a_2.c(composer, modifier)
        val constructor = i_2.b
        // Emit the layout node and set its policy, locals and modifier
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        O.b_2.r(composer, i_2.e, measurePolicy)
        O.b_2.r(composer, i_2.d, localMap)
        val setCompositeKeyHash = i_2.f
        if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
            composer.updateRememberedValue(compoundKeyHash)
            composer.apply(compoundKeyHash, setCompositeKeyHash)
        }
        O.b_2.r(composer, i_2.c, materialized)
        // The voice panel needs all three conditions: in voice, a known voice channel, and the
        // VOICE panel chosen. Only the voice states of that channel are passed on.
        if (isInVoice && voiceChannel != null && mainPanel == MainPanel.VOICE) {
            composer.startReplaceGroup(-1882806748)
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
            composer.endReplaceGroup()
        } else if (activeChannel != null && activeChannel.isText && !(isInVoice && mainPanel != MainPanel.CHAT)) {
            composer.startReplaceGroup(-1882243726)
            ChatContent(activeChannel, messages, isLoading, onSendMessage, null, composer, 0, 16)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1881919807)
            // This is null when there is no voice channel.
            val voiceChannelName = voiceChannel?.displayName
            // Remembered callback that opens the drawer
            composer.startReplaceGroup(5004770)
            val invalid = composer.changed(onDrawerOpenChange)
            var cached = composer.rememberedValue()
            if (invalid || cached == Composer.Empty) {
                cached = trueCallback(onDrawerOpenChange)
                composer.updateRememberedValue(cached)
            }
            @Suppress("UNCHECKED_CAST")
            val onOpenDrawer = cached as () -> Unit
            composer.endReplaceGroup()
            EmptyState(isInVoice, voiceChannelName, onOpenDrawer, composer, 0)
            composer.endReplaceGroup()
        }
        composer.endNode()
    }

    companion object {
        /**
         * Turns onDrawerOpenChange into a no-argument callback that always passes true.
         */
        @JvmStatic
        private fun trueCallback(onDrawerOpenChange: (Boolean) -> Unit): () -> Unit = { onDrawerOpenChange(true) }
    }
}
