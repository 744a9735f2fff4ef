package com.milaren.configit.delivery.export.xml.blocks;

import com.milaren.configit.delivery.export.xml.SourceType;
import com.milaren.core.api.BaseComponent;
import com.milaren.core.api.Manager;
import com.milaren.exporter.dte.Group;

import java.util.LinkedList;
import java.util.List;

/**
 * Class implementation of Group block that represents structure block that is wrapper
 * around other group of subblocks in sequence of blocks defined in xml. It iterates
 * over product structure of configuration.
 * 
 *
 */
public class GroupBlock extends Block {

    /**
     * data table identifier
     */
    private String dte;

    /**
     * Constructor with source type and data table identifier
     * @param manager Configuration manager
     * @param sourcetype source type
     * @param dte data table identifier
     */
    public GroupBlock(Manager manager, SourceType sourcetype, String dte) {
        super(manager, sourcetype);
        this.dte = dte;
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
        // Groups are formed from the parent's components, and each group's components become the
        // parent source for the cloned subblocks.
        List<Group> groups = manager.getDTEController().getGroups(dte, source);
        for (Group group : groups) {
            for (Block block : blocks) {
                // A fresh clone per group keeps each group's sourcecomp separate, since
                // ExportableBlock stores the source on the instance; a ParamBlock clone is null
                // and fails here.
                Block clonedBlock = block.clone();
                exportableBlocks.addAll(clonedBlock.toExportableBlock(group.getComponents()));
            }
        }
        return exportableBlocks;
    }

    /**
     * Clone block; the subblocks are shared with the clone
     * @return returns cloned block
     */
    @Override
    public GroupBlock clone() {
        GroupBlock block = new GroupBlock(manager, sourcetype, dte);
        super.cloneTo(block);
        return block;
    }
}
