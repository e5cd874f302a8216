package de.brilalin.app.ui.components

import de.brilalin.app.data.VoiceState
import de.brilalin.app.voice.VoiceStreamItem
import f2.ValueMapper
import i2.RandomSource
import p2.ItemView
import W1.ViewItem

// Wählt die Abbildung anhand von kind aus.
class ItemMapper(@JvmField val kind: Int) : ValueMapper {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Unchecked cast: any other value type throws ClassCastException.
            0 -> participantKey(value as VoiceState)
            1 -> streamKey(value as VoiceStreamItem)
            2 -> {
                // Zufallswert im Bereich 65536..Int.MAX_VALUE
                val generator = RandomSource.defaultSource
                // Bound 2147418112 plus 65536 is exactly 2^31, so the top result is Int.MAX_VALUE
                // and never overflows.
                generator.random().nextInt(2147418112) + 65536
            }
            3 -> value == null
            else -> (value as ViewItem?) as? ItemView
        }
    }
}

/** A voice participant's list key: the user, who is in at most one channel. */
fun participantKey(state: VoiceState): Any = state.userId

fun streamKey(item: VoiceStreamItem): Any = item.id
