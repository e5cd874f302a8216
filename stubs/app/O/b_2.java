// Stand-in: Compose runtime helpers under their shrunk names (Java, as the node type they set is
// Kotlin-internal).
package O;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.node.ComposeUiNode;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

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

    public static <T> Flow<T> s(Function0<? extends T> block) {
        return SnapshotStateKt.snapshotFlow(block);
    }
}
