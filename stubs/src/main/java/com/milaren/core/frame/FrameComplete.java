// Stand-in for the configurator host: a completer that completes one frame.
package com.milaren.core.frame;

import com.milaren.core.api.BaseComponent;

public interface FrameComplete {
    boolean doComplete(BaseComponent frame);
}
