// Stand-in: the traversal that finds the drag target under the pointer, under its shrunk name.
package traversal

import android.javax.sip.o_2
import hittest.HitTestUtils
import input.position
import kotlin.jvm.internal.Ref
import nodetree.TraversableNode
import nodetree.TraversalResult

class TraverseAction(
    private val found: Ref.ObjectRef<TraversableNode>,
    private val from: TraversableNode,
    private val event: o_2,
    private val kind: Int,
) : (Any?) -> Any {
    /** Stops at the first descendant that holds the event's position, and keeps it in [found]. */
    override fun invoke(node: Any?): Any {
        val candidate = node as TraversableNode
        if (!HitTestUtils.isInBounds(candidate, event.position)) return TraversalResult.ContinueTraversal
        found.element = candidate
        return TraversalResult.CancelTraversal
    }
}
