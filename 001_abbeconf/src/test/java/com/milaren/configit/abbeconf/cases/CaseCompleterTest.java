/*
 * Tests the rack case completer on a rack 2 cells wide and 12 high, built from the rack type's
 * variable defaults. Each test writes a case table and a mandatory table into a temporary model
 * folder and sets up a completer with a dataset naming the rack and two transitions. It then
 * places or edits optional modules, runs doComplete once or more, and compares a sorted layout
 * string. Transition tests keep one completer and change rack variables between two doComplete
 * calls on it.
 */
package com.milaren.configit.abbeconf.cases;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milaren.core.ComponentState;
import com.milaren.core.TypeData;
import com.milaren.core.World;
import com.milaren.core.api.BaseComponent;
import com.milaren.core.api.Dataset;
import com.milaren.core.api.Manager;
import com.milaren.core.api.RackController;
import com.milaren.core.frame.FrameControllerData.FrameControllerType;
import com.milaren.core.frame.rack.Position;
import com.milaren.core.state.StateConstants.ValueType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rack case completer, run as the host runs it on a rack of width 2 and height 12. */
class CaseCompleterTest {

    /**
     * Maps rack variable values to case names. With mirror "no" only the standard row can match.
     * Mirror "yes" picks mirrored at width 2 and wide at width 3, which the transition tests rely
     * on.
     */
    private static final String CASES = "case,mirror,available_width\n"
            + "standard,no,?\n"
            + "mirrored,yes,2\n"
            + "wide,yes,3\n";

    /**
     * One mandatory element per row. A y such as "1(1-2)" holds the initial row before the
     * parentheses and the allowed rows inside. So the standard psu lands at (1,1) on an empty rack
     * and at (1,2) when a psu already sat at row 2.
     */
    private static final String MANDATORIES = "case,component,x,y,width,height,order,role\n"
            + "standard,psu,1,1(1-2),1,2,1,power\n"
            + "standard,cpu,2,6,1,1,2,control\n"
            + "mirrored,psu,1,11(10-11),1,2,1,power\n"
            + "wide,psu,3,1,1,2,1,power\n";

    /**
     * A new folder for each test, so the tables written by completer() never carry over between
     * tests.
     */
    @TempDir
    File model;

    private World world;
    private Manager manager;
    private ComponentState rack;
    private RackController rackController;

    @BeforeEach
    void createRack() {
        manager = new Manager(model);
        world = manager.getConfiguration();
        // Only the rack type gets a rack frame, and its defaults give an available area of x 1..2
        // and y 1..12.
        world.defineType(new TypeData("rack", "rack", true)
                .var("mirror", ValueType.VAL_STRING, "no")
                .var("available_width", ValueType.VAL_INT, "2")
                .var("available_height", ValueType.VAL_INT, "12"));
        for (String module : new String[] {"psu", "cpu", "io"}) {
            // Height has the legal values 1, 5, 10 and 20, so a too-tall optional can shrink to a
            // smaller legal height. In the layout string, mandatory shows 1 for case elements and
            // 0 for optionals.
            world.defineType(new TypeData(module, "module", false)
                    .var("mandatory", ValueType.VAL_INT, "0")
                    .var("legal_check", ValueType.VAL_BOOLEAN, "true")
                    .var("width", ValueType.VAL_INT, "1")
                    .var("height", ValueType.VAL_INT, "1", "1", "5", "10", "20")
                    .var("role", ValueType.VAL_STRING, "-"));
        }
        rack = world.createComponent("rack");
        rackController = (RackController) rack.getFrameController(FrameControllerType.RACK);
    }

    /** Writes the case tables and hands a new completer the manager and its dataset. */
    private CaseCompleter completer(String mandatories) throws IOException {
        Files.write(new File(model, "rack_var_to_case.csv").toPath(), CASES.getBytes());
        Files.write(new File(model, "rack_mandatories.csv").toPath(), mandatories.getBytes());
        CaseCompleter completer = new CaseCompleter();
        // The transitions table maps a changed rack variable to a behavior: mirror to mirror, and
        // available_width to availability.
        completer.setup(manager, new Dataset()
                .constant("case_behaviors_path", "behaviors")
                .list("components", "rack")
                .table("transitions", "mirror", "mirror", "available_width", "availability"));
        return completer;
    }

    private BaseComponent place(String type, int x, int y) {
        return rackController.insert(Position.of(x, y), type);
    }

    private void set(BaseComponent component, String var, String value) {
        component.getStateVector().getVar(var).setValue(value);
    }

    /** The rack's components as type(x,y)[wxh]role/mandatory, sorted. */
    private String layout() {
        // Sorting makes the string independent of placement order, so tests compare layouts only.
        return rackController.getComponents().stream()
                .map(c -> c.getTypeID() + rackController.getInsertPosition(c) + rackController.getSize(c)
                        + c.getStateVector().getVar("role").getValue() + "/"
                        + c.getStateVector().getVar("mandatory").getValue())
                .sorted()
                .collect(Collectors.joining(" "));
    }

    @Test
    void theSingleMatchingCaseInsertsItsMandatoriesAtTheirInitialPlacement() throws IOException {
        // The case resolves to standard, so both of its mandatories are created at their initial x
        // and y, with mandatory 1 and the table's role.
        assertTrue(completer(MANDATORIES).doComplete());

        assertEquals("cpu(2,6)[1x1]control/1 psu(1,1)[1x2]power/1", layout());
    }

    @Test
    void mirrorTransitionPlacesOptionalsInTheMirroredRows() throws IOException {
        CaseCompleter completer = completer(MANDATORIES);
        place("io", 1, 4);
        place("io", 2, 9);
        // The first run builds the standard case, with psu and cpu added beside the two io
        // modules.
        completer.doComplete();

        set(rack, "mirror", "yes");
        // Only mirror changed, so the mirror transition applies. With 12 rows, a 1-high io at row
        // 4 goes to row 9 and one at row 9 goes to row 4 (13 - y). The cpu is gone because the
        // mirrored case has none, and the psu sits at its mirrored row 11.
        completer.doComplete();

        assertEquals("io(1,9)[1x1]-/0 io(2,4)[1x1]-/0 psu(1,11)[1x2]power/1", layout());
    }

    @Test
    void availabilityTransitionDuplicatesOptionalsToTheRight() throws IOException {
        CaseCompleter completer = completer(MANDATORIES);
        set(rack, "mirror", "yes");
        place("io", 1, 5);
        // The mirrored case is now in force at width 2.
        completer.doComplete();

        set(rack, "available_width", "3");
        // Widening to 3 switches to the wide case. The availability transition fills row 5 to the
        // right, giving io at x 1, 2 and 3, and the psu goes to (3,1).
        completer.doComplete();

        assertEquals("io(1,5)[1x1]-/0 io(2,5)[1x1]-/0 io(3,5)[1x1]-/0 psu(3,1)[1x2]power/1", layout());
    }

    @Test
    void aTransitionNeedsExactlyOneChangedCaseVariable() throws IOException {
        CaseCompleter completer = completer(MANDATORIES);
        place("io", 1, 5);
        completer.doComplete();

        set(rack, "mirror", "yes");
        set(rack, "available_width", "3");
        // Two case variables changed in one step, so no transition runs. The case still becomes
        // wide, but the io stays at (1,5), neither mirrored nor copied.
        completer.doComplete();

        assertEquals("io(1,5)[1x1]-/0 psu(3,1)[1x2]power/1", layout());
    }

    @Test
    void anExistingMandatoryOfTheSameTypeIsReusedNearItsOldPlace() throws IOException {
        BaseComponent psu = place("psu", 2, 2);
        set(psu, "mandatory", "1");

        // A psu already marked mandatory at (2,2) is kept as the same object. Its x becomes the
        // table's 1, and y stays 2, which lies in its range 1-2.
        completer(MANDATORIES).doComplete();

        assertSame(psu, world.getAllComponents().stream().filter(c -> c.getTypeID().equals("psu")).findFirst().get());
        assertEquals("cpu(2,6)[1x1]control/1 psu(1,2)[1x2]power/1", layout());
    }

    @Test
    void optionalsAreKeptMovedShrunkOrDeleted() throws IOException {
        // Expected fates of the five optionals below:
        place("io", 1, 8);
        place("io", 1, 2);
        set(place("io", 2, 1), "height", "10");
        BaseComponent tooWide = place("io", 2, 8);
        set(tooWide, "width", "2");
        BaseComponent unavailable = place("io", 1, 14);

        completer(MANDATORIES).doComplete();

        assertEquals("cpu(2,6)[1x1]control/1 io(1,3)[1x1]-/0 io(1,8)[1x1]-/0 io(2,1)[1x5]-/0 psu(1,1)[1x2]power/1",
                layout());
        assertFalse(world.getAllComponents().contains(tooWide));
        assertFalse(world.getAllComponents().contains(unavailable));
    }

    @Test
    void anOptionalAtTheInitialPlaceOfANewMandatoryMovesAside() throws IOException {
        // (2,6) is the cpu's initial cell, so this io is expected to move to (2,5).
        place("io", 2, 6);

        completer(MANDATORIES).doComplete();

        assertEquals("cpu(2,6)[1x1]control/1 io(2,5)[1x1]-/0 psu(1,1)[1x2]power/1", layout());
    }

    @Test
    void anHonouredCaseIsNotRebuilt() throws IOException {
        CaseCompleter completer = completer(MANDATORIES);
        completer.doComplete();
        // Placed after completion on (1,2), a cell the psu also covers.
        BaseComponent io = place("io", 1, 2);

        // The case and its mandatories are unchanged, so the overlap is left as it is.
        completer.doComplete();
        assertEquals(Position.of(1, 2), rackController.getInsertPosition(io));

        set(io, "legal_check", "false");
        // Once the io reports legal_check false, the case is rebuilt and the io moves clear of the
        // psu to (1,3).
        completer.doComplete();
        assertEquals(Position.of(1, 3), rackController.getInsertPosition(io));
    }

    @Test
    void noSingleMatchingCaseOrACaseWithoutMandatoriesChangesNothing() throws IOException {
        set(rack, "mirror", "maybe");
        // No case row has mirror "maybe", so no case matches and the rack keeps only this io.
        place("io", 1, 1);

        assertTrue(completer(MANDATORIES).doComplete());
        assertEquals("io(1,1)[1x1]-/0", layout());

        set(rack, "mirror", "no");
        // Standard matches again, but this table has no standard rows, so nothing changes. Both
        // runs still return true.
        assertTrue(completer("case,component,x,y,width,height,order,role\nwide,psu,3,1,1,2,1,power\n").doComplete());
        assertEquals("io(1,1)[1x1]-/0", layout());
    }

    @Test
    void aComponentWithoutRackControllerGivesFalse() throws IOException {
        // An io component has no rack frame, so doComplete(component) gives false.
        assertFalse(completer(MANDATORIES).doComplete(world.createComponent("io")));
    }

    @Test
    void rangesAreParsedRowsWithBadRangesSkippedAndElementsInsertedByInitialXThenOrder() throws IOException {
        // Rows with an empty x, a y that is only a range, or a non-numeric width are skipped. Both
        // psu rows start at (1,1). Order 1 (role a) takes that cell, and order 2 (role b) moves to
        // (1,2) within its range 1-3. The cpu, with x 2, comes after both.
        assertTrue(completer("case,component,x,y,width,height,order,role\n"
                + "standard,cpu,2,1,1,1,1,c\n"
                + "standard,psu,1,1(1-3),1,1,2,b\n"
                + "standard,io,,1,1,1,1,d\n"
                + "standard,io,1,(1-3),1,1,1,e\n"
                + "standard,io,1,1,one,1,1,f\n"
                + "standard,psu,1,1(1-3),1,1,1,a\n").doComplete());

        assertEquals("cpu(2,1)[1x1]c/1 psu(1,1)[1x1]a/1 psu(1,2)[1x1]b/1", layout());
    }
}
