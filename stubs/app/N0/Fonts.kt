// Stand-in: font weights under their shrunk names.
package N0

import androidx.compose.ui.text.font.FontWeight

object k_2 {
    @JvmField val i = FontWeight.SemiBold
}
