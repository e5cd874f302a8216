/*
 * Click action that passes its stored guild to onGuildSelect when invoked.
 */
package de.brilalin.app.ui.screens

import de.brilalin.app.data.Guild

internal class GuildSelectAction(
    private val onGuildSelect: (Guild) -> Unit,
    private val guild: Guild,
) : () -> Unit {
    override fun invoke() {
        onGuildSelect(guild)
    }
}
