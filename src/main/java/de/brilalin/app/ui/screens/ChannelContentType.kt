/*
 * Adapts a per-channel content-type function to list indexes: invoke(index) passes items[index] to
 * contentType.
 */
package de.brilalin.app.ui.screens

import de.brilalin.app.data.Channel
import kotlin.jvm.internal.Lambda

class ChannelContentType(
    val contentType: (Channel) -> Any?,
    val items: List<Channel>,
) : Lambda<Any?>(1), Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
