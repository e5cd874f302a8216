package de.brilalin.app.ui.screens

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Reports `false` to [onDrawerOpenChange] each time the observed drawer state is not open. */
internal suspend fun observeDrawerOpen(drawerState: DrawerState, onDrawerOpenChange: (Boolean) -> Unit) {
    // An open state sends nothing.
    snapshotFlow { drawerState.isOpen }.distinctUntilChanged().collect { isOpen ->
        if (!isOpen) {
            onDrawerOpenChange(false)
        }
    }
}
