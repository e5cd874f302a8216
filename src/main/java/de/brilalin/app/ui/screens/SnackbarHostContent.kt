/*
 * Passes the held snackbarHostState to H0_2.g. The call is skipped when the flags under mask 3
 * read 2 and the composer allows skipping.
 */
package de.brilalin.app.ui.screens

import L.H0_2
import L.c1

import androidx.compose.runtime.Composer

internal class SnackbarHostContent(
    private val snackbarHostState: c1,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        H0_2.g(snackbarHostState, null, null, composer, 6)
    }
}
