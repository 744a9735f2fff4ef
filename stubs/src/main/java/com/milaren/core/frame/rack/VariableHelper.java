// Stand-in for the configurator host: the state variables that give sizes and the rack's available area.
package com.milaren.core.frame.rack;

import com.milaren.core.api.BaseComponent;
import com.milaren.core.state.StateVar;

public class VariableHelper {
    private final BaseComponent rack;

    public VariableHelper(BaseComponent rack) {
        this.rack = rack;
    }

    /** The component's width or height variable, null if it has none. */
    public StateVar getSizeVar(BaseComponent component, Axis axis) {
        return component.getStateVector().getVar(axis == Axis.X ? "width" : "height");
    }

    /** The rack's available_width or available_height variable. */
    public StateVar getAvailablityVar(Axis axis) {
        return rack.getStateVector().getVar(axis == Axis.X ? "available_width" : "available_height");
    }
}
