// Stand-in: the scrollable container node under its shrunk name; r tells whether it scrolls.
package gestures

interface ScrollableContainerNode {
    val r: Boolean
}
