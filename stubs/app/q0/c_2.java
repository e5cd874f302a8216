// Stand-in: text units under their shrunk names, packed as the compiled code passes them.
package q0;

import androidx.compose.ui.unit.TextUnitKt;

public final class c_2 {
    private c_2() {
    }

    /** n sp as a packed TextUnit. */
    public static long C(int n) {
        return TextUnitKt.getSp(n);
    }
}
