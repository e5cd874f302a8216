package de.brilalin.app.ui.screens

import O.l_2
import O.p_2

import de.brilalin.app.data.Guild

internal class DmGuildListItem(
    private val activeGuild: Guild?,
    private val onGuildSelect: (Guild) -> Unit,
) : (y.d_2, l_2, Int) -> Unit {

    override fun invoke(scope: y.d_2, composer: l_2, changed: Int) {
        if ((changed and 0x11) == 0x10 && (composer as p_2).x()) {
            composer.N()
            return
        }
        // The DM entry is highlighted while the "@me" pseudo guild is active, or no guild is.
        val isSelected = activeGuild == null || activeGuild.id == "@me"
        val composerImpl = composer as p_2
        // Remembered callback that selects the DM pseudo guild
        composerImpl.S(5004770)
        val invalid = composerImpl.g(onGuildSelect)
        var cached = composerImpl.H()
        if (invalid || cached == O.k_2.a) {
            cached = dmSelectCallback(onGuildSelect)
            composerImpl.c0(cached)
        }
        @Suppress("UNCHECKED_CAST")
        val onClickLambda = cached as () -> Unit
        composerImpl.p(false)
        GuildListItem("Direktnachrichten", "DM", isSelected, onClickLambda, composerImpl, 54)
    }

    companion object {
        @JvmStatic
        private fun dmSelectCallback(onGuildSelect: (Guild) -> Unit): () -> Unit = { onGuildSelect(Guild("@me", "DMs")) }
    }
}
