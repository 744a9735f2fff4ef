/*
 * Runs the three plug-ins one after another, as a host would, printing each result. It defines a
 * rack 2 wide and 4 high plus three module types, places two io modules, and runs one case
 * completer three times. Before each later run it changes a single rack variable so a transition
 * can apply. Next it raises a saving world variable through the save-async completer and clears it
 * with a finished save job. Last it prints the XML export of the same world.
 */
package com.milaren.configit.example;

import com.milaren.configit.abbeconf.cases.CaseCompleter;
import com.milaren.configit.abbeconf.event.EventListenCompleter;
import com.milaren.configit.delivery.export.xml.XmlExporter;
import com.milaren.core.ComponentState;
import com.milaren.core.TypeData;
import com.milaren.core.World;
import com.milaren.core.api.BaseComponent;
import com.milaren.core.api.Dataset;
import com.milaren.core.api.Manager;
import com.milaren.core.api.RackController;
import com.milaren.core.event.BackgroundJobEvent;
import com.milaren.core.frame.FrameControllerData.FrameControllerType;
import com.milaren.core.frame.rack.Position;
import com.milaren.core.state.StateConstants.ValueType;
import com.milaren.core.state.StateVar;

import java.io.File;
import java.util.Collections;

/**
 * Plays the configurator host's part: runs the rack case completer, the save-async completer and
 * the XML exporter on a model folder (the first argument, by default "model").
 */
public class Example {

    public static void main(String[] args) {
        // A relative folder name resolves against the working directory.
        Manager manager = new Manager(new File(args.length > 0 ? args[0] : "model"));
        World world = manager.getConfiguration();
        // Mirror may be no or yes and width 2 or 3, the values the later runs switch to. Height
        // has only the value 4.
        world.defineType(new TypeData("rack", "rack", true)
                .var("mirror", ValueType.VAL_STRING, "no", "no", "yes")
                .var("available_width", ValueType.VAL_INT, "2", "2", "3")
                .var("available_height", ValueType.VAL_INT, "4", "4"));
        for (String module : new String[] {"psu", "cpu", "io"}) {
            world.defineType(new TypeData(module, "module", false)
                    .var("mandatory", ValueType.VAL_INT, "0", "0", "1")
                    .var("legal_check", ValueType.VAL_BOOLEAN, "true", "true", "false")
                    .var("width", ValueType.VAL_INT, "1", "1")
                    .var("height", ValueType.VAL_INT, "1", "1", "2")
                    .var("role", ValueType.VAL_STRING, "none"));
        }
        ComponentState rack = world.createComponent("rack");
        RackController rackController = (RackController) rack.getFrameController(FrameControllerType.RACK);
        // Two optionals on the 2x4 grid, placed before any completion.
        rackController.insert(Position.of(1, 2), "io");
        rackController.insert(Position.of(2, 3), "io");

        CaseCompleter cases = new CaseCompleter();
        cases.setup(manager, new Dataset()
                .constant("case_behaviors_path", "behaviors")
                .list("components", "rack")
                .table("transitions", "mirror", "mirror", "available_width", "availability"));
        // Builds the case that matches mirror no at width 2.
        cases.doComplete();
        printLayout("the first completion", rackController);
        // Each later run changes exactly one case variable. The case completer test shows that
        // changing both at once rebuilds the case without moving the optionals.
        rack.getStateVector().getVar("mirror").setValue("yes");
        cases.doComplete();
        printLayout("mirror=yes", rackController);
        rack.getStateVector().getVar("available_width").setValue("3");
        cases.doComplete();
        printLayout("available_width=3", rackController);

        // Starts at false. Completion sets it to true until a job update reports save done with
        // nothing running.
        StateVar saving = new StateVar("saving", ValueType.VAL_BOOLEAN, "false");
        world.getWorldComponent().getStateVector().add(saving);
        EventListenCompleter saveAsync = new EventListenCompleter();
        saveAsync.setup(manager, new Dataset().constant("saveasync_worldvar", "saving"));
        saveAsync.doComplete();
        System.out.println("saving after completion: " + saving.getValue());
        // Save finished and no job in progress, which clears the flag.
        manager.getBackgroundJobEventController().jobUpdate(
                new BackgroundJobEvent(Collections.singletonList("save"), Collections.emptyList()));
        System.out.println("saving after the save job: " + saving.getValue());

        // The exporter test expects "<root/>" when export.xml is missing or cannot be parsed.
        XmlExporter exporter = new XmlExporter();
        exporter.setup(manager, new Dataset().constant("modelpath", "export.xml"));
        exporter.prepareData(null);
        System.out.println(exporter.getDataString());
    }

    /**
     * Lists components in the rack's own order, unsorted, with mandatory 1 marking case elements.
     */
    private static void printLayout(String step, RackController rackController) {
        System.out.println("Rack after " + step + ":");
        for (BaseComponent c : rackController.getComponents()) {
            System.out.println("  " + c.getTypeID() + " at " + rackController.getInsertPosition(c)
                    + " size " + rackController.getSize(c)
                    + " mandatory=" + c.getStateVector().getVar("mandatory").getValue());
        }
    }
}
