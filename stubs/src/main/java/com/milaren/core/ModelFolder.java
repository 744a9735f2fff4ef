// Stand-in for the configurator host: the model folder, serving its data sources and file URLs.
package com.milaren.core;

import com.milaren.core.datasource.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class ModelFolder {
    private final File folder;

    public ModelFolder(File folder) {
        this.folder = folder;
    }

    /** Reads {@code <folder>/<name>.csv}; the parameters are not used. */
    public DataSource getDataSource(String name, Map<String, String> parameters) {
        try {
            return new DataSource(new File(folder, name + ".csv"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public URL getURL(String path) throws MalformedURLException {
        return new File(folder, path).toURI().toURL();
    }
}
