package com.milaren.configit.delivery.export.xml.blocks;

import com.milaren.configit.delivery.export.xml.SourceType;
import com.milaren.core.api.BaseComponent;
import com.milaren.core.api.Manager;
import com.milaren.reader.Tag;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Base class for all block types which are finaly exportable into xml file
 *
 */
public abstract class ExportableBlock extends Block  {
    /** List of components with specific source type*/
    public List<BaseComponent> sourcecomp;

    /**
     * Constructor with source type
     *
     * @param manager Configuration manager
     * @param sourcetype source type
     */
    public ExportableBlock(Manager manager, SourceType sourcetype) {
        super(manager, sourcetype);
    }

    public abstract Tag exportBlock();

    /**
     * Export all subblocks to Xml tags
     * @return exported tags
     */
    public List<Tag> exportSubBlocks() {
        List<ExportableBlock> exportableBlocks = new LinkedList<>();
        for (Block block : blocks) {
            // Every subblock gets this block's own selection as its parent source; one subblock
            // may expand into several exportable blocks.
            exportableBlocks.addAll(block.toExportableBlock(sourcecomp));
        }
        List<Tag> subtags = new LinkedList<>();
        for (ExportableBlock block : exportableBlocks) {
            Tag subtag = block.exportBlock();
            // Blocks that export nothing, such as an item without records, are left out.
            if (subtag != null) {
                subtags.add(subtag);
            }
        }
        return subtags;
    }

    /**
     * Create instance of export structure for one logic element of product configuration
     *
     * @param source list of selected components form source
     * @return list of exportable blocks
     */
    @Override
    public List<ExportableBlock> toExportableBlock(List<BaseComponent> source) {
        switch (sourcetype) {
            case ALL:
                // ALL ignores the parent selection and starts again from the whole configuration.
                sourcecomp = manager.getConfiguration().getAllGenericComponents();
                break;
            case PARENT:
                sourcecomp = source;
                break;
            default:
                sourcecomp = manager.getConfiguration().getAllGenericComponents();
                break;
        }
        // The returned list is fixed-size and holds this same instance, not a copy, so sourcecomp
        // is overwritten on every call.
        return Arrays.asList(this);
    }
}
