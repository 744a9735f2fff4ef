// Stand-in for the configurator host: an exporter, handed the manager and its dataset by the host.
package com.milaren.core;

import com.milaren.core.api.Dataset;
import com.milaren.core.api.Manager;

import java.util.Collection;

public abstract class Exporter {
    private Manager manager;
    private Dataset data;

    /** The host's hand-over. */
    public void setup(Manager manager, Dataset data) {
        this.manager = manager;
        this.data = data;
    }

    protected Manager getManager() {
        return manager;
    }

    protected Dataset getData() {
        return data;
    }

    public abstract void prepareData(Collection<String> notUsed);

    public abstract String getDataString();
}
