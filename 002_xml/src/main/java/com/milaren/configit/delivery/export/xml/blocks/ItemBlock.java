package com.milaren.configit.delivery.export.xml.blocks;

import com.milaren.configit.delivery.export.xml.SourceType;
import com.milaren.core.api.Manager;
import com.milaren.exporter.dte.ItemRecord;
import com.milaren.reader.Tag;
import com.milaren.util.Selectable;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Class implementation of Item block that represents  structure block and exports one logical
 * data recod valid for product configuration
 *
 */
public class ItemBlock extends ExportableBlock {

    /**
     * data table identifier
     */
    private List<String> dte;

    /**
     * Constructor with source type and data table identifier
     *
     * @param manager Configuration manager
     * @param sourcetype  source type
     * @param dte data table identifier
     */
    public ItemBlock(Manager manager, SourceType sourcetype, List<String> dte) {
        super(manager, sourcetype);
        this.dte = dte;
    }

    /**
     * Export Data to Xml tag
     * @return exported tag
     */
    @Override
    public Tag exportBlock() {
        Tag tag = null;
        // get ids of all source components
        final List<String> sourcecompIds = sourcecomp.stream().map(Selectable::getID).collect(Collectors.toList());
        // All listed tables are queried with the ids of the selected components; only the first
        // returned record is used.
        final List<ItemRecord> records = manager.getDTEController().getRecords(dte, sourcecompIds);

        if (records.size() > 0) {
            final ItemRecord record = records.get(0);
            // The tag is named after the record's item number, and each record property becomes an
            // attribute.
            tag = Tag.createTagCaseSensitive(record.getItemNumber());
            final Iterator<String> propertiesIterator = record.getPropertyKeys();
            while (propertiesIterator.hasNext()) {
                final String name = propertiesIterator.next();
                final String value = record.getPropertyValue(name);
                tag.setParameter(name, value);
            }
            // Subblocks are exported only when a record exists, and this block's components act as
            // their parent source.
            final List<Tag> subtags = exportSubBlocks();
            for (Tag subtag : subtags) {
                tag.addSubTag(subtag);
            }
            return tag;
        }
        // No record means null, which callers treat as nothing to export.
        return tag;
    }

    /**
     * Clone block; the subblocks are shared with the clone
     * @return returns cloned block
     */
    @Override
    public ItemBlock clone() {
        ItemBlock block = new ItemBlock(manager, sourcetype, dte);
        super.cloneTo(block);
        return block;
    }
}
