package com.milaren.configit.delivery.export.xml;

import com.milaren.configit.delivery.export.xml.blocks.Block;
import com.milaren.configit.delivery.export.xml.blocks.DefaultBlock;
import com.milaren.configit.delivery.export.xml.blocks.ExportableBlock;
import com.milaren.configit.delivery.export.xml.blocks.GroupBlock;
import com.milaren.configit.delivery.export.xml.blocks.ItemBlock;
import com.milaren.configit.delivery.export.xml.blocks.ParamBlock;
import com.milaren.configit.delivery.export.xml.blocks.TableBlock;
import com.milaren.core.api.Manager;
import com.milaren.reader.DFParser;
import com.milaren.reader.Tag;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class makes communication interface with xml resource import file
 * and agent who loads it and prepare inner structure of sequence blocks that makes
 * actual export structure of product configuration.
 *
 */
public class XmlAgent {
    private Manager manager;
    private Tag rootTag;
    private ExportableBlock root;

    /**
     * Default constructor of xml agent. Reads xml resource and construct xml agent for runtime.
     *
     * @param manager Configuration manager
     * @param path Path of xml resource file
     */
    public XmlAgent(Manager manager, String path) {
        this.manager = manager;
        DFParser parser;
        try {
            // The resource is resolved through the configuration system's URL lookup; an empty
            // path comes from the exporter when the constant is missing.
            parser = new DFParser(this.manager.getSystem().getURL(path));
            rootTag = parser.parse();
        } catch (IOException e) {
            // A resource that cannot be read leaves rootTag null, and export then returns an empty
            // root tag instead of failing.
            rootTag = null;
        }
        if (rootTag != null) {
            // The cast assumes the top-level tag maps to an exportable block; an item tag or an
            // unrecognized tag does, while a table, param or group tag would throw
            // ClassCastException.
            root = (ExportableBlock) readModelBlock(rootTag);
            // The root starts from every generic component, because no parent block exists to hand
            // a selection down to it.
            root.sourcecomp = this.manager.getConfiguration().getAllGenericComponents();
        }
    }

    /**
     * Creates inner structure of sequence of export blocks from xml file
     *
     * @param tag tag represents one block in xml file
     * @return created block with its subblocks
     */
    public Block readModelBlock(Tag tag) {
        Tag infotag = null;
        String name = "";
        Block block = null;
        List<String> dtelist = null;
        String sourcetype = tag.getParameter(ModelNames.sourcetype_attribute);

        // A missing source attribute means ALL, the same result as an unknown value.
        SourceType source = sourcetype != null ? SourceType.getSource(sourcetype) : SourceType.ALL;

        // Any tag name not listed here, including the plain block tag, becomes a DefaultBlock
        // named after the tag.
        switch (tag.getName()) {
            case ModelNames.itemblock_tag:
                dtelist = readDTE(tag);
                block = new ItemBlock(manager, source, dtelist);
                break;
            case ModelNames.tableblock_tag:
                // Without an info subtag the name stays empty, and TableBlock still uses it as the
                // tag name for every row.
                infotag = tag.getSubtag(ModelNames.info_tag);
                if (infotag != null) {
                    name = infotag.getParameter(ModelNames.infoname_attribute);
                }
                dtelist = readDTE(tag);
                String organizerId = "";
                String tableizerId = "";
                Map<String, String> columns = new HashMap<>();

                Tag orgtag = tag.getSubtag(ModelNames.org_tag);
                if (orgtag != null) {
                    organizerId = orgtag.getParameter(ModelNames.orgid_attribute);
                }
                Tag tbztag = tag.getSubtag(ModelNames.tbz_tag);
                if (tbztag != null) {
                    tableizerId = tbztag.getParameter(ModelNames.tbzid_attribute);
                    Iterator<Tag> columnit = tbztag.iterator();
                    while (columnit.hasNext()) {
                        Tag column = columnit.next();
                        // Column id maps to output attribute name; a duplicate column id keeps
                        // only the last name given.
                        columns.put(column.getParameter(ModelNames.tbzcolumnid_attribute),
                                column.getParameter(ModelNames.tbzcolumnname_attribute));
                    }
                }
                block = new TableBlock(manager, source, name, dtelist, organizerId, tableizerId,columns);
                break;
            case ModelNames.paramblock_tag:
                infotag = tag.getSubtag(ModelNames.info_tag);
                // Without an info subtag the property attribute names stay empty, so both
                // generated attributes share the empty key and the value overwrites the name.
                String propertyId = "";
                String propertyValue = "";
                if (infotag != null) {
                    name = infotag.getParameter(ModelNames.infoname_attribute);
                    propertyId = infotag.getParameter(ModelNames.infopropertyid_attribute);
                    propertyValue = infotag.getParameter(ModelNames.infopropertyvalue_attribute);
                }
                dtelist = readDTE(tag);
                block = new ParamBlock(manager, source, name, propertyId, propertyValue, dtelist);
                break;
            case ModelNames.group_tag:
                String dte = tag.getParameter(ModelNames.dte_attribute);
                block = new GroupBlock(manager, source, dte);
                break;
            default:
                block = new DefaultBlock(manager, source, tag.getName(), new HashMap<>());
        }

        // Subblocks are read recursively in document order, and addBlock drops any null result.
        Tag subblocks = tag.getSubtag(ModelNames.subblocks_tag);
        if (subblocks != null) {
            Iterator<Tag> itBlocks = subblocks.iterator();
            while (itBlocks.hasNext()) {
                block.addBlock(readModelBlock(itBlocks.next()));
            }

        }
        return block;
    }

    /**
     * Read data table environments from teg in xml
     *
     * @param tag Tag that represents data block in xml file
     * @return List of data table ids
     */
    private List<String> readDTE(Tag tag) {
        List<String> dtelist = new LinkedList<>();
        Tag dtelisttag = tag.getSubtag(ModelNames.dtelist_tag);
        if (dtelisttag != null) {
            Iterator<Tag> dteit = dtelisttag.iterator();
            while (dteit.hasNext()) {
                // Entries without an id attribute add null to the list.
                dtelist.add(dteit.next().getParameter(ModelNames.dte_attribute));
            }
        }
        return dtelist;
    }

    /**
     * Exports data of actual configuration to the XML
     *
     * @return exported XML, or an empty root tag if nothing could be exported
     */
    public String export() {
        Tag emptyTag = Tag.createTagCaseSensitive("root");
        if (rootTag == null) {
            return emptyTag.toXML();
        }
        // A null result, for example an item block with no matching record, is also reported as
        // the empty root tag.
        Tag resultTag = root.exportBlock();
        if (resultTag == null) {
            return emptyTag.toXML();
        }
        return resultTag.toXML();
    }
}
