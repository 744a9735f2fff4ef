// Stand-in for the configurator host: a component type: its id, actor type, frame and state variables.
package com.milaren.core;

import com.milaren.core.state.StateConstants.ValueType;
import com.milaren.core.state.StateVar;

import java.util.ArrayList;
import java.util.List;

public class TypeData {
    private final String id;
    final String actorType;
    final boolean rack;
    final List<StateVar> vars = new ArrayList<>();

    /**
     * @param rack whether components of this type carry a RACK frame controller
     */
    public TypeData(String id, String actorType, boolean rack) {
        this.id = id;
        this.actorType = actorType;
        this.rack = rack;
    }

    /** Adds a state variable with its default value and legal values. */
    public TypeData var(String varId, ValueType type, String defaultValue, String... legalValues) {
        vars.add(new StateVar(varId, type, defaultValue, legalValues));
        return this;
    }

    public String getID() {
        return id;
    }
}
