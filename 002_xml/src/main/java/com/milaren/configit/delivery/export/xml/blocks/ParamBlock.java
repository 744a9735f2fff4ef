package com.milaren.configit.delivery.export.xml.blocks;

import com.milaren.configit.delivery.export.xml.SourceType;
import com.milaren.core.api.BaseComponent;
import com.milaren.core.api.Manager;
import com.milaren.exporter.dte.ItemRecord;
import com.milaren.util.Selectable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Parameter block class implements specific search algorithm that finds data recod
 * valid for product configuration. It searches existing properties in
 * data record for product configuration and than iterates over all containing properties
 * and makes maping to one of defined blocks in reader file.
 *
 */
public class ParamBlock extends Block {

    /**
     * name of xml tag
     */
    private String name;
    /**
     * name of element attribute that has value of name of parameter in dte record
     */
    private String propertyId;
    /**
     * name of element attribute that has value of value of parameter in dte record
     */
    private String propertyValue;
    /**
     * data table identifier
     */
    private List<String> dte;

    /**
     * Constructor with source type, name of xml tag, name of id property,
     * name of value property and list of data table identifiers
     *
     * @param manager Configuration manager
     * @param sourcetype source type
     * @param name name of xml tag
     * @param propertyId name of element attribute that has value of name of parameter in dte record
     * @param propertyValue name of element attribute that has value of value of parameter in dte record
     * @param dte list of data table identifiers
     */
    public ParamBlock(Manager manager, SourceType sourcetype,
            String name, String propertyId, String propertyValue, List<String> dte) {
        super(manager, sourcetype);
        this.name = name;
        this.propertyId = propertyId;
        this.propertyValue = propertyValue;
        this.dte = dte;
    }

    /**
     * Creates one default block for every property of the first record found
     * for the source components
     * @param source list of base components to search in parameter table records
     * @return list of exportable blocks
     */
    @Override
    public List<ExportableBlock> toExportableBlock(List<BaseComponent> source) {

        List<ExportableBlock> exportableBlocks = new LinkedList<>();
        // get ids of all source components
        final List<String> sourceIds = source.stream().map(Selectable::getID).collect(Collectors.toList());
        // The record search uses the ids of the components handed in, not of the configured source
        // type.
        final List<ItemRecord> records = manager.getDTEController().getRecords(dte, sourceIds);

        if (records.size() > 0) {
            final ItemRecord record = records.get(0);
            final Iterator<String> propertiesIterator = record.getPropertyKeys();
            while (propertiesIterator.hasNext()) {
                String pName = propertiesIterator.next();
                String pValue = record.getPropertyValue(pName);
                Map<String, String> attributes = new HashMap<>();
                // Each property yields one tag, for example a property "color" with value "red"
                // gives attributes propertyId="color" and propertyValue="red".
                attributes.put(propertyId, pName);
                attributes.put(propertyValue, pValue);
                // The generated blocks take this block's source type but get no subblocks, and an
                // empty record yields no tags at all.
                exportableBlocks.add(new DefaultBlock(manager, sourcetype, name, attributes)) ;
            }
        }
        return exportableBlocks;
    }

    /**
     * Cloning is not supported
     * @return always null
     */
    @Override
    public Block clone() {
        // Returns null, so a ParamBlock placed directly under a group fails there.
        return null;
    }

}
