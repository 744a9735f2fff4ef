/*
 * Holds one mandatory-element row: a component type with x, y, width and height ranges, extra
 * variable/value pairs and an insert order. Instances are built through builder() and its chained
 * setters. The position and size setters also derive the initial Position and Size from each
 * range's init value. getCombinations expands the ranges into every candidate placement, and
 * compareTo gives the sort order used for a case's element list.
 */
package com.milaren.configit.abbeconf.cases;

import com.milaren.core.frame.rack.Position;
import com.milaren.core.frame.rack.Size;

import java.util.ArrayList;
import java.util.List;

class ElementData implements Comparable<ElementData>{

    private String component;
    private RangeData x;
    private RangeData y;
    private Position initPosition;
    private RangeData width;
    private RangeData height;
    private Size initSize;

    private List<String[]> varValues;

    /**
     * Represents insert order. This value is used as reference in case two elements can be inserted at identical positions.
     */
    private int order;

    /**
     * Private, so instances come only from builder().
     */
    private ElementData(){}

    ElementData component(String comp){
        this.component = comp;
        return this;
    }

    String getComponent() {
        return component;
    }

    /**
     * Both ranges must be non-null because their init values are read here; DataSourceReader skips
     * rows where parsing returned null.
     */
    ElementData position(RangeData x, RangeData y){
        this.x = x;
        this.y = y;
        this.initPosition = Position.of(x.init, y.init);
        return this;
    }

    RangeData getX(){
        return x;
    }
    RangeData getY(){
        return y;
    }
    Position getInitPosition(){
        return initPosition;
    }

    ElementData size(RangeData width, RangeData height){
        this.width = width;
        this.height = height;
        this.initSize = Size.of(width.init,height.init);
        return this;
    }

    RangeData getWidth(){
        return width;
    }
    RangeData getHeight(){
        return height;
    }
    Size getInitSize() { return initSize; }

    ElementData vars(List<String[]> varValues){
        this.varValues = varValues;
        return this;
    }

    List<String[]> getVarValues(){
        return varValues;
    }

    ElementData order(int order){
        this.order = order;
        return this;
    }

    int getOrder(){
        return order;
    }

    static ElementData builder(){
        return new ElementData();
    }

    /**
     *
     * @return all possible positions and sizes for the current data range.
     */
    List<Combination> getCombinations() {
        // If a range's start exceeds its end, that loop never runs and the list is empty.
        List<Combination> combs = new ArrayList<>();
        // Widest and tallest sizes come first, positions run from low to high. Example: width 2-3,
        // x 1-2, height 1, y 1 gives 2×2×1×1 = 4 combinations, starting with width 3 at x 1.
        for (int  w= getWidth().end; w >= getWidth().start; w--) {
            for (int x = getX().start; x <= getX().end; x++) {
                for (int h = getHeight().end; h >= getHeight().start; h--) {
                    for (int y = getY().start; y <= getY().end; y++) {
                        combs.add(new Combination(Position.of(x,y), Size.of(w, h)));
                    }
                }
            }
        }
        return combs;
    }

    @Override
    public int compareTo(ElementData o) {
        if(o == null){
            return 0;
        }

        // Sorts by initial x, then by order. Example: x init 2 sorts before 5; with equal x, an
        // order of -1, left when the order column did not parse, sorts before 0.
        int xCompare = Integer.compare(getX().init, o.getX().init);
        if(xCompare != 0){
            return xCompare;
        }

        return Integer.compare(order, o.order);
    }

    @Override
    public String toString() {
        return ElementData.class.getSimpleName() + "[comp=" + getComponent() + ", pos="
                + getInitPosition() + ", size=" + getInitSize() + "]";
    }
}
