package com.milaren.configit.delivery.export.xml.blocks;

import com.milaren.configit.delivery.export.xml.SourceType;
import com.milaren.core.api.Manager;
import com.milaren.reader.Tag;

import java.util.Map;

/**
 * Class implementation of Default block that represents general block in structure.
 *
 */
public class DefaultBlock extends ExportableBlock {

    /**
     * Name of xml tag; XmlAgent names a general block after its tag in the reader file.
     */
    private String name;
    /**A map with attributes that are defined in reader file*/
    private Map<String, String> attributes;

    /**
     * Constructor with source type
     *
     * @param manager Configuration manager
     * @param sourcetype source type
     */
    public DefaultBlock(Manager manager, SourceType sourcetype) {
        super(manager, sourcetype);
    }

    /**
     * Constructor with source type, name of tag and list of attributes
     *
     * @param manager Configuration manager
     * @param sourcetype source type
     * @param name name of xml tag
     * @param attributes map of attributes with names and values
     */
    public DefaultBlock(Manager manager, SourceType sourcetype, String name, Map<String, String> attributes) {
        this(manager,sourcetype);
        this.name = name;
        this.attributes = attributes;
    }

    /**
     * Export Data to Xml tag
     * @return exported tag
     */
    @Override
    public Tag exportBlock() {
        Tag tag = Tag.createTagCaseSensitive(name);
        for (String key : attributes.keySet()) {
            // Attribute order follows the map's iteration order, which is unspecified for the
            // HashMap that callers pass.
            tag.setParameter(key, attributes.get(key));
        }
        for (Tag subtag : exportSubBlocks()) {
            tag.addSubTag(subtag);
        }
        return tag;
    }

    /**
     * Clone block; the subblocks are shared with the clone
     * @return returns cloned block
     */
    @Override
    public DefaultBlock clone() {
        DefaultBlock block = new DefaultBlock(manager, sourcetype, name, attributes);
        super.cloneTo(block);
        return block;
    }

}
