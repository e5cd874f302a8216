package de.brilalin.app.ui.screens

import androidx.compose.runtime.Composer
import de.brilalin.app.data.Guild
import kotlin.jvm.internal.Lambda
import y.d_2

class GuildItemContent(
    val items: List<Guild>,
    val activeGuild: Guild?,
    val onGuildSelect: (Guild) -> Unit,
) : Lambda<Unit>(4), Function4<d_2, Int, Composer, Int, Unit> {

    override fun invoke(
        scope: d_2,
        index: Int,
        composer: Composer,
        flags: Int,
    ) {
        var changed = flags
        // If the caller left bits 0x6 clear, changed(scope) sets 0x4 or 0x2.
        if ((flags and 0x6) == 0) {
            changed = flags or (if (composer.changed(scope)) 0x4 else 0x2)
        }

        // If bits 0x30 are clear, changed(index) sets 0x20 or 0x10.
        if ((flags and 0x30) == 0) {
            changed = changed or (if (composer.changed(index)) 0x20 else 0x10)
        }

        // 0x92 means neither the scope nor the index changed, so the item may be skipped
        val shouldExecute = (changed and 0x93) != 0x92
        val changedHash = changed and 0x1

        // With flags 0x80 and nothing changed, changed is 0x92 and the item is not composed.
        if (composer.shouldExecute(shouldExecute, changedHash)) {
            val guild = items[index]
            composer.startReplaceGroup(469828592)
            val title = guild.name
            // For example, "general" gives "GE", "x" gives "X", and an empty name gives "".
            val abbreviation = guild.name.take(2).uppercase()
            val selected = guild.id == activeGuild?.id

            composer.startReplaceGroup(-1633490746)
            // `or` runs both changed calls even when the first returns true.
            val changedCallback = composer.changed(onGuildSelect) or composer.changed(guild)
            var rememberedCallback = composer.rememberedValue()

            // GuildSelectAction is rebuilt only on a reported change or when rememberedValue()
            // returns Composer.Empty.
            if (changedCallback || rememberedCallback === Composer.Empty) {
                rememberedCallback = GuildSelectAction(onGuildSelect, guild)
                composer.updateRememberedValue(rememberedCallback)
            }

            val onClick = rememberedCallback as Function0<Unit>
            // This closes the inner group pair around the callback lookup. The outer pair also covers
            // GuildListItem.
            composer.endReplaceGroup()
            GuildListItem(title, abbreviation, selected, onClick, composer, 0)
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
