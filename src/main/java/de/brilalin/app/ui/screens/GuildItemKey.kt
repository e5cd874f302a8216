/*
 * Maps a list index to its guild's key: invoke(index) returns key(items[index]), which is
 * non-null.
 */
package de.brilalin.app.ui.screens

import de.brilalin.app.data.Guild
import kotlin.jvm.internal.Lambda

class GuildItemKey(
    val key: (Guild) -> Any,
    val items: List<Guild>,
) : Lambda<Any>(1), Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
