// Stand-in for the configurator host: one row of an item table, its entries keyed by column name.
package com.milaren.exporter.dte;

import java.util.Map;

public class ItemTableRow {
    private final Map<String, ItemTableEntry> entries;

    ItemTableRow(Map<String, ItemTableEntry> entries) {
        this.entries = entries;
    }

    public ItemTableEntry getValue(String column) {
        return entries.get(column);
    }
}
