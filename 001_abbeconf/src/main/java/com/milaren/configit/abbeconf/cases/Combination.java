package com.milaren.configit.abbeconf.cases;

import com.milaren.core.frame.rack.Position;
import com.milaren.core.frame.rack.Size;

/**
 * A candidate placement of an element: a position and a size, as produced by
 * ElementData.getCombinations.
 */
class Combination {

    /**
     * The position in which the given object should be placed
     */
    private Position position;

    /**
     * The size in which the given object should be placed
     */
    private Size size;

    Combination(Position position, Size size) {
        this.position = position;
        this.size = size;
    }

    /**
     * Copy constructor; the copy gets its own Position and Size objects, so later changes to
     * either are not shared.
     */
    Combination(Combination c) {
        this.position = Position.of(c.position);
        this.size = Size.of(c.size);
    }

    Position getPosition() {
        return this.position;
    }

    Size getSize() {
        return this.size;
    }

    int x() {
        return getPosition().x;
    }

    int y() {
        return getPosition().y;
    }

    int w() {
        return getSize().width;
    }

    int h() {
        return getSize().height;
    }

    @Override
    public String toString() {
        return "" + position + size;
    }
}
