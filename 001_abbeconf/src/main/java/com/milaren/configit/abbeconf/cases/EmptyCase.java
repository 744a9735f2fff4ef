/*
 * Case used when no single case matches the rack's variables. It is never honoured, so runOn calls
 * construct, which only logs a warning.
 */
package com.milaren.configit.abbeconf.cases;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class EmptyCase implements Case {

    private static final Logger logger = LoggerFactory.getLogger( "com.milaren.configit.abbeconf.cases." + EmptyCase.class.getSimpleName() );

    EmptyCase(){
    }

    @Override
    public void construct() {
        logger.warn("Executed empty case...");
    }

    @Override
    public boolean isHonoured() {
        return false;
    }

    @Override
    public void refreshBehaviors() {
        logger.warn("Refreshed empty case behaviors...");
    }
}
