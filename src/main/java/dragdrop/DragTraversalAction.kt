/*
 * Runs as one of three traversal callbacks, with kind deciding which, and all of them sharing the
 * matchFound flag. Kind 0 prepares nodes at drag start and prunes subtrees that are not dragging.
 * Kind 1 records the first match and then returns false for every later node. Any other kind stops
 * the walk at the first active session node.
 */
package dragdrop

import android.javax.sip.o_2
import gestures.ScrollableContainerNode
import kotlin.jvm.internal.Ref
import nodetree.TraversableNode
import nodetree.TraversalResult
import session.DragSessionNode
import util.LogUtil

// Several traversal callbacks sharing one result flag; `kind` selects which one runs.
internal class DragTraversalAction(
    val matchFound: Ref.BooleanRef,
    val kind: Int,
) : (Any?) -> Any {

    /**
     * Used at drag start. It always selects kind 0 and keeps only the flag.
     */
    constructor(
        event: o_2,
        rootNode: DragAndDropTargetNode,
        matchFound: Ref.BooleanRef,
    ) : this(matchFound, 0)

    override fun invoke(updatedNode: Any?): Any {
        when (kind) {
            0 -> {
                val currentNode = updatedNode as DragAndDropTargetNode
                // When a node is dragging, its dropTarget is reset and its descendants are
                // visited. When it is not, its whole subtree is skipped.
                return if (currentNode.isDragging) {
                    // The error is only logged, and the line after it clears the reference anyway.
                    if (currentNode.dropTarget != null) LogUtil.error(
                        "DragAndDropTarget self reference must be null at the start " +
                            "of a drag and drop session"
                    )
                    currentNode.dropTarget = null
                    matchFound.element = matchFound.element
                    TraversalResult.ContinueTraversal
                } else {
                    TraversalResult.SkipSubtreeAndContinueTraversal
                }
            }

            1 -> {
                val currentNode = updatedNode as TraversableNode
                // Once a match is found, the flag stays true and every later call returns false.
                // This callback returns a Boolean, not a TraversalResult.
                val found = if (!matchFound.element) {
                    (currentNode as ScrollableContainerNode).r
                } else {
                    true
                }
                matchFound.element = found
                return !found
            }

            else -> {
                // The flag is set false and the walk stops at the first active session node.
                return if ((updatedNode as DragSessionNode).isActive) {
                    matchFound.element = false
                    TraversalResult.CancelTraversal
                } else {
                    TraversalResult.ContinueTraversal
                }
            }
        }
    }
}
