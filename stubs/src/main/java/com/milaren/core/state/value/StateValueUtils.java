// Stand-in for the configurator host: reads a state value as a number or a boolean.
package com.milaren.core.state.value;

import com.milaren.core.api.StateValue;

public class StateValueUtils {
    public static int getInt(StateValue value) {
        return Integer.parseInt(value.getID());
    }

    public static boolean getBoolean(StateValue value) {
        return "true".equals(value.getID()) || "1".equals(value.getID());
    }
}
