// Stand-in: members that the compiled screen classes call and that this Compose and Material 3
// lack or hide, as extensions in their package (the colour cache under its shrunk name).
package de.brilalin.app.ui.screens

import L.U1_2
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import java.util.WeakHashMap

/**
 * shouldExecute of newer Compose runtimes: runs the content when its parameters changed or the
 * composer is not skipping.
 */
internal fun Composer.shouldExecute(parametersChanged: Boolean, flags: Int): Boolean = parametersChanged || !skipping

private val topBarColors = WeakHashMap<ColorScheme, U1_2>()

/** The scheme's default top bar colours, once built. */
internal var ColorScheme.O: U1_2?
    get() = topBarColors[this]
    set(value) {
        topBarColors[this] = value
    }
