/*
 * Adapts a per-guild content-type function to list indexes: invoke(index) returns
 * contentType(items[index]), index within items.
 */
package de.brilalin.app.ui.screens

import de.brilalin.app.data.Guild
import kotlin.jvm.internal.Lambda

class GuildContentType(
    val contentType: (Guild) -> Any?,
    val items: List<Guild>,
) : Lambda<Any?>(1), Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
