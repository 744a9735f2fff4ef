package com.milaren.configit.abbeconf.cases;

import com.milaren.core.api.BaseComponent;
import com.milaren.core.frame.rack.Axis;
import com.milaren.core.frame.rack.Position;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class can be run after the position of some components has been mirrored on Y axis.
 * Replaces components located at the mirrored position from where they were before (similar to physical).
 */
class MirrorCase extends BaseCase {

    private static final Logger logger = LoggerFactory.getLogger( "com.milaren.configit.abbeconf.cases." + MirrorCase.class.getSimpleName() );

    private static final String BEHAVIOR_SOURCE = MirrorCase.class.toString();

    MirrorCase(String name, BaseComponent rack, Collection<ElementData> insertElms, String behaviorsPath) {
        super(name, rack, insertElms, behaviorsPath);
    }

    @Override
    public void construct() {

        Collection<ElementData> insertElms = getInsertElms();
        if (insertElms != null) {

            // Candidates are captured before disconnecting, so existing components can be reused
            // at their old positions.
            Map<Position, BaseComponent> candidatesForReuse = findCandidatesForReuse();
            // find mandatory components, as they can be referenced if replacement is needed
            Collection<BaseComponent> currentMandatories = findCurrentMandatories();

            // replace components because their position changes.
            rackController.unloadBehaviors(BEHAVIOR_SOURCE);
            disconnectAll();

            // reload mandatory components so they are reused instead of newly placed.
            refreshBehaviors();

            // re-insert mandatory components
            insertOrDeleteMandatoryComponents(candidatesForReuse, currentMandatories);

            // delete optionals at positions that are not allowed anymore.
            deleteComponentsInUnavailablePositions(candidatesForReuse);

            // re-insert the optionals at their mirrored positions, or delete them
            mirrorOptionals(candidatesForReuse);

            deleteUnusedComponents(candidatesForReuse);

        } else {
            logger.warn("No elements to insert for case '{}'", getName());
        }
    }

    private void mirrorOptionals(Map<Position, BaseComponent> currentOptionals) {
        // loop through optionals, mirror their positions and re-insert them.
        // Note: unless a new component has been inserted on the mirrored position,
        //  the optionals will be replaced with the same elements.

        Iterator<Map.Entry<Position, BaseComponent>> iterator = currentOptionals.entrySet().iterator();
        while( iterator.hasNext() ) {
            Map.Entry<Position, BaseComponent> entry = iterator.next();
            BaseComponent component = entry.getValue();
            Position mirrorPosition = findMirrorPosition(entry.getKey(), component);
            insertOrDeleteOptional(mirrorPosition, component);
            iterator.remove();
        }
    }

    private Position findMirrorPosition(Position position, BaseComponent component) {
        return mirrorPosition(position);
    }

    private Position mirrorPosition(Position position) {
        String rackHeight = this.variableHelper.getAvailablityVar(Axis.Y).getValue().getID();
        int height = Integer.parseInt(rackHeight);
        // Example: height 10 maps y=1 to 10 and y=10 to 1; the rack availability variable must
        // hold an integer or parseInt throws.
        int mirrorY = height - (position.y - 1); // y=1 maps to height
        return Position.of(position.x, mirrorY);
    }
}
