/*
 * Holds fixed pieces of composable UI as stored lambda values, so each instance is created once
 * and reused wherever it is passed. None reads state apart from theme colors. Each one's receiver
 * type limits where it fits: no receiver, LazyItemScope for lazy list items, or RowScope for row
 * content.
 */
package de.brilalin.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.brilalin.app.ui.theme.dndColor
import de.brilalin.app.ui.theme.textMuted

// Shared composable content blocks used by the main screen.
object `ComposableSingletons$MainScreenKt` {
    /**
     * Sets a content description so screen readers can announce this icon-only control.
     */
    internal val `lambda$155188286`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Menu,
            contentDescription = "Menü",
            tint = Color.White
        )
    }

    internal val `lambda$_126318255`: @Composable () -> Unit = {
        Text(text = "Sprache")
    }

    internal val `lambda$1004686920`: @Composable () -> Unit = {
        Text(text = "Chat")
    }

    internal val `lambda$_786323689`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Schließen",
            tint = textMuted
        )
    }

    /**
     * The LazyItemScope receiver means this can only be used as item content inside a lazy list.
     */
    internal val `lambda$_991692163`: @Composable LazyItemScope.() -> Unit = {
        SectionLabel("Textkanäle")
    }

    internal val `lambda$1486039284`: @Composable LazyItemScope.() -> Unit = {
        SectionLabel("Sprachkanäle")
    }

    /**
     * The icon has a null description because the text beside it already gives the label, and the
     * 8 dp spacer separates the two within the row.
     */
    internal val `lambda$_300514349`: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ExitToApp,
            contentDescription = null,
            tint = textMuted
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = "Abmelden", color = textMuted)
    }

    /**
     * Colored with dndColor rather than textMuted, unlike the sign-out row.
     */
    internal val `lambda$659341980`: @Composable RowScope.() -> Unit = {
        Text(text = "Trennen", color = dndColor)
    }

    internal val `lambda$2136566356`: @Composable RowScope.() -> Unit = {
        Text(text = "Kanäle öffnen")
    }
}
