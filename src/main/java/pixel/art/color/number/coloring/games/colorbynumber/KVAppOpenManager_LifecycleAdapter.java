/*
 * Forwards process lifecycle events to KVAppOpenManager, passing only ON_START on to onStart, and
 * only when there is no logger or the logger approves the call; onAny dispatches are ignored
 * because the manager handles no such event.
 */
package pixel.art.color.number.coloring.games.colorbynumber;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class KVAppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final KVAppOpenManager receiver;

    public KVAppOpenManager_LifecycleAdapter(KVAppOpenManager receiver) {
        this.receiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START && (!hasLogger || logger.approveCall("onStart", 1))) {
            this.receiver.onStart();
        }
    }
}
