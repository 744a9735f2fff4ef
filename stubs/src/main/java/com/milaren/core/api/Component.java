// Stand-in for the configurator host: a component created from a component type.
package com.milaren.core.api;

public interface Component extends BaseComponent {
    boolean isTypeOfActor(String actorType);
}
