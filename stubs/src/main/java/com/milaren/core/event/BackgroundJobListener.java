// Stand-in for the configurator host: listens to updates on the background jobs.
package com.milaren.core.event;

public interface BackgroundJobListener {
    void jobUpdate(BackgroundJobEvent event);
}
