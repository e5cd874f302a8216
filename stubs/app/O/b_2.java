// Stand-in: a Compose runtime helper under its shrunk name (Java, as the node type it sets is
// Kotlin-internal).
package O;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.node.ComposeUiNode;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class b_2 {
    private b_2() {
    }

    /** Updater.set: sets value on the node being emitted when the node is new or the value changed. */
    public static <V> void r(Composer composer, Function2<ComposeUiNode, V, Unit> setter, V value) {
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }
}
