// Stand-in for the configurator host: a state variable: its value type, value and legal values.
package com.milaren.core.state;

import com.milaren.core.api.StateValue;
import com.milaren.core.state.StateConstants.ValueType;

import java.util.ArrayList;
import java.util.List;

public class StateVar {
    private final String id;
    private final ValueType type;
    private final List<StateValue> legalValues = new ArrayList<>();
    private StateValue value;

    public StateVar(String id, ValueType type, String value, String... legalValues) {
        this.id = id;
        this.type = type;
        this.value = new StateValue(value);
        for (String legal : legalValues) {
            this.legalValues.add(new StateValue(legal));
        }
    }

    public StateVar copy() {
        StateVar copy = new StateVar(id, type, value.getID());
        copy.legalValues.addAll(legalValues);
        return copy;
    }

    public String getID() {
        return id;
    }

    public ValueType getValueType() {
        return type;
    }

    public StateValue getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = new StateValue(value);
    }

    public void setValue(StateValue value) {
        this.value = value;
    }

    public List<StateValue> getLegalValues() {
        return legalValues;
    }
}
