// Stand-in: foundation layout under its shrunk names (s_2 and o_2, which reach Kotlin-internal
// functions, are Java beside this file).
package w

import androidx.compose.foundation.layout.Arrangement

typealias K_2 = androidx.compose.foundation.layout.PaddingValues

object k_2 {
    @JvmField val c = Arrangement.Top
}

/** The argument of the top bar's plain modifier (a0.a_2.a); its two numbers are kept, unused. */
class c0_2(val first: Int, val second: Int)
