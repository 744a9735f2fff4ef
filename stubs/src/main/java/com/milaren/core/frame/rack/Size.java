// Stand-in for the configurator host: the size of a component on a rack, in cells.
package com.milaren.core.frame.rack;

public final class Size {
    public final int width;
    public final int height;

    private Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static Size of(int width, int height) {
        return new Size(width, height);
    }

    public static Size of(Size s) {
        return new Size(s.width, s.height);
    }

    public int get(Axis axis) {
        return axis == Axis.X ? width : height;
    }

    @Override
    public String toString() {
        return "[" + width + "x" + height + "]";
    }
}
