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
     * Name and attributes are null when the short constructor is used, so exportBlock on such a
     * block fails; only the instances built by ParamBlock and TableBlock carry them.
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
        return tag;
    }

    /**
     * Clone block; the subblocks are shared with the clone
     * @return returns cloned block
     */
    @Override
    public DefaultBlock clone() {
        // The clone carries no name or attributes, so it cannot be exported as a tag by itself.
        DefaultBlock block = new DefaultBlock(manager, sourcetype);
        super.cloneTo(block);
        return block;
    }

}
