package com.milaren.configit.delivery.export.xml.blocks;

import com.milaren.configit.delivery.export.xml.SourceType;
import com.milaren.core.api.BaseComponent;
import com.milaren.core.api.Manager;
import com.milaren.exporter.dte.ItemTable;
import com.milaren.exporter.dte.ItemTableEntry;
import com.milaren.exporter.dte.ItemTableRow;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Class implementation of Table block that represents  structure block and exports
 * one block per row of the data table valid for product configuration
 *
 */
public class TableBlock extends Block {

    /**
     * name of xml tag
     */
    private String name;
    /**
     * data table identifier
     */
    private List<String> dte;
    /**
     * data table organizer identifier
     */
    private String org;
    /**
     * data table formatter identifier
     */
    private String tbz;
    /**
     * data table formatter columns identifiers
     */
    private Map<String,String> columns;

    /**
     * Constructor with source type, name of xml tag, list of data table identifiers,
     * data table organizer identifier, data table formatter identifier
     * and data table formatter columns identifiers
     *
     * @param manager Configuration manager
     * @param sourcetype source type
     * @param name name of xml tag
     * @param dte list of data table identifiers
     * @param org data table organizer identifier
     * @param tbz data table formatter identifier
     * @param columns data table formatter columns identifiers
     */
    public TableBlock(Manager manager, SourceType sourcetype, String name, List<String> dte, String org, String tbz, Map<String,String> columns){
        super(manager, sourcetype);
        this.name = name;
        this.dte = dte;
        this.org = org;
        this.tbz = tbz;
        this.columns = columns;
    }

    /**
     * Create instance of export structure for one logic element of product configuration
     *
     * @param source list of selected components form source
     * @return list of exportable blocks
     */
    @Override
    public List<ExportableBlock> toExportableBlock(List<BaseComponent> source) {
        List<ExportableBlock> exportableBlocks = new LinkedList<>();
        // The formatter id selects the table layout, and the organizer id is passed along with the
        // parent's components.
        ItemTable table = manager.getDTEController().getRecordTable(tbz, dte, org, source);

        for (ItemTableRow row : table.getRows()) {
            Map<String, String> attributes = new HashMap<>();
            for (String key : columns.keySet()){
                // A missing entry becomes an empty attribute value, so every configured column
                // appears on every row.
                ItemTableEntry entry = row.getValue(key);
                String value = "";
                if (entry != null) {
                    switch (entry.getValueType()) {
                        case NUMBER:
                            int iValue = entry.getIntegerValue();
                            double dValue = entry.getFloatValue();
                            // A whole number is written without a decimal part, for example 3.0
                            // becomes "3" while 2.5 stays "2.5".
                            value = iValue == dValue?Integer.toString(iValue):Double.toString(dValue);
                            break;
                        default:
                            value = entry.getValueAsString();
                    }
                }
                // The attribute is named by the column name from the file, not by the column id.
                attributes.put(columns.get(key),value);
            }
            // One tag per row, all sharing the name from the info subtag.
            exportableBlocks.add(new DefaultBlock(manager, sourcetype, name, attributes));
        }
        return exportableBlocks;
    }

    /**
     * Clone block; the subblocks are shared with the clone
     * @return returns cloned block
     */
    @Override
    public TableBlock clone() {
        TableBlock block = new TableBlock(manager, sourcetype, name, dte, org, tbz, columns);
        super.cloneTo(block);
        return block;
    }
}
