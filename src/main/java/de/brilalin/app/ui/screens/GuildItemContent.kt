package de.brilalin.app.ui.screens

import O.k_2
import O.l_2
import O.p_2
import de.brilalin.app.data.Guild
import kotlin.jvm.internal.Lambda
import y.d_2

class GuildItemContent(
    val items: List<Guild>,
    val activeGuild: Guild?,
    val onGuildSelect: (Guild) -> Unit,
) : Lambda<Unit>(4), Function4<d_2, Int, l_2, Int, Unit> {

    override fun invoke(
        scope: d_2,
        index: Int,
        composer: l_2,
        flags: Int,
    ) {
        val composerImpl = composer as p_2
        var changed = flags
        // If the caller left bits 0x6 clear, g(scope) sets 0x4 or 0x2.
        if ((flags and 0x6) == 0) {
            changed = flags or (if (composerImpl.g(scope)) 0x4 else 0x2)
        }

        // If bits 0x30 are clear, e(index) sets 0x20 or 0x10.
        if ((flags and 0x30) == 0) {
            changed = changed or (if (composerImpl.e(index)) 0x20 else 0x10)
        }

        // 0x92 means neither the scope nor the index changed, so the item may be skipped
        val shouldExecute = (changed and 0x93) != 0x92
        val changedHash = changed and 0x1

        // With flags 0x80 and nothing changed, changed is 0x92 and the item is not composed.
        if (composerImpl.K(changedHash, shouldExecute)) {
            val guild = items[index]
            composerImpl.S(469828592)
            val title = guild.name
            // For example, "general" gives "GE", "x" gives "X", and an empty name gives "".
            val abbreviation = guild.name.take(2).uppercase()
            val selected = guild.id == activeGuild?.id

            composerImpl.S(-1633490746)
            // `or` runs both g calls even when the first returns true.
            val changedCallback = composerImpl.g(onGuildSelect) or composerImpl.g(guild)
            var rememberedCallback = composerImpl.H()

            // GuildSelectAction is rebuilt only on a reported change or when H() returns k_2.a.
            if (changedCallback || rememberedCallback === k_2.a) {
                rememberedCallback = GuildSelectAction(onGuildSelect, guild)
                composerImpl.c0(rememberedCallback)
            }

            val onClick = rememberedCallback as Function0<Unit>
            // This closes the inner S pair around the callback lookup. The outer pair also covers
            // GuildListItem.
            composerImpl.p(false)
            GuildListItem(title, abbreviation, selected, onClick, composerImpl, 0)
            composerImpl.p(false)
        } else {
            composerImpl.N()
        }
    }
}
