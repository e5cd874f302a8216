/*
 * Shows a muted placeholder text inside one layout node when a channel list has nothing to show.
 * The wording depends only on the active guild: the @me pseudo guild gets a no-DMs message, and
 * every other case gets a no-channels message.
 */
@file:OptIn(InternalComposeApi::class)

package de.brilalin.app.ui.screens

import L.T1_2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

import a0.m_2

import androidx.compose.foundation.layout.c_2

import de.brilalin.app.data.Guild
import de.brilalin.app.ui.theme.textMuted

import w.o_2

import y0.i_2

internal class EmptyChannelMessage(
    private val activeGuild: Guild?,
) : (y.d_2, Composer, Int) -> Unit {

    override fun invoke(scope: y.d_2, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val modifier = androidx.compose.foundation.layout.b_2.f(c_2.b(m_2.a, 1.0f), 24f)
        val measurePolicy = o_2.d(a0.c_2.h, false)
        val compoundKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materialized = a0.a_2.c(composer, modifier)
        val constructor = i_2.b
        // Emit the layout node and set its policy, locals and modifier
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        O.b_2.r(composer, i_2.e, measurePolicy)
        O.b_2.r(composer, i_2.d, localMap)
        val setCompositeKeyHash = i_2.f
        // The key hash is pushed to the node only on insertion or when it differs from the value
        // remembered in the slot.
        if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
            composer.updateRememberedValue(compoundKeyHash)
            composer.apply(compoundKeyHash, setCompositeKeyHash)
        }
        O.b_2.r(composer, i_2.c, materialized)
        // A null activeGuild gives a null id, which is not @me. So with no guild selected the text
        // is Keine Kanäle in diesem Server.
        T1_2.b(
            if (activeGuild?.id == "@me") "Keine DMs vorhanden" else "Keine Kanäle in diesem Server",
            null,
            textMuted,
            q0.c_2.C(14),
            null,
            0L,
            0L,
            0,
            false,
            0,
            0,
            null,
            composer,
            3072,
            0,
            131058,
        )
        composer.endNode()
    }
}
