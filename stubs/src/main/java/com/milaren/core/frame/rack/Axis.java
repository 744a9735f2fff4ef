// Stand-in for the configurator host: the axes of a rack: X along a row, Y down a column.
package com.milaren.core.frame.rack;

public enum Axis {
    X, Y
}
