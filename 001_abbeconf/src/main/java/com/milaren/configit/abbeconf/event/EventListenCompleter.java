package com.milaren.configit.abbeconf.event;

import com.milaren.core.api.Configuration;
import com.milaren.core.api.Dataset;
import com.milaren.core.api.StateValue;
import com.milaren.core.complete.CompleterSkeleton;
import com.milaren.core.event.BackgroundJobEventController;
import com.milaren.core.state.StateConstants;
import com.milaren.core.state.StateVar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Completer that, when configured, flags a boolean world variable on completion and registers a
 * listener that clears it once background jobs finish.
 */
public class EventListenCompleter extends CompleterSkeleton {
    private static final Logger logger = LoggerFactory.getLogger(EventListenCompleter.class);

    private static final String SAVEASYNC_VAR = "saveasync_worldvar";

    private StateVar saveVar;

    @Override
    protected void init() {
        super.init();


        final Configuration configuration = getConfiguration();
        final Dataset data = getData();

        // check if the async save pattern is enabled

        String saveAsyncVarName = null;
        // The constant holds the name of the state variable to use; without it the pattern stays
        // off.
        if (data.existConstant(SAVEASYNC_VAR)) {
            saveAsyncVarName = data.getConstantValue(SAVEASYNC_VAR);
        }

        // if not enabled, stop the initializing process
        if (saveAsyncVarName == null) {
            logger.error("No constant '" + SAVEASYNC_VAR +
                         "' specified - save async pattern was not enabled.");

            return;
        }

        // get the specified save var from the state vector
        if (configuration.getWorldComponent()
                .getStateVector().existVar(saveAsyncVarName)) {

            // saveVar stays null if the world state vector has no variable of that name.
            saveVar = configuration.getWorldComponent()
                    .getStateVector().getVar(saveAsyncVarName);
        }

        // check if the save var was found
        if (saveVar == null) {
            logger.error("Save variable '" + saveAsyncVarName +
                         "' was not found - save async pattern was not enabled.");

            return;
        }

        // check if the save var is a boolean state var
        if (saveVar.getValueType() != StateConstants.ValueType.VAL_BOOLEAN) {
            logger.error("Save variable '" + saveAsyncVarName +
                         "' is not of type boolean - save async pattern was not enabled.");
            saveVar = null;

            return;
        }

        // if all ok, add a listener to the controller
        final SaveBackgroundJobListener saveBackgroundJobListener =
                new SaveBackgroundJobListener(configuration, saveVar);

        // The listener is added only when every check above passed, so a misconfiguration leaves
        // no listener.
        BackgroundJobEventController backgroundJobEventController = getManager().getBackgroundJobEventController();
        backgroundJobEventController.addListener(saveBackgroundJobListener);

        logger.debug("Save background listener added to Background Job Controller");

    }

    /**
     * This completer supports separate completion.
     */
    public boolean doCompleteSupported() {
        return true;
    }

    /**
     * Sets the save variable to true.
     *
     * @return always true
     */
    public boolean doComplete() {

        // Nothing is set when init did not enable the save async pattern.
        if (saveVar != null) {
            saveVar.setValue(StateValue.TRUE);
        }

        return true;
    }
}
