package com.milaren.configit.delivery.export.xml;

/**
 * Enum for types of source selections of product structure to export
 *
 */
public enum SourceType {
    /**
     * all components from configuration
     */
    ALL,
    /**
     * components handed over by the parent block
     */
    PARENT;

    /**
     * Determine source type
     *
     * @param source String defining soruce type
     * @return Source type
     */
    static SourceType getSource(String source) {
        // A null argument throws NullPointerException from the string switch, so callers check for
        // null first; any unrecognized value falls back to ALL.
        switch (source) {
            case ModelNames.sourcetypeAll_value:
                return ALL;
            case ModelNames.sourcetypeParent_value:
                return PARENT;
            default:
                return ALL;
        }
    }

}
