/*
 * A content-type function that returns null for every item it is given.
 */
package de.brilalin.app.ui.screens

object NoContentType : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = null
}
