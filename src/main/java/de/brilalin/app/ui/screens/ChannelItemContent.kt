package de.brilalin.app.ui.screens

import androidx.compose.runtime.Composer
import de.brilalin.app.data.Channel
import kotlin.jvm.internal.Lambda
import y.d_2

class ChannelItemContent(
    val items: List<Channel>,
    val activeChannel: Channel?,
    val onChannelSelect: (Channel) -> Unit,
    val onClose: () -> Unit,
) : Lambda<Unit>(4), Function4<d_2, Int, Composer, Int, Unit> {

    override fun invoke(
        scope: d_2,
        index: Int,
        composer: Composer,
        flags: Int,
    ) {
        var changed = flags
        // Bits 0x6 hold the scope's state. When the caller left them clear, changed(scope) decides: true
        // sets 0x4, false sets 0x2.
        if ((flags and 0x6) == 0) {
            changed = flags or (if (composer.changed(scope)) 0x4 else 0x2)
        }

        if ((flags and 0x30) == 0) {
            // The same applies to the index in bits 0x30: changed(index) true sets 0x20, false sets
            // 0x10.
            changed = changed or (if (composer.changed(index)) 0x20 else 0x10)
        }

        // 0x92 means neither the scope nor the index changed, so the item may be skipped
        val shouldExecute = (changed and 0x93) != 0x92
        val changedHash = changed and 0x1

        // For example, flags 0x80 with both changed calls false gives 0x92, so shouldExecute is false.
        // Flags 0 gives 0x12, so it is true.
        if (composer.shouldExecute(shouldExecute, changedHash)) {
            val channel = items[index]
            composer.startReplaceGroup(1713634216)
            // When the active channel is not text, no row is highlighted, even when the ids match.
            val selected = channel.id == activeChannel?.id && activeChannel.isText

            composer.startReplaceGroup(-1746271574)
            // `or` rather than `||` runs all three changed calls every time, even after one returns
            // true.
            val changedCallbacks =
                composer.changed(onChannelSelect) or composer.changed(channel) or composer.changed(onClose)
            var rememberedCallback = composer.rememberedValue()

            // A new ChannelSelectAction is built and stored only when a changed call returned true or
            // rememberedValue() returned Composer.Empty. Otherwise the stored one is reused.
            if (changedCallbacks || rememberedCallback === Composer.Empty) {
                rememberedCallback = ChannelSelectAction(onChannelSelect, channel, onClose)
                composer.updateRememberedValue(rememberedCallback)
            }

            val onClick = rememberedCallback as Function0<Unit>
            // This endReplaceGroup() closes the inner group pair, which covers only the callback lookup. The
            // outer pair, closed below, also covers ChannelRow.
            composer.endReplaceGroup()
            ChannelRow(channel, selected, 0, onClick, composer, 0, 4)
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
