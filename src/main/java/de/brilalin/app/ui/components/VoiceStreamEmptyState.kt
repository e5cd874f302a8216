/*
 * Shows a muted, full-width German notice, with 24 dp of vertical padding, that nobody is sharing
 * a camera or a screen.
 */
package de.brilalin.app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.brilalin.app.ui.theme.textMuted

@Composable
fun VoiceStreamEmptyState() {
    Text(
        "Niemand teilt gerade Kamera oder Bildschirm",
        color = textMuted,
        fontSize = 13.sp,
        modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
    )
}
