// Stand-in: a node of a drag session under its shrunk name.
package session

interface DragSessionNode {
    val isActive: Boolean
}
