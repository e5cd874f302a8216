// Stand-in: the traversal that ends a drag session on every node, under its shrunk name.
package callbacks

import android.javax.sip.o_2
import androidx.compose.ui.Modifier
import nodetree.TraversalResult

class DragEndTraversal(private val kind: Int, private val event: o_2) : (Any?) -> Any {
    /** Resets each node's drag state. */
    override fun invoke(node: Any?): Any {
        (node as Modifier.Node).onReset()
        return TraversalResult.ContinueTraversal
    }
}
