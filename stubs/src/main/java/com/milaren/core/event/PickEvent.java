// Stand-in for the configurator host: a pick on a component.
package com.milaren.core.event;

import com.milaren.core.api.BaseComponent;

public class PickEvent {
    private final PickType type;
    private final BaseComponent component;
    private final String text;

    public PickEvent(PickType type, BaseComponent component, String text) {
        this.type = type;
        this.component = component;
        this.text = text;
    }

    @Override
    public String toString() {
        return type + " on " + component + " (" + text + ")";
    }
}
