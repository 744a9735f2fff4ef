// Stand-in for the configurator host: a role of a rack.
package com.milaren.core.api;

public interface Role {
    boolean isNone();

    boolean isIllegal();
}
