package de.brilalin.app.ui.screens

import O.l_2
import O.p_2

import de.brilalin.app.data.Message

class ChatMessageItemContent(private val items: List<*>) : (y.d_2, Int, l_2, Int) -> Unit {
    override fun invoke(
        scope: y.d_2,
        index: Int,
        composer: l_2,
        changed: Int,
    ) {
        val composerImpl = composer as p_2
        val needsChange =
            when {
                (changed and 0b0110) == 0 -> changed or if (composerImpl.g(scope)) 0b0100 else 0b0010
                else -> changed
            }

        val needsComposerKey =
            when {
                (changed and 0b00110000) == 0 -> needsChange or if (composerImpl.e(index)) 0b00100000 else 0b00010000
                else -> needsChange
            }
        // Masking with 0x93 keeps bits 0x80, 0x10, 0x02 and 0x01. It is compared with 146, which
        // is 0x92 = 0x80 | 0x10 | 0x02.
        if (!composerImpl.K(needsComposerKey and 0b0001, (needsComposerKey and 0x93) != 146)) {
            composerImpl.N()
            return
        }

        // The cast throws ClassCastException if the list holds anything other than a Message.
        val message = items[index] as Message
        composerImpl.S(1543681556)
        MessageItem(message, composerImpl, 0)
        composerImpl.p(false)
    }
}
