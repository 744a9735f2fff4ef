/*
 * Reacts to background job updates: once at least one job has finished and none is in progress, it
 * sets the given state variable to false and sends a sensor pick event on the world component. The
 * configuration must also be a World, because it is cast to one for sending.
 */
package com.milaren.configit.abbeconf.event;

import com.milaren.core.World;
import com.milaren.core.api.Configuration;
import com.milaren.core.api.StateValue;
import com.milaren.core.event.BackgroundJobEvent;
import com.milaren.core.event.BackgroundJobListener;
import com.milaren.core.event.PickEvent;
import com.milaren.core.event.PickType;
import com.milaren.core.state.StateVar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaveBackgroundJobListener implements BackgroundJobListener {
    private static final Logger logger = LoggerFactory.getLogger(SaveBackgroundJobListener.class);

    private Configuration configuration;
    private StateVar var;

    public SaveBackgroundJobListener(Configuration configuration, StateVar var) {
        this.configuration = configuration;
        this.var = var;
    }

    public void jobUpdate(BackgroundJobEvent e) {


        logger.debug("Save background listener called");
        // An update with no finished jobs does not count as completion, even when nothing is in
        // progress.
        if (!e.getDone().isEmpty() && e.getInProgress().isEmpty()) {

            var.setValue(StateValue.FALSE);

            // all background jobs are done - fire a sensor pick event on the world component
            ((World) configuration).sendPickEvent(
                    new PickEvent(PickType.SENSOR,
                                  configuration.getWorldComponent(), "test"));

        }
    }
}
