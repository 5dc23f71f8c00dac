/*
 * Holds its controller only weakly, so it does not keep the controller reachable, and events are
 * dropped once the controller is collected. Otherwise each event notifies the controller's
 * delegate and, when the REFRESH_ON_EVENT flag is on, refreshes its target.
 */
package com.app.support;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class WeakActionListener implements EventHandler<Object> {
    public final WeakReference<ViewController> owner;

    public WeakActionListener(ViewController controller, AccessMarker marker) {
        this.owner = new WeakReference<>(controller);
    }

    @Override
    public final void handle(Object result, Map<String, String> attrs) {
        ViewController controller = this.owner.get();
        if (controller == null) {
            return;
        }
        ViewController.getDelegate(controller).notifyEvent();
        ConfigFlag<Boolean> flag = AdFlags.REFRESH_ON_EVENT;
        if (ConfigRepository.getInstance().get(flag).booleanValue()) {
            ViewController.getTarget(controller).refresh();
        }
    }
}
