/*
 * Stores an initial value plus an inclusive start-end range; the one-argument constructor makes
 * all three equal.
 */
package com.milaren.configit.abbeconf.cases;

class RangeData {
    int init;
    int start;
    int end;

    RangeData(int value) {
        this.init = value;
        this.start = value;
        this.end = value;
    }

    RangeData(int init, int start, int end) {
        this.init = init;
        this.start = start;
        this.end = end;
    }

    /**
     * Both ends are inclusive: for [3-5], the values 3 and 5 pass and 6 fails.
     */
    boolean isContained(int value) {
        return (value >= start) && (value <= end);
    }

    @Override
    public String toString() {
        return "{" + init + "}" + "[" + start + "-" + end + "]";
    }
}
