// Stand-in: Compose unit types under the shrunk names that ComposeDragShadowBuilder uses.
package V0

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

interface c_2 : Density

interface d_2 : c_2 {
    /** [dp] in whole pixels. */
    fun L(dp: Float): Int = dp.dp.roundToPx()

    fun b(): Float = density
}

enum class m_2 { Ltr, Rtl }
