// Stand-in for the configurator host: anything with an id.
package com.milaren.util;

public interface Selectable {
    String getID();
}
