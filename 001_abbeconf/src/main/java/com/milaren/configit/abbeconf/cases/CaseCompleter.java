/*
 * Completes rack components by choosing and building a case for each one. init loads the two rack
 * data sources, the behaviors folder constant, the transitions table and the actor-type filter.
 * doComplete then gathers the top-level components whose actor type is in that filter and passes
 * each one through canRun and runOn. Each component gets its own CaseFactory, which is kept across
 * runs so the factory can compare the component's current case variables with the previous run and
 * pick a transition. Factories whose components have left the configuration are dropped on every
 * lookup.
 */
package com.milaren.configit.abbeconf.cases;

import com.milaren.core.ComponentState;
import com.milaren.core.api.BaseComponent;
import com.milaren.core.api.Component;
import com.milaren.core.api.Manager;
import com.milaren.core.complete.CompleterSkeleton;
import com.milaren.core.datasource.DataSource;
import com.milaren.core.frame.FrameComplete;
import com.milaren.core.frame.FrameController;
import com.milaren.core.frame.FrameControllerData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CaseCompleter extends CompleterSkeleton implements FrameComplete {

    private static final Logger logger = LoggerFactory.getLogger( "com.milaren.configit.abbeconf.cases." + CaseCompleter.class.getSimpleName() );

    private static final String DATA_SOURCE_RACK_VARS_TO_CASE = "rack_var_to_case";

    private static final String DATA_SOURCE_RACK_MANDATORIES = "rack_mandatories";

    private static final String CONSTANT_CASE_BEHAVIORS_PATH = "case_behaviors_path";

    private static final String CONSTANT_TRANSITIONS = "transitions";

    private static final String CONSTANT_TOAS = "components";

    /**
     * One factory per component, reused across calls so transition detection sees the previous
     * variable state of that same component.
     */
    private Map<Component, CaseFactory> factories = new HashMap<>();

    private DataSource varsToCase;

    private DataSource mandatory;

    private String behaviorsFolderPath;

    private Map<String, CaseFactory.Transition> transitions;

    /**
     * Stays null if init throws before its last step; doComplete and canRun treat null as the
     * signal that init failed.
     */
    private Collection<String> toaFilter;


    @Override
    protected void init() {
        try{
            Manager manager = getManager();
            varsToCase = manager.getDataSourceManager().getDataSource(DATA_SOURCE_RACK_VARS_TO_CASE, Collections.emptyMap());
            mandatory = manager.getDataSourceManager().getDataSource(DATA_SOURCE_RACK_MANDATORIES, Collections.emptyMap());
            behaviorsFolderPath = getData().getConstantValue(CONSTANT_CASE_BEHAVIORS_PATH);
            this.transitions = readTransitions();
            // Assigned last, so a non-null filter means every earlier step finished without an
            // exception.
            this.toaFilter = readFilter();
        }catch(Exception e){
            logger.error("Failed initializing RackCompleter", e);
            e.printStackTrace();
        }
    }

    private Collection<String> readFilter() {
        // Without a components list the filter is empty, so getComponents finds nothing and
        // doComplete reports success without running any case.
        if (! getData().existList(CONSTANT_TOAS)) {
            return Collections.emptyList();
        }

        return getData().getListAsStrings(CONSTANT_TOAS);
    }

    private Map<String, CaseFactory.Transition> readTransitions() {
        if (! getData().existTable(CONSTANT_TRANSITIONS) ) {
            return Collections.emptyMap();
        }
        Map<String, String> data = getData().getTableAsMap(CONSTANT_TRANSITIONS);

        Map<String, CaseFactory.Transition> transitions = new HashMap<>();
        for ( Map.Entry<String, String> e : data.entrySet() ) {
            CaseFactory.Transition t = CaseFactory.Transition.fromString(e.getValue());
            // An unrecognized value is logged but still stored as null; CaseFactory treats a null
            // transition as STANDARD.
            if ( t == null ) {
                logger.error("Transition type is not recognized: " + e.getValue());
            }
            transitions.put(e.getKey(), t);
        }
        return transitions;
    }

    public boolean doCompleteSupported() {
        return true;
    }

    public boolean doComplete() {
        if (toaFilter == null) { // init failed
            return false;
        }
        boolean success = true;
        // Keeps going after a failure so every component is attempted; the overall result is false
        // if any one of them fails.
        for(BaseComponent c : getComponents() ){
            if(! doComplete(c)){
                success = false;
            }
        }
        return success;
    }

    private Collection<Component> getComponents() {
        Collection<Component> components = new ArrayList<>();
        for ( Component c : getConfiguration().getAllComponents() ) {
            // Filter out actors at top level
            if ( c instanceof ComponentState ) {
                // A component is kept as soon as it matches any listed actor type; the break stops
                // it from being added once per matching type.
                for ( String toa : this.toaFilter) {
                    if ( c.isTypeOfActor(toa) ) {
                        components.add(c);
                        break;
                    }
                }
            }
        }

        return components;
    }

    public boolean doComplete(BaseComponent frame) {
        logger.info("Running case completer on '{}'", frame);
        if(! canRun(frame)){
            return false;
        }
        // The cast relies on canRun having confirmed that the frame is a component.
        boolean constructed = runOn((ComponentState)frame);
        // Runs whether construction succeeded or not.
        frame.getWorld().getCurrentComponent().pick();
        return constructed;
    }

    private boolean runOn(ComponentState frame) {
        CaseFactory factory = getFactory(frame);
        Case theCase = factory.getCase(frame);
        logger.info("Constructing: {}", theCase);
        try{
            // Behaviors are refreshed before isHonoured is checked, so the honoured test sees the
            // current behaviors for this case.
            theCase.refreshBehaviors();
            if(! theCase.isHonoured()){ // skip construction if the case is already honoured
                theCase.construct();
            }
        }catch(Exception e){
            // Any exception from refreshing or constructing is logged and reported as false rather
            // than thrown to the caller.
            logger.error("Failed while constructing case: " + theCase);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private CaseFactory getFactory(ComponentState frame) {
        // Example: the first call for a rack creates its factory, and later calls return the same
        // instance together with its remembered variable state.
        if(! factories.containsKey(frame)){
            factories.put(frame, new CaseFactory(varsToCase, mandatory, transitions, behaviorsFolderPath));
        }

        // remove factories for components that have been deleted
        Set<Component> deletedComps = new HashSet<>(factories.keySet());
        // What remains are components that are no longer in the configuration, and their factories
        // are removed.
        deletedComps.removeAll(getConfiguration().getAllComponents());
        deletedComps.forEach(c -> {
            CaseFactory factory = factories.remove(c);
            // TODO: do something to free factory !
        });

        return factories.get(frame);
    }

    private boolean canRun(BaseComponent frame) {
        if (toaFilter == null) { // init failed
            return false;
        }

        if(! frame.isComponent()){
            logger.error("Not a component : {}", frame);
            return false;
        }

        ComponentState comp = (ComponentState) frame;

        // Only components that have a RACK frame controller are handled; any others are logged and
        // rejected.
        FrameController rackController = comp.getFrameController(FrameControllerData.FrameControllerType.RACK);
        if(rackController == null){
            logger.error("Called on '{}' which does not have a Rack Controller", frame);
            return false;
        }

        return true;
    }


}
