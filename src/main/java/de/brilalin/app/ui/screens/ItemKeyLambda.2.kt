package de.brilalin.app.ui.screens

class ItemKeyLambda(
    private val key: kotlin.jvm.functions.Function1<Any?, Any?>,
    private val items: List<Any?>,
) : kotlin.jvm.functions.Function1<Int, Any?> {

    /**
     * Maps an index to its item's key. An index outside the list throws from the list lookup.
     */
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
