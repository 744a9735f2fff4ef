// Stand-in for the configurator host: a step on a rack; rows count downwards.
package com.milaren.core.frame.rack;

public enum Direction {
    UP(0, -1), DOWN(0, 1), RIGHT(1, 0);

    public final int dx;
    public final int dy;

    Direction(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
