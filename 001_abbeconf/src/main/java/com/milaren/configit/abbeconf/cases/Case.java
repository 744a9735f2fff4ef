/*
 * Declares an interface of three no-argument operations; it sets no calling order.
 */
package com.milaren.configit.abbeconf.cases;

public interface Case {
    void construct();

    boolean isHonoured();

    void refreshBehaviors();
}
