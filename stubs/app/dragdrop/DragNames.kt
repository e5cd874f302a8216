// Stand-in: the drag-and-drop manager type and traverse key that the dragdrop copy names.
package dragdrop

internal interface DragAndDropManager

internal enum class DragKey { Traverse }
