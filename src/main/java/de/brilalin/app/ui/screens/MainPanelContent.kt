/*
 * Builds the bottom part of the screen inside one layout node. While the user is in a voice
 * channel, it shows a two-way switch between the voice and chat panels and a VoiceBar with the
 * channel name and mute, deafen and leave controls. Outside voice both are left out, but their
 * replace groups are still opened and closed, so the slot layout keeps the same shape.
 */
@file:OptIn(InternalComposeApi::class)

package de.brilalin.app.ui.screens

import L.E1_2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

import a0.m_2

import de.brilalin.app.data.Channel
import de.brilalin.app.data.MainPanel
import de.brilalin.app.ui.theme.bgSecondary

import h0.q_2

import w.k_2

import y0.i_2

internal class MainPanelContent(
    private val isInVoice: Boolean,
    private val voiceChannel: Channel?,
    private val mainPanel: MainPanel,
    private val voiceMuted: Boolean,
    private val voiceDeafened: Boolean,
    private val onVoiceMuteToggle: () -> Unit,
    private val onVoiceDeafenToggle: () -> Unit,
    private val onVoiceLeave: () -> Unit,
    private val onMainPanelChange: (MainPanel) -> Unit,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed
        if ((changed and 3) == 2 && composer.skipping) {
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
        // The key hash reaches the node only on insertion or when it differs from the remembered
        // value.
        if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
            composer.updateRememberedValue(compoundKeyHash)
            composer.apply(compoundKeyHash, setCompositeKeyHash)
        }
        O.b_2.r(composer, i_2.c, materialized)
        composer.startReplaceGroup(-16580928)
        // The selected index is 0 for VOICE and 1 for any other panel. A new MainPanelSwitchLambda
        // holding the current mainPanel and onMainPanelChange is built on each run and wrapped by
        // W.j_2.d under a fixed key.
        if (isInVoice && voiceChannel != null) {
            // Switcher between the voice and chat panel
            E1_2.a(
                if (mainPanel == MainPanel.VOICE) 0 else 1,
                null,
                bgSecondary,
                q_2.c,
                null,
                null,
                W.j_2.d(-1095118741, MainPanelSwitchLambda(mainPanel, onMainPanelChange), composer),
                composer,
                1575936,
            )
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-16551760)
        // Same condition as the switch, in its own group. The three voice callbacks are passed
        // through unchanged.
        if (isInVoice && voiceChannel != null) {
            VoiceBar(
                voiceChannel.displayName,
                voiceMuted,
                voiceDeafened,
                onVoiceMuteToggle,
                onVoiceDeafenToggle,
                onVoiceLeave,
                composer,
                0,
            )
        }
        composer.endReplaceGroup()
        composer.endNode()
    }
}
