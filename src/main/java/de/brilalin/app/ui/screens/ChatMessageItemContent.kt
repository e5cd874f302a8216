/*
 * Draws one chat list row: the item at index is cast to Message and passed to MessageItem, unless
 * the change flags let the composer skip the group.
 */
package de.brilalin.app.ui.screens

import androidx.compose.runtime.Composer

import de.brilalin.app.data.Message

class ChatMessageItemContent(private val items: List<*>) : (y.d_2, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: y.d_2,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // When the caller leaves bits 1–2 clear, the composer is asked whether scope changed,
        // which sets 0b0100 if it did and 0b0010 if not.
        val needsChange =
            when {
                (changed and 0b0110) == 0 -> changed or if (composer.changed(scope)) 0b0100 else 0b0010
                else -> changed
            }

        val needsComposerKey =
            when {
                (changed and 0b00110000) == 0 -> needsChange or if (composer.changed(index)) 0b00100000 else 0b00010000
                else -> needsChange
            }
        // Example: changed 0 with nothing changed gives 0b00010010 = 18; 18 and 0x93 is 18, not
        // 146, so the first argument is true.
        if (!composer.shouldExecute((needsComposerKey and 0x93) != 146, needsComposerKey and 0b0001)) {
            composer.skipToGroupEnd()
            return
        }

        val message = items[index] as Message
        composer.startReplaceGroup(1543681556)
        MessageItem(message, composer, 0)
        composer.endReplaceGroup()
    }
}
