// Stand-in for the configurator host: a component of a type, with its state and its frame.
package com.milaren.core;

import com.milaren.core.api.Component;
import com.milaren.core.api.RackController;
import com.milaren.core.frame.FrameController;
import com.milaren.core.frame.FrameControllerData.FrameControllerType;
import com.milaren.core.state.StateVar;
import com.milaren.core.state.StateVector;

public class ComponentState implements Component, ComponentInfo {
    private final World world;
    private final TypeData type;
    private final String id;
    private final StateVector state = new StateVector();
    private final RackController rackController;

    ComponentState(World world, TypeData type, String id) {
        this.world = world;
        this.type = type;
        this.id = id;
        for (StateVar var : type.vars) {
            state.add(var.copy());
        }
        this.rackController = type.rack ? new RackController(this) : null;
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public void finishState() {
    }

    @Override
    public StateVector getStateVector() {
        return state;
    }

    @Override
    public String getTypeID() {
        return type.getID();
    }

    @Override
    public boolean isComponent() {
        return true;
    }

    @Override
    public boolean isTypeOfActor(String actorType) {
        return type.actorType.equals(actorType);
    }

    @Override
    public TypeData getTypeData() {
        return type;
    }

    public FrameController getFrameController(FrameControllerType frameType) {
        return frameType == FrameControllerType.RACK ? rackController : null;
    }

    /** Takes the component off its rack and out of the world. */
    public void delete() {
        world.delete(this);
    }

    /** Makes this component the world's current one. */
    public void pick() {
        world.pick(this);
    }

    @Override
    public String toString() {
        return id;
    }
}
