// Stand-in for the configurator host: an update on the host's background jobs.
package com.milaren.core.event;

import java.util.Collection;

public class BackgroundJobEvent {
    private final Collection<String> done;
    private final Collection<String> inProgress;

    public BackgroundJobEvent(Collection<String> done, Collection<String> inProgress) {
        this.done = done;
        this.inProgress = inProgress;
    }

    public Collection<String> getDone() {
        return done;
    }

    public Collection<String> getInProgress() {
        return inProgress;
    }
}
