// Stand-in for the configurator host: made on a model folder, it holds the world and the host's services.
package com.milaren.core.api;

import com.milaren.core.ModelFolder;
import com.milaren.core.World;
import com.milaren.core.event.BackgroundJobEventController;
import com.milaren.exporter.dte.DTEController;

import java.io.File;

public class Manager {
    private final ModelFolder folder;
    private final World world = new World();
    private final BackgroundJobEventController jobs = new BackgroundJobEventController();
    private final DTEController dte;

    public Manager(File folder) {
        this.folder = new ModelFolder(folder);
        this.dte = new DTEController(this.folder, world);
    }

    public ModelFolder getDataSourceManager() {
        return folder;
    }

    public ModelFolder getSystem() {
        return folder;
    }

    public World getConfiguration() {
        return world;
    }

    public BackgroundJobEventController getBackgroundJobEventController() {
        return jobs;
    }

    public DTEController getDTEController() {
        return dte;
    }
}
