/*
 * Adapts Android View drag callbacks to the DragAndDropTargetNode tree, wrapping each DragEvent
 * before it is dispatched. A drag start walks the tree from rootTarget and then notifies every
 * node in activeTargets. Enter, location, exit and drop go straight to rootTarget. A drag end runs
 * an end traversal and empties activeTargets, which leaves the next session with no active
 * targets.
 */
package dragdrop

import android.javax.sip.o_2
import android.view.DragEvent
import android.view.View
import androidx.compose.ui.draganddrop.`AndroidDragAndDropManager$modifier$1`
import callbacks.DragEndTraversal
import collection.TargetSet
import collection.TargetSetIterator
import kotlin.jvm.internal.Ref
import nodetree.TraversalResult
import nodetree.traverseDescendants

internal class DragListener : View.OnDragListener, DragAndDropManager {
    val rootTarget = DragAndDropTargetNode().also { it.sessionId = 0L }
    val activeTargets = TargetSet<DragAndDropTargetNode>(0)
    val dragAndDropModifier = `AndroidDragAndDropManager$modifier$1`(this)

    override fun onDrag(v: View?, event: DragEvent): Boolean {
        val dragEvent = o_2(19, event)
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                val matchFound = Ref.BooleanRef()
                // The callback runs on rootTarget first, and descendants are walked only if that
                // call returns ContinueTraversal.
                DragTraversalAction(dragEvent, rootTarget, matchFound)
                    .also { action ->
                        if (action(rootTarget) == TraversalResult.ContinueTraversal) {
                            rootTarget.traverseDescendants(action)
                        }
                    }
                // On ACTION_DRAG_STARTED, Android keeps sending this drag's later events only if
                // true is returned, so this flag decides whether the view stays in the session.
                val dragStarted = matchFound.element
                // Nodes are notified after the traversal has reset their dropTarget.
                val iterator = TargetSetIterator(activeTargets)
                while (iterator.hasNext()) {
                    iterator.next().dispatchDragStarted(dragEvent)
                }
                return dragStarted
            }

            DragEvent.ACTION_DRAG_ENTERED -> {
                rootTarget.dispatchDragEnter(dragEvent)
                return false
            }

            DragEvent.ACTION_DRAG_LOCATION -> {
                rootTarget.dispatchDragMove(dragEvent)
                return false
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                rootTarget.dispatchDragExit(dragEvent)
                return false
            }

            DragEvent.ACTION_DROP -> {
                // Only the drop result is reported back, so Android learns whether a target took
                // the drop.
                return rootTarget.dispatchDrop(dragEvent)
            }

            DragEvent.ACTION_DRAG_ENDED -> {
                DragEndTraversal(19, dragEvent)
                    .also { action ->
                        if (action(rootTarget) == TraversalResult.ContinueTraversal) {
                            rootTarget.traverseDescendants(action)
                        }
                    }
                // Cleared after the end traversal has visited the tree.
                activeTargets.clear()
                return false
            }

            else -> return false
        }
    }
}
