// Stand-in: Compose runtime types under the shrunk names that the compiled screen classes call.
package O

import androidx.compose.runtime.Composer

typealias l_2 = Composer
typealias p_2 = Composer

object k_2 {
    /** Composer.Empty: the value of a remembered slot that holds nothing yet. */
    @JvmField val a: Any? = Composer.Empty
}
