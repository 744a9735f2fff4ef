// Stand-in for the configurator host: a component's type information.
package com.milaren.core;

public interface ComponentInfo {
    TypeData getTypeData();
}
