// Stand-in for the configurator host: the value of a state variable, identified by its text.
package com.milaren.core.api;

public class StateValue {
    public static final StateValue TRUE = new StateValue("true");
    public static final StateValue FALSE = new StateValue("false");

    private final String id;

    public StateValue(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
