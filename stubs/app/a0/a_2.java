// Stand-in: modifier helpers under their shrunk names (materializeModifier is Kotlin-internal).
package a0;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

public final class a_2 {
    private a_2() {
    }

    /** A modifier that the compiled top bar adds with an argument whose meaning is lost: kept plain. */
    public static Modifier a(Modifier modifier, w.c0_2 unknown) {
        return modifier;
    }

    public static Modifier c(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
