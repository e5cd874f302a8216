/*
 * Holds the app's fixed colour values and a dark Material 3 scheme built from them. BrilalinTheme
 * wraps content in MaterialTheme with that scheme, and the screens import the colour values
 * directly.
 */
package de.brilalin.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val accent = Color(0xFF5865F2)
val bgPrimary = Color(0xFF313338)
val bgSecondary = Color(0xFF2B2D31)
val textMuted = Color(0xFF949BA4)
val dndColor = Color(0xFFF23F43)

/**
 * The error colour maps to dndColor, the same value the screens use for error text.
 */
private val colors = darkColorScheme(
    primary = accent,
    onPrimary = Color.White,
    background = bgPrimary,
    onBackground = Color.White,
    surface = bgSecondary,
    onSurface = Color.White,
    onSurfaceVariant = textMuted,
    error = dndColor,
)

/** The app is always dark, in the chat's own colours. */
@Composable
fun BrilalinTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = colors, content = content)
}
