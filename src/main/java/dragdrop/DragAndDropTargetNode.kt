/*
 * Routes drag events through a tree of target nodes, each of which forwards an event to at most
 * one hovered child and to its own dropTarget. dispatchDragMove is the only place that picks
 * hoveredChild: it hit-tests the pointer and turns a change of child into enter, move and exit
 * calls. dispatchDragExit and onReset clear that pick, so the next move starts over with an enter.
 */
package dragdrop

import android.javax.sip.o_2
import hittest.HitTestUtils
import input.position
import kotlin.jvm.internal.Ref
import modifier.NodeBase
import nodetree.DragTargetNode
import nodetree.TraversableNode
import nodetree.traverseDescendants
import traversal.TraverseAction

internal class DragAndDropTargetNode : NodeBase(), TraversableNode, DragTargetNode {

    @JvmField
    var sessionId: Long = 0L

    var dropTarget: DragAndDropTargetNode? = null

    var hoveredChild: DragAndDropTargetNode? = null

    /**
     * Only one receiver gets the event: dropTarget when it is set, otherwise hoveredChild;
     * dispatchDragEnter routes the same way.
     */
    fun dispatchDragStarted(event: o_2) {
        if (dropTarget != null) {
            dropTarget?.dispatchDragStarted(event)
        } else hoveredChild?.dispatchDragStarted(event)
    }

    fun dispatchDragEnter(event: o_2) {
        if (dropTarget != null) {
            dropTarget?.dispatchDragEnter(event)
        } else hoveredChild?.dispatchDragEnter(event)
    }

    fun dispatchDragMove(event: o_2) {
        val currentChild = hoveredChild
        // The current child is kept while the pointer stays inside its bounds, which skips the
        // descendant search. When node.isDragging is false, no search runs and newChild is null.
        val newChild = if (
            currentChild != null &&
            HitTestUtils.isInBounds(currentChild, event.position)
        ) {
            currentChild
        } else {
            val target = if (!node.isDragging) {
                null
            } else {
                val found = Ref.ObjectRef<TraversableNode>()
                traverseDescendants(TraverseAction(found, this, event, 9))
                found.element
            }
            target as DragAndDropTargetNode?
        }

        // Four transitions. For example, if hoveredChild is A and the pointer moves onto B, B gets
        // enter and move before A gets exit. The same child gets only a move. With no child, the
        // event falls through to dropTarget.
        if (newChild != null && hoveredChild == null) {
            newChild.dispatchDragEnter(event)
            newChild.dispatchDragMove(event)
            dropTarget?.dispatchDragExit(event)
        } else if (newChild == null && hoveredChild != null) {
            dropTarget?.dispatchDragEnter(event)
            dropTarget?.dispatchDragMove(event)
            hoveredChild?.dispatchDragExit(event)
        } else if (newChild != hoveredChild) {
            newChild?.dispatchDragEnter(event)
            newChild?.dispatchDragMove(event)
            hoveredChild?.dispatchDragExit(event)
        } else if (newChild != null) {
            newChild.dispatchDragMove(event)
        } else {
            dropTarget?.dispatchDragMove(event)
        }
        // Saved after dispatching, so the comparisons above always see the previous child.
        hoveredChild = newChild
    }

    fun dispatchDragExit(event: o_2) {
        dropTarget?.dispatchDragExit(event)
        // Clearing hoveredChild means the next move treats any child it finds as newly entered.
        hoveredChild?.dispatchDragExit(event)
        hoveredChild = null
    }

    fun dispatchDrop(event: o_2): Boolean {
        // dispatchDrop returns a non-null Boolean, so dropTarget is asked only when there is no
        // hovered child, not when the child returns false.
        return hoveredChild?.dispatchDrop(event) ?: dropTarget?.dispatchDrop(event, ) ?: false
    }

    override fun onReset() {
        dropTarget = null
        hoveredChild = null
    }

    override val traverseKey: Any
        get() = DragKey.Traverse

    override fun setSessionId(t: Long) {
        sessionId = t
    }
}
