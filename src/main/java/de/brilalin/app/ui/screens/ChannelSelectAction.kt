/*
 * Click action that hands its channel to onChannelSelect and only then calls onClose.
 */
package de.brilalin.app.ui.screens

import de.brilalin.app.data.Channel

internal class ChannelSelectAction(
    private val onChannelSelect: (Channel) -> Unit,
    private val channel: Channel,
    private val onClose: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onChannelSelect(channel)
        onClose()
    }
}
