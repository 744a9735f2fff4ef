package com.milaren.configit.abbeconf.cases;

import com.milaren.core.ComponentState;
import com.milaren.core.api.BaseComponent;
import com.milaren.core.frame.rack.Direction;
import com.milaren.core.frame.rack.Position;
import com.milaren.core.frame.rack.Range;
import com.milaren.core.frame.rack.Size;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A case which duplicates components when availability space is changed
 */
class ChangeAvailabilityCase extends BaseCase {

    private static final Logger logger = LoggerFactory.getLogger( "com.milaren.configit.abbeconf.cases." + ChangeAvailabilityCase.class.getSimpleName() );

    ChangeAvailabilityCase(String name, BaseComponent rack, Collection<ElementData> insertElms, String behaviorsPath) {
        super(name, rack, insertElms, behaviorsPath);
    }

    @Override
    public void construct() {
        super.construct();
        // Duplicate optional components using range
        Collection<BaseComponent> currentOptionals = findCurrentOptionals();
        duplicateOptionals(currentOptionals);
    }

    private void duplicateOptionals(Collection<BaseComponent> currentOptionals) {
        // Each optional is duplicated to the right, and every new copy is duplicated again,
        // filling the free range until canInsert refuses or no range is left.
        for ( BaseComponent c : currentOptionals ) {
            Position insertPos = findDuplicationInsertionPosition(c);
            if ( insertPos != null ) {
                Size size = this.rackController.getSize(c);
                // Assumes every optional is a ComponentState; the copy uses the same type id.
                String type = ((ComponentState)c).getTypeData().getID();
                if ( this.rackController.canInsert(size, insertPos, type) ) {
                    logger.info("Inserting {} @ {}", type, insertPos);
                    BaseComponent newComp = this.rackController.insert(insertPos, type);
                    // duplicate newly inserted components as well.
                    duplicateOptionals(Arrays.asList(newComp));
                }
            }
        }
    }

    /**
     * Instructs to duplicate component c at an "adjacent" position
     * @param c a base component
     * @return the position at which c can be duplicated
     */
    private Position findDuplicationInsertionPosition(BaseComponent c) {
        Range<Position> r = this.rackController.getRange(c);
        // Only space directly to the right is considered; an empty range means no duplication.
        Range<Position> r2 = this.rackController.getRelativeRange(r, Direction.RIGHT);
        if ( ! r2.isEmpty() ) {
            return r2.getFirst();
        }

        return null;
    }
}
