// Stand-in for the configurator host: components that share an item number.
package com.milaren.exporter.dte;

import com.milaren.core.api.BaseComponent;

import java.util.List;

public class Group {
    private final List<BaseComponent> components;

    Group(List<BaseComponent> components) {
        this.components = components;
    }

    public List<BaseComponent> getComponents() {
        return components;
    }
}
