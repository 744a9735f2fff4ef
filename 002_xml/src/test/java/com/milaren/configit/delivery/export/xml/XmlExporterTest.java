/*
 * Tests the XML exporter on a world of one rack, two io modules and one psu. racks.csv and
 * modules.csv give each type its item number and attributes. Each test writes an export model into
 * the temporary folder and sets up an exporter with the modelpath constant. It then prepares the
 * data and compares the resulting string.
 */
package com.milaren.configit.delivery.export.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.milaren.core.TypeData;
import com.milaren.core.World;
import com.milaren.core.api.Dataset;
import com.milaren.core.api.Manager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The XML exporter, run as the host runs it on a rack with two io modules and a power supply. */
class XmlExporterTest {

    /**
     * The item block over racks wraps its subblocks. The group repeats an item block per modules
     * row. The param block turns the rack's slots column into a name/value tag. The table block
     * writes one line per module component, with the tableizer's columns renamed to number and
     * price.
     */
    private static final String MODEL = "<itemblock><dtelist><dte id='racks'/></dtelist><blocks>"
            + "<group id='modules'><blocks>"
            + "<itemblock source='parent'><dtelist><dte id='modules'/></dtelist></itemblock>"
            + "</blocks></group>"
            + "<paramblock source='parent'><info name='param' propertyid='name' propertyvalue='value'/>"
            + "<dtelist><dte id='racks'/></dtelist></paramblock>"
            + "<tableblock source='parent'><info name='line'/><dtelist><dte id='modules'/></dtelist>"
            + "<tableizer id='bom'><column id='item' name='number'/><column id='price' name='price'/></tableizer></tableblock>"
            + "</blocks></itemblock>";

    @TempDir
    File model;

    private Manager manager;

    @BeforeEach
    void createComponents() throws IOException {
        // Type rack maps to item RK1 with 12 slots, which appear as the rack tag and its
        // attribute.
        write("racks.csv", "type,item,slots\nrack,RK1,12\n");
        write("modules.csv", "type,item,price\nio,IO4,80.0\npsu,PS2,12.5\n");
        manager = new Manager(model);
        World world = manager.getConfiguration();
        // Each type's actor type is its own id, and none has a rack frame.
        for (String type : new String[] {"rack", "io", "psu"}) {
            world.defineType(new TypeData(type, type, false));
            world.createComponent(type);
        }
        // A second io, so the table block lists IO4 twice, following creation order rack, io, psu,
        // io.
        world.createComponent("io");
    }

    private void write(String file, String text) throws IOException {
        Files.write(new File(model, file).toPath(), text.getBytes());
    }

    private String export(Dataset data) {
        XmlExporter exporter = new XmlExporter();
        exporter.setup(manager, data);
        exporter.prepareData(null);
        return exporter.getDataString();
    }

    @Test
    void itemGroupParameterAndTableBlocksGiveTheirTags() throws IOException {
        write("export.xml", MODEL);

        // Item tags keep the csv price as written (80.0), while table lines show 80.
        assertEquals("<RK1 slots=\"12\">"
                + "<IO4 price=\"80.0\"/><PS2 price=\"12.5\"/>"
                + "<param name=\"slots\" value=\"12\"/>"
                + "<line number=\"IO4\" price=\"80\"/><line number=\"PS2\" price=\"12.5\"/><line number=\"IO4\" price=\"80\"/>"
                + "</RK1>", export(new Dataset().constant("modelpath", "export.xml")));
    }

    @Test
    void plainBlocksWrapTheirSubblocks() throws IOException {
        // Plain block tags wrap their subblocks. The block inside the group repeats per modules
        // row, giving two inner block tags around IO4 and PS2.
        write("export.xml", "<block><blocks><itemblock><dtelist><dte id='racks'/></dtelist></itemblock>"
                + "<group id='modules'><blocks><block source='parent'><blocks>"
                + "<itemblock source='parent'><dtelist><dte id='modules'/></dtelist></itemblock>"
                + "</blocks></block></blocks></group></blocks></block>");

        assertEquals("<block><RK1 slots=\"12\"/><block><IO4 price=\"80.0\"/></block><block><PS2 price=\"12.5\"/></block></block>",
                export(new Dataset().constant("modelpath", "export.xml")));
    }

    @Test
    void aMissingOrUnreadableModelGivesAnEmptyRoot() throws IOException {
        write("broken.xml", "<itemblock>");

        // Both a dataset without modelpath and a model with an unclosed tag give an empty root.
        assertEquals("<root/>", export(new Dataset()));
        assertEquals("<root/>", export(new Dataset().constant("modelpath", "broken.xml")));
    }
}
