// Stand-in: the drag target hit test under its shrunk name.
package hittest

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.unit.toSize

object HitTestUtils {
    /** Whether [position], in root coordinates, lies inside the attached [node]'s layout. */
    fun isInBounds(node: DelegatableNode, position: Offset): Boolean {
        if (!node.node.isAttached) return false
        val coordinates = node.requireLayoutCoordinates()
        return Rect(coordinates.positionInRoot(), coordinates.size.toSize()).contains(position)
    }
}
