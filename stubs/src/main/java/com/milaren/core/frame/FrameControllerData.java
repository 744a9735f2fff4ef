// Stand-in for the configurator host: the kinds of frame controller.
package com.milaren.core.frame;

public class FrameControllerData {
    public enum FrameControllerType {
        RACK
    }
}
