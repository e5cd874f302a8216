// Stand-in: the drag-and-drop event under its shrunk name, wrapping the platform DragEvent.
package android.javax.sip

import android.view.DragEvent

class o_2(val kind: Int, val dragEvent: DragEvent)
