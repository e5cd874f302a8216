// Stand-in: Compose UI's traversable node API under shrunk names.
package nodetree

import androidx.compose.ui.node.traverseDescendants as traverseComposeDescendants

typealias TraversableNode = androidx.compose.ui.node.TraversableNode
typealias TraversalResult = androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction

interface DragTargetNode {
    fun setSessionId(t: Long)
}

/** Visits the descendants with this node's traverse key; [block] answers a TraversalResult. */
fun TraversableNode.traverseDescendants(block: (Any?) -> Any) =
    traverseComposeDescendants { node: TraversableNode -> block(node) as TraversalResult }
