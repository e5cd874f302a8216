// Stand-in: Material 3's LocalColorScheme and its token lookup under their shrunk names
// (ColorSchemeKeyTokens is Kotlin-internal, so reached from Java).
package L;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.tokens.ColorSchemeKeyTokens;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class w_2 {
    public static final ProvidableCompositionLocal<ColorScheme> a = ColorSchemeKt.getLocalColorScheme();

    private w_2() {
    }

    /** The scheme's colour, packed, for the token with this ordinal. */
    public static long c(ColorScheme scheme, int token) {
        return ColorSchemeKt.fromToken(scheme, ColorSchemeKeyTokens.values()[token]);
    }
}
