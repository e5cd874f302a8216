/*
 * Draws the fixed direct-messages entry of the guild list, labelled Direktnachrichten with the
 * short text DM. Its click selects a pseudo guild with id @me. The selection check looks for that
 * same id, so clicking the entry makes it highlighted.
 */
package de.brilalin.app.ui.screens

import androidx.compose.runtime.Composer

import de.brilalin.app.data.Guild

internal class DmGuildListItem(
    private val activeGuild: Guild?,
    private val onGuildSelect: (Guild) -> Unit,
) : (y.d_2, Composer, Int) -> Unit {

    override fun invoke(scope: y.d_2, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The DM entry is highlighted while the "@me" pseudo guild is active, or no guild is.
        val isSelected = activeGuild == null || activeGuild.id == "@me"
        // Remembered callback that selects the DM pseudo guild
        composer.startReplaceGroup(5004770)
        // The callback captures only onGuildSelect. It is rebuilt only when that changes or when
        // no value is stored yet.
        val invalid = composer.changed(onGuildSelect)
        var cached = composer.rememberedValue()
        if (invalid || cached == Composer.Empty) {
            cached = dmSelectCallback(onGuildSelect)
            composer.updateRememberedValue(cached)
        }
        @Suppress("UNCHECKED_CAST")
        val onClickLambda = cached as () -> Unit
        composer.endReplaceGroup()
        GuildListItem("Direktnachrichten", "DM", isSelected, onClickLambda, composer, 54)
    }

    companion object {
        @JvmStatic
        private fun dmSelectCallback(onGuildSelect: (Guild) -> Unit): () -> Unit = { onGuildSelect(Guild("@me", "DMs")) }
    }
}
