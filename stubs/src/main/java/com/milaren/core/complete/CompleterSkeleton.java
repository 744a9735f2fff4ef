// Stand-in for the configurator host: a completer, handed the manager and its dataset by the host.
package com.milaren.core.complete;

import com.milaren.core.api.Configuration;
import com.milaren.core.api.Dataset;
import com.milaren.core.api.Manager;

public abstract class CompleterSkeleton {
    private Manager manager;
    private Dataset data;

    /** The host's hand-over; it then initializes the completer. */
    public void setup(Manager manager, Dataset data) {
        this.manager = manager;
        this.data = data;
        init();
    }

    protected void init() {
    }

    protected Manager getManager() {
        return manager;
    }

    protected Dataset getData() {
        return data;
    }

    protected Configuration getConfiguration() {
        return manager.getConfiguration();
    }

    public abstract boolean doCompleteSupported();

    public abstract boolean doComplete();
}
