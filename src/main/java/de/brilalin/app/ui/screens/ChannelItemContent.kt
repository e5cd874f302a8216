package de.brilalin.app.ui.screens

import O.k_2
import O.l_2
import O.p_2
import de.brilalin.app.data.Channel
import kotlin.jvm.internal.Lambda
import y.d_2

class ChannelItemContent(
    val items: List<Channel>,
    val activeChannel: Channel?,
    val onChannelSelect: (Channel) -> Unit,
    val onClose: () -> Unit,
) : Lambda<Unit>(4), Function4<d_2, Int, l_2, Int, Unit> {

    override fun invoke(
        scope: d_2,
        index: Int,
        composer: l_2,
        flags: Int,
    ) {
        val composerImpl = composer as p_2
        var changed = flags
        // Bits 0x6 hold the scope's state. When the caller left them clear, g(scope) decides: true
        // sets 0x4, false sets 0x2.
        if ((flags and 0x6) == 0) {
            changed = flags or (if (composerImpl.g(scope)) 0x4 else 0x2)
        }

        if ((flags and 0x30) == 0) {
            // The same applies to the index in bits 0x30: e(index) true sets 0x20, false sets
            // 0x10.
            changed = changed or (if (composerImpl.e(index)) 0x20 else 0x10)
        }

        // 0x92 means neither the scope nor the index changed, so the item may be skipped
        val shouldExecute = (changed and 0x93) != 0x92
        val changedHash = changed and 0x1

        // For example, flags 0x80 with g and e both false gives 0x92, so shouldExecute is false.
        // Flags 0 gives 0x12, so it is true.
        if (composerImpl.K(changedHash, shouldExecute)) {
            val channel = items[index]
            composerImpl.S(1713634216)
            // When the active channel is not text, no row is highlighted, even when the ids match.
            val selected = channel.id == activeChannel?.id && activeChannel.isText

            composerImpl.S(-1746271574)
            // `or` rather than `||` runs all three g calls every time, even after one returns
            // true.
            val changedCallbacks =
                composerImpl.g(onChannelSelect) or composerImpl.g(channel) or composerImpl.g(onClose)
            var rememberedCallback = composerImpl.H()

            // A new ChannelSelectAction is built and stored only when a g call returned true or H()
            // returned k_2.a. Otherwise the stored one is reused.
            if (changedCallbacks || rememberedCallback === k_2.a) {
                rememberedCallback = ChannelSelectAction(onChannelSelect, channel, onClose)
                composerImpl.c0(rememberedCallback)
            }

            val onClick = rememberedCallback as Function0<Unit>
            // This p(false) closes the inner S pair, which covers only the callback lookup. The
            // outer pair, closed below, also covers ChannelRow.
            composerImpl.p(false)
            ChannelRow(channel, selected, 0, onClick, composerImpl, 0, 4)
            composerImpl.p(false)
        } else {
            composerImpl.N()
        }
    }
}
