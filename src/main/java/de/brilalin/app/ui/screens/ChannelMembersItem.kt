package de.brilalin.app.ui.screens

import O.l_2
import O.p_2

import a0.m_2

import de.brilalin.app.data.Channel
import de.brilalin.app.data.VoiceState

import w.k_2

import y0.i_2

/**
 * A channel row followed by one indented row per voice state in that channel.
 */
internal class ChannelMembersItem(
    private val channel: Channel,
    private val isInVoice: Boolean,
    private val voiceChannel: Channel?,
    private val voiceStates: List<VoiceState>,
    private val onVoiceJoin: (Channel) -> Unit,
    private val onClose: () -> Unit,
    private val speakingUserIds: Set<String>,
) : (y.d_2, l_2, Int) -> Unit {

    override fun invoke(scope: y.d_2, composer: l_2, changed: Int) {
        if ((changed and 0x11) == 0x10 && (composer as p_2).x()) {
            composer.N()
            return
        }
        val modifier = m_2.a
        val measurePolicy = w.s_2.a(k_2.c, a0.c_2.o, composer, 0)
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
        // Active only while in voice and when the ids match. A null voiceChannel yields a null id,
        // which never equals a non-null channel id.
        val isActive = isInVoice && channel.id == voiceChannel?.id
        val voiceCount = voiceStates.count { it.channelId == channel.id }
        // Remembered callback that joins the channel and closes the drawer
        composerImpl.S(-1746271574)
        // Uses `or`, not `||`, so all three checks run every time. A change in any of them
        // rebuilds the callback.
        val invalid = composerImpl.g(onVoiceJoin) or composerImpl.g(channel) or composerImpl.g(onClose)
        var cached = composerImpl.H()
        if (invalid || cached == O.k_2.a) {
            cached = {
                onVoiceJoin(channel)
                onClose()
            }
            composerImpl.c0(cached)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = cached as () -> Unit
        composerImpl.p(false)
        ChannelRow(channel, isActive, voiceCount, onClick, composer, 0, 0)
        composerImpl.S(1884000413)
        // Uses the same filter as voiceCount, so the count in the row matches the number of member
        // rows.
        voiceStates.filter { it.channelId == channel.id }.forEach { vs ->
            val name = vs.username ?: "Nutzer"
            // A self-muted user never shows as speaking, even when their id is in speakingUserIds.
            val speaking = !vs.selfMute && vs.userId in speakingUserIds
            val mod = androidx.compose.foundation.layout.b_2.i(m_2.a, 36f, 0.0f, 8f, 2f, 2)
            VoiceMemberRow(name, speaking, vs.selfMute, mod, composer, 3072, 0)
        }
        composerImpl.p(false)
        composerImpl.p(true)
    }
}
