// Stand-in for the configurator host: the component types and the components of a configuration.
package com.milaren.core;

import com.milaren.core.api.BaseComponent;
import com.milaren.core.api.Component;
import com.milaren.core.api.Configuration;
import com.milaren.core.api.RackController;
import com.milaren.core.event.PickEvent;
import com.milaren.core.frame.FrameControllerData.FrameControllerType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class World implements Configuration {
    private static final Logger logger = LoggerFactory.getLogger(World.class);

    private final Map<String, TypeData> types = new HashMap<>();
    private final List<ComponentState> components = new ArrayList<>();
    private final ComponentState worldComponent = new ComponentState(this, new TypeData("world", "world", false), "world");
    private ComponentState current = worldComponent;
    private int lastId;

    public void defineType(TypeData type) {
        types.put(type.getID(), type);
    }

    /** Creates a component of the type, every variable at its default. */
    public ComponentState createComponent(String typeId) {
        ComponentState component = new ComponentState(this, types.get(typeId), typeId + "_" + (++lastId));
        components.add(component);
        return component;
    }

    void delete(ComponentState component) {
        components.remove(component);
        for (ComponentState c : components) {
            RackController rack = (RackController) c.getFrameController(FrameControllerType.RACK);
            if (rack != null) {
                rack.remove(component);
            }
        }
    }

    void pick(ComponentState component) {
        current = component;
    }

    @Override
    public Collection<Component> getAllComponents() {
        return new ArrayList<>(components);
    }

    @Override
    public List<BaseComponent> getAllGenericComponents() {
        return new ArrayList<>(components);
    }

    @Override
    public ComponentState getWorldComponent() {
        return worldComponent;
    }

    public ComponentState getCurrentComponent() {
        return current;
    }

    public void sendPickEvent(PickEvent event) {
        logger.info("Pick event: {}", event);
    }
}
