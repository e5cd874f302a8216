/*
 * Builds the screen header by passing a modifier, a five-slot U1_2 colour set and two composable
 * lambdas to h_2.b. TopBarTitleLambda lays out a node with a server-name line and a status line,
 * and DrawerMenuButtonLambda gives H0_2.f a remembered callback that calls
 * onDrawerOpenChange(true). The colours merge fixed theme values with defaults that are built once
 * from the colour scheme read from w_2.a and cached in its O field. All three lambdas skip their
 * bodies under the same test on changed and composer.skipping.
 */
@file:OptIn(InternalComposeApi::class)

package de.brilalin.app.ui.screens

import L.H0_2
import L.T1_2
import L.U1_2
import L.h_2
import L.u_2
import L.w_2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

import W.j_2

import a0.m_2

import de.brilalin.app.data.Channel
import de.brilalin.app.data.Guild
import de.brilalin.app.ui.theme.bgPrimary
import de.brilalin.app.ui.theme.textMuted

import h0.q_2

import w.c0_2

/**
 * On every run that is not skipped, the guild, channel and voice fields go to a new
 * TopBarTitleLambda and onDrawerOpenChange goes to a new DrawerMenuButtonLambda.
 */
internal class MainScreenContent(
    private val activeGuild: Guild?,
    private val activeChannel: Channel?,
    private val isInVoice: Boolean,
    private val voiceChannel: Channel?,
    private val onDrawerOpenChange: (Boolean) -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Content is skipped only when the low two bits of changed equal 0b10 and composer.skipping
        // returns true.
        if ((changed and 0b11) != 0b10 || !composer.skipping) {
            val modifier = a0.a_2.a(m_2.a, c0_2(3, 2))
            val containerColor = bgPrimary.value.toLong()
            val titleColor = q_2.c
            val iconColor = q_2.g
            val colorScheme = composer.consume(w_2.a) as u_2
            // Default bar colours are built once and cached on the colour scheme.
            var defaults = colorScheme.O
            // This is null only until the first bar is built for this colour scheme; later runs
            // reuse the cached set, so edits to the w_2.c arguments reach only fresh colour
            // schemes.
            if (defaults == null) {
                defaults = U1_2(
                    w_2.c(colorScheme, 35),
                    w_2.c(colorScheme, N.q_2.e),
                    w_2.c(colorScheme, N.q_2.d),
                    w_2.c(colorScheme, N.q_2.b),
                    w_2.c(colorScheme, N.q_2.f),
                )
                colorScheme.O = defaults
            }
            // 16L marks an unspecified colour, which falls back to the default.
            val themedColors =
                U1_2(
                    if (containerColor == 16L) defaults.a else containerColor,
                    if (iconColor != 16L) iconColor else defaults.b,
                    if (iconColor != 16L) iconColor else defaults.c,
                    if (titleColor == 16L) defaults.d else titleColor,
                    if (iconColor == 16L) defaults.e else iconColor,
                )

            val title =
                j_2.d(1954871933, TopBarTitleLambda(activeGuild, activeChannel, isInVoice, voiceChannel), composer)
            h_2.b(
                title,
                modifier,
                j_2.d(-536943941, DrawerMenuButtonLambda(onDrawerOpenChange), composer),
                null,
                0.0f,
                null,
                themedColors,
                composer,
                390
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}

internal class TopBarTitleLambda(
    private val activeGuild: Guild?,
    private val activeChannel: Channel?,
    private val isInVoice: Boolean,
    private val voiceChannel: Channel?,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skipped under the same condition on changed and composer.skipping as the enclosing bar.
        if ((changed and 0b11) != 0b10 || !composer.skipping) {
            // Column node: measure policy, composition locals, key hash and modifier are set by hand.
            val measurePolicy = w.s_2.a(w.k_2.c, a0.c_2.o, composer, 0)
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap
            val modifier = a0.a_2.c(composer, m_2.a)
            val factory = y0.i_2.b
            composer.startReusableNode()
            // A node is created from factory only on first insertion; on recomposition the
            // existing node is reused, and the O.b_2.r calls below run in both cases.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            O.b_2.r(composer, y0.i_2.e, measurePolicy)
            O.b_2.r(composer, y0.i_2.d, locals)
            val setKeyHash = y0.i_2.f
            // An unchanged key hash on recomposition leaves the node untouched.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash)
                composer.apply(keyHash, setKeyHash)
            }
            O.b_2.r(composer, y0.i_2.c, modifier)

            val voiceCh = voiceChannel
            // With no active guild, the header falls back to "Brilalin".
            val serverName = activeGuild?.name ?: "Brilalin"
            // Example: a text channel wins even while in voice. A null or non-text activeChannel
            // with isInVoice true and voiceChannel set gives the escaped prefix plus
            // voiceChannel's displayName; otherwise the line reads Kanal wählen.
            val statusText =
                when {
                    activeChannel?.isText ==
                        true -> "# ${activeChannel.displayName}"

                    isInVoice && voiceCh !=
                        null -> "\uD83D\uDD0A ${voiceCh.displayName}"

                    else -> "Kanal wählen"
                }
            T1_2.b(
                serverName, null, textMuted, q0.c_2.C(12), null, 0L, 0L, 2, false, 1, 0, null,
                composer, 3072, 3120, 120818
            )
            T1_2.b(
                statusText, null, 0L, 0L, N0.k_2.i, 0L, 0L, 2, false, 1, 0, null,
                composer, 196608, 3120, 120798
            )
            // This must pair with startReusableNode on every path that runs the body.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}

/**
 * Keeps one callback instance for H0_2.f for as long as onDrawerOpenChange stays the same.
 */
internal class DrawerMenuButtonLambda(
    private val onDrawerOpenChange: (Boolean) -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0b11) != 0b10 || !composer.skipping) {
            // Remembered open callback, recreated only when the listener changes.
            composer.startReplaceGroup(5004770)
            val listenerChanged = composer.changed(onDrawerOpenChange)
            var onClick = composer.rememberedValue()
            // Composer.Empty here means nothing has been remembered yet, as on first composition.
            if (listenerChanged || onClick === Composer.Empty) {
                onClick = { onDrawerOpenChange(true) }
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            H0_2.f(
                onClick as () -> Unit,
                null,
                false,
                null,
                `ComposableSingletons$MainScreenKt`.`lambda$155188286`,
                composer,
                196608,
                30
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
