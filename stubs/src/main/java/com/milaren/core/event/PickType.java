// Stand-in for the configurator host: the kinds of pick.
package com.milaren.core.event;

public enum PickType {
    SENSOR
}
