/*
 * Renders one channel entry together with the users in that channel's voice session, all inside
 * one layout node. After emitting the node, invoke draws a ChannelRow whose click joins the
 * channel and then closes the drawer. It then draws one VoiceMemberRow for each voice state whose
 * channelId matches this channel.
 */
@file:OptIn(InternalComposeApi::class)

package de.brilalin.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

import a0.m_2

import de.brilalin.app.data.Channel
import de.brilalin.app.data.VoiceState

import w.k_2

import y0.i_2

internal class ChannelMembersItem(
    private val channel: Channel,
    private val isInVoice: Boolean,
    private val voiceChannel: Channel?,
    private val voiceStates: List<VoiceState>,
    private val onVoiceJoin: (Channel) -> Unit,
    private val onClose: () -> Unit,
    private val speakingUserIds: Set<String>,
) : (y.d_2, Composer, Int) -> Unit {

    override fun invoke(scope: y.d_2, composer: Composer, changed: Int) {
        // Skips only when the bits under mask 0x11 read 0x10 and the composer allows skipping. So
        // changed = 0x10 skips, and changed = 0x11 recomposes.
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val modifier = m_2.a
        val measurePolicy = w.s_2.a(k_2.c, a0.c_2.o, composer, 0)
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
        val isActive = isInVoice && channel.id == voiceChannel?.id
        val voiceCount = voiceStates.count { it.channelId == channel.id }
        // Remembered callback that joins the channel and closes the drawer
        composer.startReplaceGroup(-1746271574)
        // Kotlin's non-short-circuit or makes all three changed() calls run every time, so each
        // input is recorded in the same slot order.
        val invalid = composer.changed(onVoiceJoin) or composer.changed(channel) or composer.changed(onClose)
        var cached = composer.rememberedValue()
        if (invalid || cached == Composer.Empty) {
            cached = {
                onVoiceJoin(channel)
                onClose()
            }
            composer.updateRememberedValue(cached)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = cached as () -> Unit
        composer.endReplaceGroup()
        ChannelRow(channel, isActive, voiceCount, onClick, composer, 0, 0)
        composer.startReplaceGroup(1884000413)
        // This uses the same channelId test as voiceCount, so the row count matches the number
        // given to ChannelRow. Five states, two of them in this channel, give voiceCount 2 and two
        // rows.
        voiceStates.filter { it.channelId == channel.id }.forEach { vs ->
            val name = vs.username ?: "Nutzer"
            // A member counts as speaking only when not self-muted and listed in speakingUserIds.
            // A null username is shown as Nutzer.
            val speaking = !vs.selfMute && vs.userId in speakingUserIds
            val mod = androidx.compose.foundation.layout.b_2.i(m_2.a, 36f, 0.0f, 8f, 2f, 2)
            VoiceMemberRow(name, speaking, vs.selfMute, mod, composer, 3072, 0)
        }
        composer.endReplaceGroup()
        composer.endNode()
    }
}
