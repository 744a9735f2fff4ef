// Stand-in for the configurator host: the components of a configuration.
package com.milaren.core.api;

import java.util.Collection;
import java.util.List;

public interface Configuration {
    Collection<Component> getAllComponents();

    List<BaseComponent> getAllGenericComponents();

    BaseComponent getWorldComponent();
}
