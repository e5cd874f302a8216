package de.brilalin.app.ui.screens

import kotlin.jvm.internal.Lambda

// Default content type of the guild list: every item maps to null.
object NoItemKey : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    /**
     * The argument is ignored, so every item, including null, yields null.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
