/*
 * Maps a list index to a key by applying key to items[index].
 */
package de.brilalin.app.ui.screens

class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
