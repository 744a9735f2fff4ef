/*
 * Tests the completer that flags a boolean world variable while a save runs in the background.
 * Each test adds a "saving" variable set to "false" on the world component. It then runs a new
 * completer over a dataset that may name that variable, and may post a background job update
 * listing finished and still-running jobs.
 */
package com.milaren.configit.abbeconf.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.milaren.core.api.Dataset;
import com.milaren.core.api.Manager;
import com.milaren.core.event.BackgroundJobEvent;
import com.milaren.core.state.StateConstants.ValueType;
import com.milaren.core.state.StateVar;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The save-async completer, run as the host runs it on a world variable "saving". */
class EventListenCompleterTest {

    /**
     * Both complete calls in one test use this manager, so they add their variables to the same
     * world component.
     */
    private final Manager manager = new Manager(new File("."));

    /** Adds the world variable, hands a new completer the manager and dataset, and completes. */
    private StateVar complete(ValueType type, Dataset data) {
        StateVar saving = new StateVar("saving", type, "false");
        manager.getConfiguration().getWorldComponent().getStateVector().add(saving);
        EventListenCompleter completer = new EventListenCompleter();
        completer.setup(manager, data);
        completer.doComplete();
        return saving;
    }

    private void jobUpdate(List<String> done, List<String> inProgress) {
        manager.getBackgroundJobEventController().jobUpdate(new BackgroundJobEvent(done, inProgress));
    }

    @Test
    void completionFlagsTheVariableUntilTheJobsAreDone() {
        // Completion sets the named variable to true.
        StateVar saving = complete(ValueType.VAL_BOOLEAN, new Dataset().constant("saveasync_worldvar", "saving"));
        assertEquals("true", saving.getValue().getID());

        // With save done and no job in progress, the flag goes back to false.
        jobUpdate(Collections.singletonList("save"), Collections.emptyList());
        assertEquals("false", saving.getValue().getID());
    }

    @Test
    void aJobStillInProgressLeavesTheFlag() {
        StateVar saving = complete(ValueType.VAL_BOOLEAN, new Dataset().constant("saveasync_worldvar", "saving"));

        // An upload still in progress keeps the flag true even though save is done.
        jobUpdate(Collections.singletonList("save"), Collections.singletonList("upload"));

        assertEquals("true", saving.getValue().getID());
    }

    @Test
    void withoutABooleanSaveVariableCompletionWritesNothingAndRegistersNoListener() {
        // First a dataset with no saveasync_worldvar constant, then a variable of string type:
        // neither completion changes its variable.
        StateVar withoutConstant = complete(ValueType.VAL_BOOLEAN, new Dataset());
        StateVar notBoolean = complete(ValueType.VAL_STRING, new Dataset().constant("saveasync_worldvar", "saving"));
        assertEquals(Arrays.asList("false", "false"),
                Arrays.asList(withoutConstant.getValue().getID(), notBoolean.getValue().getID()));

        // Setting both to true and then reporting save done shows that no listener resets them.
        withoutConstant.setValue("true");
        notBoolean.setValue("true");
        jobUpdate(Collections.singletonList("save"), Collections.emptyList());

        assertEquals(Arrays.asList("true", "true"),
                Arrays.asList(withoutConstant.getValue().getID(), notBoolean.getValue().getID()));
    }
}
