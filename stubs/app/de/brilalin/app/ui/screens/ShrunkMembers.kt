// Stand-in: members of Compose and Material 3 types that the compiled screen classes call under
// shrunk names, as extensions in their package; each hands on to the real member.
@file:OptIn(InternalComposeApi::class)

package de.brilalin.app.ui.screens

import L.U1_2
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import java.util.WeakHashMap

internal fun Composer.x(): Boolean = skipping
internal fun Composer.N() = skipToGroupEnd()
internal fun Composer.g(value: Any?): Boolean = changed(value)
internal fun Composer.e(value: Int): Boolean = changed(value)
internal fun Composer.H(): Any? = rememberedValue()
internal fun Composer.c0(value: Any?) = updateRememberedValue(value)
internal fun Composer.S(key: Int) = startReplaceGroup(key)
internal fun Composer.V() = startReusableNode()
internal fun <T> Composer.l(factory: () -> T) = createNode(factory)
internal fun Composer.f0() = useNode()
internal fun Composer.m(): CompositionLocalMap = currentCompositionLocalMap
internal fun <T> Composer.k(local: CompositionLocal<T>): T = consume(local)
internal val Composer.P_3: Int get() = compoundKeyHash
internal val Composer.O_3: Boolean get() = inserting

/** endNode() after an emitted node, endReplaceGroup() otherwise. */
internal fun Composer.p(node: Boolean) = if (node) endNode() else endReplaceGroup()

/** shouldExecute: runs the content when its parameters changed or the composer is not skipping. */
internal fun Composer.K(flags: Int, parametersChanged: Boolean): Boolean = parametersChanged || !skipping

internal fun DrawerState.c(): Boolean = isOpen

private val topBarColors = WeakHashMap<ColorScheme, U1_2>()

/** The scheme's default top bar colours, once built. */
internal var ColorScheme.O: U1_2?
    get() = topBarColors[this]
    set(value) {
        topBarColors[this] = value
    }
