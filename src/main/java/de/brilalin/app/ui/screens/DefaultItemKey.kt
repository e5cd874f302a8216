/*
 * Key function that ignores its argument and returns null for every item.
 */
package de.brilalin.app.ui.screens

object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
