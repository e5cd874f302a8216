package de.brilalin.app.ui.screens

import L.w1_2

import O.k_2
import O.l_2
import O.p_2

import de.brilalin.app.data.MainPanel

internal class MainPanelSwitchLambda(
    private val mainPanel: MainPanel,
    private val onMainPanelChange: (MainPanel) -> Unit,
) : (l_2, Int) -> Unit {
    override fun invoke(
        composer: l_2,
        changed: Int,
    ) {
        val composerImpl = composer as p_2
        if ((changed and 0b11) != 0b10 || !composerImpl.x()) {
            // If mainPanel is neither VOICE nor CHAT, neither item shows as selected.
            val voiceSelected = mainPanel == MainPanel.VOICE
            composerImpl.S(5004770)
            val voiceListenerChanged = composerImpl.g(onMainPanelChange)
            var onVoiceClick = composerImpl.H()
            // The same k_2.a instance serves both identity checks below.
            val empty = k_2.a
            if (voiceListenerChanged || onVoiceClick === empty) {
                onVoiceClick = { onMainPanelChange(MainPanel.VOICE) }
                composerImpl.c0(onVoiceClick)
            }
            composerImpl.p(false)
            val singletons = `ComposableSingletons$MainScreenKt`
            w1_2.b(
                voiceSelected, onVoiceClick as () -> Unit, null, false,
                singletons.`lambda$_126318255`, 0L, 0L, composerImpl, 24576
            )

            val chatSelected = mainPanel == MainPanel.CHAT
            // The chat callback keeps its own remembered slot, separate from the voice one, and is
            // read after it.
            composerImpl.S(5004770)
            val chatListenerChanged = composerImpl.g(onMainPanelChange)
            var onChatClick = composerImpl.H()
            if (chatListenerChanged || onChatClick === empty) {
                // Rebuilt under the same conditions as onVoiceClick, but this one sends CHAT.
                onChatClick = { onMainPanelChange(MainPanel.CHAT) }
                composerImpl.c0(onChatClick)
            }
            composerImpl.p(false)
            w1_2.b(
                chatSelected, onChatClick as () -> Unit, null, false,
                singletons.`lambda$1004686920`, 0L, 0L, composerImpl, 24576
            )
        } else {
            composerImpl.N()
        }
    }
}
