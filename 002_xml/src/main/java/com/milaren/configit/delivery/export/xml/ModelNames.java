package com.milaren.configit.delivery.export.xml;

/**
 * ModelNames is helper class that contains all names of tags and attributes
 * of Xml inport model file and fix string values used during xml export.
 *
 */
public class ModelNames {
    /**
     * id of data in configuration
     */
    static final String path = "modelpath";
    /**
     * name of xml root tag
     */
    static final String root_tag = "data";
    /**
     * name of defaultblock tag
     */
    static final String defaultblock_tag = "block";
    /**
     * name of itemblock tag
     */
    static final String itemblock_tag = "itemblock";
    /**
     * name of paramblock tag
     */
    static final String paramblock_tag = "paramblock";
    /**
     * name of tableblock tag
     */
    static final String tableblock_tag = "tableblock";
    /**
     * name of multiblock tag
     */
    static final String multiblock_tag = "multiblock";
    /**
     * name of subblock tag
     */
    static final String subblocks_tag = "blocks";
    /**
     * name of group tag
     */
    static final String group_tag = "group";
    /**
     * name of dtelist tag
     */
    static final String dtelist_tag = "dtelist";
    /**
     * name of dte tag
     */
    static final String dte_tag = "dte";
    /**
     * name of dte attribute identifier
     */
    static final String dte_attribute = "id";
    /**
     * name of dteid attribute
     */
    static final String dteid_attribute = "id";
    /**
     * name of organizer tag
     */
    static final String org_tag = "organizer";
    /**
     * name of orgid attribute identifier
     */
    static final String orgid_attribute = "id";
    /**
     * name of tableizer tag
     */
    static final String tbz_tag = "tableizer";
    /**
     * name of tableizer attribute identifier
     */
    static final String tbzid_attribute = "id";
    /**
     * name of column tag
     */
    static final String tbzcolumn_tag = "column";
    /**
     * name of tablizer colum id attribute
     */
    static final String tbzcolumnid_attribute = "id";
    /**
     * name of tablizer colum name attribute
     */
    static final String tbzcolumnname_attribute = "name";
    /**
     * name of source type attribute
     */
    static final String sourcetype_attribute = "source";
    /**
     * fix string value of source type all
     */
    static final String sourcetypeAll_value = "all";
    /**
     * fix string value of source type parent
     */
    static final String sourcetypeParent_value = "parent";
    /**
     * name of info tag
     */
    static final String info_tag = "info";
    /**
     * name of genericparameters name attribute
     */
    static final String infoname_attribute = "name";
    /**
     * name of genericparameters property id attribute
     */
    static final String infopropertyid_attribute = "propertyid";
    /**
     * name of genericparameters property value attribute
     */
    static final String infopropertyvalue_attribute = "propertyvalue";
}
