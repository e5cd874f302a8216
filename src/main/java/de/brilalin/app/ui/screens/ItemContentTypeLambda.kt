/*
 * Maps a list index to a content type by applying contentType to items[index].
 */
package de.brilalin.app.ui.screens

class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
