// Stand-in for the configurator host: cells of a rack, nearest first.
package com.milaren.core.frame.rack;

import java.util.ArrayList;
import java.util.Collection;

public class Range<T> extends ArrayList<T> {
    public Range(Collection<T> items) {
        super(items);
    }

    public T getFirst() {
        return get(0);
    }
}
