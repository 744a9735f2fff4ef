// Stand-in for the configurator host: the state variables of a component, by id.
package com.milaren.core.state;

import java.util.LinkedHashMap;
import java.util.Map;

public class StateVector {
    private final Map<String, StateVar> vars = new LinkedHashMap<>();

    public void add(StateVar var) {
        vars.put(var.getID(), var);
    }

    public boolean existVar(String id) {
        return vars.containsKey(id);
    }

    /** The variable, null if there is none of that id. */
    public StateVar getVar(String id) {
        return vars.get(id);
    }
}
