// Stand-in: Compose graphics under their shrunk names: packed colours for the screens, and the
// canvas that ComposeDragShadowBuilder wraps around android.graphics.Canvas.
package h0

import androidx.compose.ui.graphics.Color

object q_2 {
    @JvmField val c: Long = Color.White.value.toLong()
    /** Color.Unspecified, packed. */
    @JvmField val g: Long = Color.Unspecified.value.toLong()
}

/** A canvas to draw on. */
interface o_2

object c_2 {
    /** The empty platform canvas that a wrapper holds until it is given one. */
    @JvmField val a = android.graphics.Canvas()
}

/** A canvas drawing onto the platform canvas [a]. */
class b_2 : o_2 {
    @JvmField var a: android.graphics.Canvas = c_2.a

    fun k() {
        a.save()
    }

    fun i() {
        a.restore()
    }
}
