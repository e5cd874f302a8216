/*
 * Builds a selected flag and a click callback for the VOICE panel and then for the CHAT panel, and
 * passes each pair with a lambda from the file's composable singletons to w1_2.b. A flag is true
 * when mainPanel equals that entry's panel. Each callback is kept in the composer's remembered
 * slot and is rebuilt only when onMainPanelChange differs or the slot is empty. The whole body is
 * skipped when the low two bits of changed are 0b10 and the composer is skipping.
 */
package de.brilalin.app.ui.screens

import L.w1_2

import androidx.compose.runtime.Composer

import de.brilalin.app.data.MainPanel

internal class MainPanelSwitchLambda(
    private val mainPanel: MainPanel,
    private val onMainPanelChange: (MainPanel) -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0b11) != 0b10 || !composer.skipping) {
            val voiceSelected = mainPanel == MainPanel.VOICE
            composer.startReplaceGroup(5004770)
            val voiceListenerChanged = composer.changed(onMainPanelChange)
            var onVoiceClick = composer.rememberedValue()
            // The same Composer.Empty instance serves both identity checks below.
            val empty = Composer.Empty
            if (voiceListenerChanged || onVoiceClick === empty) {
                // The callback captures the fixed panel value, so a click always reports VOICE
                // whatever mainPanel is at that moment.
                onVoiceClick = { onMainPanelChange(MainPanel.VOICE) }
                composer.updateRememberedValue(onVoiceClick)
            }
            composer.endReplaceGroup()
            val singletons = `ComposableSingletons$MainScreenKt`
            w1_2.b(
                voiceSelected, onVoiceClick as () -> Unit, null, false,
                singletons.`lambda$_126318255`, 0L, 0L, composer, 24576
            )

            val chatSelected = mainPanel == MainPanel.CHAT
            // This uses the same group key as the voice entry, so the two groups must keep this
            // order for each remembered slot to hold its own callback.
            composer.startReplaceGroup(5004770)
            val chatListenerChanged = composer.changed(onMainPanelChange)
            var onChatClick = composer.rememberedValue()
            if (chatListenerChanged || onChatClick === empty) {
                onChatClick = { onMainPanelChange(MainPanel.CHAT) }
                composer.updateRememberedValue(onChatClick)
            }
            composer.endReplaceGroup()
            w1_2.b(
                chatSelected, onChatClick as () -> Unit, null, false,
                singletons.`lambda$1004686920`, 0L, 0L, composer, 24576
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
