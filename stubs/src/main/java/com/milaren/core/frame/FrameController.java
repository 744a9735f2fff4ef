// Stand-in for the configurator host: the controller of a component's frame.
package com.milaren.core.frame;

public interface FrameController {
}
