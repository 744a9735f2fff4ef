// Stand-in for the configurator host: the value types of state variables.
package com.milaren.core.state;

public class StateConstants {
    public enum ValueType {
        VAL_BOOLEAN, VAL_INT, VAL_STRING
    }
}
