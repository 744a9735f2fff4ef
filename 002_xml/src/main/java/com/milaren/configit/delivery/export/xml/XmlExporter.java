package com.milaren.configit.delivery.export.xml;

import com.milaren.core.Exporter;
import com.milaren.core.api.Dataset;

import java.util.Collection;

/**
 * Export of actual configuration to XML file based on selected reader xml file format
 *
 */
public class XmlExporter extends Exporter {
    /** Exported data string */
    private String exporterData = null;

    /**
     * Export data preparation
     */
    public void prepareData(Collection<String> notUsed) {
        Dataset data = getData();
        String path = "";
        // Without the modelpath constant the empty path is passed on, and the agent then falls
        // back to an empty export.
        if (data.existConstant(ModelNames.path)) {
            path = data.getConstantValue(ModelNames.path);
        }
        XmlAgent agent = new XmlAgent(getManager(), path);
        exporterData = agent.export();
    }

    /**
     * Exported data string
     *
     * @return return String of exported data
     */
    public String getDataString() {
        return exporterData;
    }
}
