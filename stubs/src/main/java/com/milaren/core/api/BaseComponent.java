// Stand-in for the configurator host: a component of the world, or the world's own component.
package com.milaren.core.api;

import com.milaren.core.World;
import com.milaren.core.state.StateVector;
import com.milaren.util.Selectable;

public interface BaseComponent extends Selectable {
    World getWorld();

    void finishState();

    StateVector getStateVector();

    String getTypeID();

    boolean isComponent();
}
