package com.milaren.configit.delivery.export.xml.blocks;

import com.milaren.configit.delivery.export.xml.SourceType;
import com.milaren.core.api.BaseComponent;
import com.milaren.core.api.Manager;

import java.util.LinkedList;
import java.util.List;

/**
 * Abstract class of general export out of a configuration. Represents the
 * lowest level class of DTE data export to the XML. The implementation is concrete
 * for XML output of specific structures of file.
 *
 */
public abstract class Block implements Cloneable {
    protected Manager manager;
    /**List of subblocks of parent block**/
    protected List<Block> blocks;
    protected SourceType sourcetype;

    /**
     * Default constructor of class
     * @param manager Manager of configuration
     */
    public Block(Manager manager) {
        this.manager = manager;
        // Subblocks keep insertion order, which fixes the order of the exported subtags.
        blocks = new LinkedList<>();
    }

    /**
     * Constructor of class with source type
     * @param manager Manager of configuration
     * @param sourcetype source type
     */
    public Block(Manager manager, SourceType sourcetype) {
        this(manager);
        this.sourcetype = sourcetype;
    }

    /**
     * Adds subblock in internal sequence
     * @param block sub clock to add
     */
    public void addBlock(Block block) {
        // Null blocks are skipped, so a ParamBlock clone that returns null never enters the
        // sequence.
        if (block != null) {
            blocks.add(block);
        }
    }

    /**
     * Create instance of export structure for one logic element of product configuration
     * @param source list of selected components form source
     * @return list of exportable blocks
     */
    public abstract List<ExportableBlock> toExportableBlock(List<BaseComponent> source);

    /**
     * Clone block; the subblocks are shared with the clone
     * @return returns cloned block
     */
    @Override
    public abstract Block clone();

    /**
     * Clones block functionality
     * @param block Cloning target
     */
    public void cloneTo(Block block) {
        // The list is shared, not copied; adding a block to a clone also adds it to the original.
        block.blocks = blocks;
    }
}
