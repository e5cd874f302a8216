// Stand-in: Modifier and Alignment under their shrunk names (a_2, which reaches a Kotlin-internal
// function, is Java beside this file).
package a0

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object m_2 {
    @JvmField val a: Modifier = Modifier
}

object c_2 {
    @JvmField val d = Alignment.TopStart
    @JvmField val h = Alignment.Center
    @JvmField val o = Alignment.Start
}
