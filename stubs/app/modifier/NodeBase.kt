// Stand-in: the drag-and-drop node's base under its shrunk name, a Compose Modifier.Node.
package modifier

import androidx.compose.ui.Modifier

abstract class NodeBase : Modifier.Node() {
    /** Only attached nodes take part in a drag. */
    val isDragging: Boolean get() = isAttached

    val Modifier.Node.isDragging: Boolean get() = isAttached
}
