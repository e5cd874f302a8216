// Stand-in: the drag event's position under its shrunk name.
package input

import android.javax.sip.o_2
import androidx.compose.ui.geometry.Offset

/** Where the drag is, in the coordinates of the view that receives it. */
val o_2.position: Offset get() = Offset(dragEvent.x, dragEvent.y)
