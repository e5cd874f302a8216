// Stand-in: the compound-key-hash update that compiled layout code runs after emitting a node.
package p;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class d_2 {
    private d_2() {
    }

    public static void f(int remembered, Composer composer, int hash, Function2<ComposeUiNode, Integer, Unit> setter) {
        composer.updateRememberedValue(remembered);
        composer.apply(hash, setter);
    }
}
