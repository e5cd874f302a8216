// Stand-in: the modifier that puts a drag-and-drop manager's root target into the node tree. Compose
// UI 1.7 has no class of this name (1.8 and later hold their own).
package androidx.compose.ui.draganddrop

import androidx.compose.ui.node.ModifierNodeElement
import dragdrop.DragAndDropManager
import dragdrop.DragAndDropTargetNode
import dragdrop.DragListener

internal class `AndroidDragAndDropManager$modifier$1`(private val manager: DragAndDropManager) :
    ModifierNodeElement<DragAndDropTargetNode>() {
    override fun create() = (manager as DragListener).rootTarget

    override fun update(node: DragAndDropTargetNode) = Unit

    override fun hashCode() = manager.hashCode()

    override fun equals(other: Any?) = other is `AndroidDragAndDropManager$modifier$1` && other.manager === manager
}
