// Stand-in for the configurator host: the rack frame, a grid of cells on which components are placed.
package com.milaren.core.api;

import com.milaren.core.ComponentState;
import com.milaren.core.frame.FrameController;
import com.milaren.core.frame.rack.Axis;
import com.milaren.core.frame.rack.Direction;
import com.milaren.core.frame.rack.Position;
import com.milaren.core.frame.rack.Range;
import com.milaren.core.frame.rack.Size;
import com.milaren.core.frame.rack.VariableHelper;
import com.milaren.core.state.value.StateValueUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RackController implements FrameController {
    private static final Logger logger = LoggerFactory.getLogger(RackController.class);

    private final ComponentState rack;
    private final VariableHelper variableHelper;
    /** The placed components, in the order they were placed. */
    private final Map<BaseComponent, Position> placed = new LinkedHashMap<>();
    private final Map<String, String> behaviors = new HashMap<>();

    public RackController(ComponentState rack) {
        this.rack = rack;
        this.variableHelper = new VariableHelper(rack);
    }

    public VariableHelper getVariableHelper() {
        return variableHelper;
    }

    /** Whether the cell lies in the rack's available area. */
    public boolean isAvailable(Position p) {
        return p.x >= 1 && p.y >= 1 && p.x <= available(Axis.X) && p.y <= available(Axis.Y);
    }

    private int available(Axis axis) {
        return StateValueUtils.getInt(variableHelper.getAvailablityVar(axis).getValue());
    }

    /** The component's size, from its size variables. */
    public Size getSize(BaseComponent c) {
        return Size.of(StateValueUtils.getInt(variableHelper.getSizeVar(c, Axis.X).getValue()),
                StateValueUtils.getInt(variableHelper.getSizeVar(c, Axis.Y).getValue()));
    }

    public boolean canInsert(Size size, Position pos, BaseComponent component) {
        return isFree(cells(pos, size), component);
    }

    public boolean canInsert(Size size, Position pos, String typeId) {
        return isFree(cells(pos, size), null);
    }

    /** Every cell is available and no placed component but the given one covers it. */
    private boolean isFree(List<Position> cells, BaseComponent ignored) {
        for (Position cell : cells) {
            if (!isAvailable(cell)) {
                return false;
            }
            for (BaseComponent c : placed.keySet()) {
                if (c != ignored && getRange(c).contains(cell)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static List<Position> cells(Position pos, Size size) {
        List<Position> cells = new ArrayList<>();
        for (int y = pos.y; y < pos.y + size.height; y++) {
            for (int x = pos.x; x < pos.x + size.width; x++) {
                cells.add(Position.of(x, y));
            }
        }
        return cells;
    }

    public void insert(Position pos, BaseComponent component, boolean reinsert) {
        placed.remove(component);
        placed.put(component, pos);
    }

    /** Creates a component of the type in the world and places it. */
    public BaseComponent insert(Position pos, String typeId) {
        BaseComponent component = rack.getWorld().createComponent(typeId);
        insert(pos, component, false);
        return component;
    }

    /** Takes the component off the rack; true if it was on it. */
    public boolean remove(BaseComponent component) {
        return placed.remove(component) != null;
    }

    public Collection<BaseComponent> getComponents() {
        return new ArrayList<>(placed.keySet());
    }

    public Position getInsertPosition(BaseComponent component) {
        return placed.get(component);
    }

    /** The cell one step in the direction, null outside the available area. */
    public Position getRelativePosition(Position p, Direction direction) {
        Position next = Position.of(p.x + direction.dx, p.y + direction.dy);
        return isAvailable(next) ? next : null;
    }

    /** The cells that the component covers. */
    public Range<Position> getRange(BaseComponent component) {
        return new Range<>(cells(placed.get(component), getSize(component)));
    }

    /**
     * The free, available cells next to the range in the direction, from its first cell on, up to
     * the first taken or unavailable one, nearest first.
     */
    public Range<Position> getRelativeRange(Range<Position> range, Direction direction) {
        Position p = range.getFirst();
        while (p != null && range.contains(p)) {
            p = getRelativePosition(p, direction);
        }
        List<Position> free = new ArrayList<>();
        while (p != null && isFree(Collections.singletonList(p), null)) {
            free.add(p);
            p = getRelativePosition(p, direction);
        }
        return new Range<>(free);
    }

    public void loadBehaviors(String source, String path) {
        behaviors.put(source, path);
        logger.info("Loaded behaviors of {} from {}", source, path);
    }

    public void unloadBehaviors(String source) {
        logger.info("Unloaded behaviors of {}: {}", source, behaviors.remove(source));
    }

    /** The rack's roles; the stand-in has none. */
    public Collection<Role> getRoles() {
        return Collections.emptyList();
    }
}
