package de.brilalin.app.ui.screens

import L.O_2

import s2.F_2

/** Reports `false` to [onDrawerOpenChange] each time the observed drawer state is not open. */
internal suspend fun observeDrawerOpen(drawerState: O_2, onDrawerOpenChange: (Boolean) -> Unit) {
    // The cast assumes every observed value is a Boolean. An open state sends nothing.
    F_2.f(O.b_2.s { drawerState.c() }).collect { isOpen ->
        if (!(isOpen as Boolean)) {
            onDrawerOpenChange(false)
        }
    }
}
