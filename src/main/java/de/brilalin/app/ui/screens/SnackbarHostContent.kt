package de.brilalin.app.ui.screens

import L.H0_2
import L.c1

import O.l_2
import O.p_2

/**
 * Shows the snackbar host for the given state and takes no other input.
 */
internal class SnackbarHostContent(
    private val snackbarHostState: c1,
) : (l_2, Int) -> Unit {

    override fun invoke(composer: l_2, changed: Int) {
        if ((changed and 3) == 2 && (composer as p_2).x()) {
            composer.N()
            return
        }
        H0_2.g(snackbarHostState, null, null, composer, 6)
    }
}
