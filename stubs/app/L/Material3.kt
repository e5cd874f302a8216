// Stand-in: Material 3 under the shrunk names that the compiled screen classes call. Each function
// takes the composer by hand, as compiled code passes it, and runs the real Material 3 composable.
package L

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

typealias u_2 = ColorScheme
typealias c1 = SnackbarHostState

/** TopAppBarColors as packed colours: container, scrolled container, navigation icon, title, actions. */
class U1_2(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Long, @JvmField val d: Long, @JvmField val e: Long)

@Suppress("UNCHECKED_CAST")
private fun Composer.compose(content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(this, 0)

private fun color(packed: Long) = Color(packed.toULong())

/** A packed TextUnit in sp, as q0.c_2.C packs it. */
private fun textUnit(packed: Long) = Float.fromBits(packed.toInt()).sp

object T1_2 {
    @JvmStatic
    fun b(
        text: String, modifier: Nothing?, color: Color, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Nothing?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = b(
        text, modifier, color.value.toLong(), fontSize, fontWeight, letterSpacing, lineHeight, overflow, softWrap,
        maxLines, minLines, style, composer, changed, changed1, defaults,
    )

    /** Text; bit n of [defaults] leaves Text's n-th parameter (0 text ... 16 style) at its default. */
    @JvmStatic
    fun b(
        text: String, modifier: Nothing?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Nothing?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) {
        fun given(parameter: Int) = defaults and (1 shl parameter) == 0
        composer.compose {
            Text(
                text,
                color = if (given(2)) color(color) else Color.Unspecified,
                fontSize = if (given(3)) textUnit(fontSize) else TextUnit.Unspecified,
                fontWeight = fontWeight,
                letterSpacing = if (given(7)) textUnit(letterSpacing) else TextUnit.Unspecified,
                lineHeight = if (given(10)) textUnit(lineHeight) else TextUnit.Unspecified,
                overflow = if (!given(11)) TextOverflow.Clip else when (overflow) {
                    2 -> TextOverflow.Ellipsis
                    3 -> TextOverflow.Visible
                    else -> TextOverflow.Clip
                },
                softWrap = !given(12) || softWrap,
                maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
                minLines = if (given(14)) minLines else 1,
            )
        }
    }
}

object h_2 {
    /** TopAppBar. A height of 0 and the null slots are the defaults. */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun b(
        title: ComposableLambda, modifier: Modifier, navigationIcon: ComposableLambda, actions: Nothing?,
        height: Float, windowInsets: Nothing?, colors: U1_2, composer: Composer, changed: Int,
    ) = composer.compose {
        TopAppBar(
            title = title as @Composable () -> Unit,
            modifier = modifier,
            navigationIcon = navigationIcon as @Composable () -> Unit,
            expandedHeight = if (height == 0f) TopAppBarDefaults.TopAppBarExpandedHeight else height.dp,
            colors = TopAppBarColors(color(colors.a), color(colors.b), color(colors.c), color(colors.d), color(colors.e)),
        )
    }
}

object H0_2 {
    /** IconButton; bit 2 of [defaults] leaves it enabled. */
    @JvmStatic
    fun f(
        onClick: () -> Unit, modifier: Nothing?, enabled: Boolean, colors: Nothing?, content: @Composable () -> Unit,
        composer: Composer, changed: Int, defaults: Int,
    ) = composer.compose {
        IconButton(onClick = onClick, enabled = defaults and 4 != 0 || enabled, content = content)
    }

    @JvmStatic
    fun g(hostState: SnackbarHostState, modifier: Nothing?, snackbar: Nothing?, composer: Composer, changed: Int) =
        composer.compose { SnackbarHost(hostState) }
}

object E1_2 {
    /** TabRow with Material's indicator and divider. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(
        selectedTabIndex: Int, modifier: Nothing?, containerColor: Color, contentColor: Long, indicator: Nothing?,
        divider: Nothing?, tabs: ComposableLambda, composer: Composer, changed: Int,
    ) = composer.compose {
        TabRow(selectedTabIndex, containerColor = containerColor, contentColor = color(contentColor), tabs = tabs as @Composable () -> Unit)
    }
}

object w1_2 {
    /**
     * Tab with a text. The shrinker folded the callers' constant default mask into this method:
     * modifier, enabled and both content colours are always Material's defaults.
     */
    @JvmStatic
    fun b(
        selected: Boolean, onClick: () -> Unit, modifier: Nothing?, enabled: Boolean, text: @Composable () -> Unit,
        selectedContentColor: Long, unselectedContentColor: Long, composer: Composer, changed: Int,
    ) = composer.compose { Tab(selected = selected, onClick = onClick, text = text) }
}
