// Stand-in for the configurator host: sends background-job updates to its listeners.
package com.milaren.core.event;

import java.util.ArrayList;
import java.util.List;

public class BackgroundJobEventController {
    private final List<BackgroundJobListener> listeners = new ArrayList<>();

    public void addListener(BackgroundJobListener listener) {
        listeners.add(listener);
    }

    /** The host's call: sends the update to every listener. */
    public void jobUpdate(BackgroundJobEvent event) {
        for (BackgroundJobListener listener : listeners) {
            listener.jobUpdate(event);
        }
    }
}
