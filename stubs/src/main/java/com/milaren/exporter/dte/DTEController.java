// Stand-in for the configurator host: data tables <dte id>.csv of the model folder; first column a
// component type id, second the item number, the rest properties.
package com.milaren.exporter.dte;

import com.milaren.core.ModelFolder;
import com.milaren.core.api.BaseComponent;
import com.milaren.core.api.Configuration;
import com.milaren.core.datasource.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DTEController {
    private final ModelFolder folder;
    private final Configuration configuration;

    public DTEController(ModelFolder folder, Configuration configuration) {
        this.folder = folder;
        this.configuration = configuration;
    }

    private interface RowVisitor {
        void visit(DataSource table, int row, BaseComponent component);
    }

    /** Visits, table by table and component by component, the rows of each component's type. */
    private void eachRow(List<String> dteIds, List<BaseComponent> components, RowVisitor visitor) {
        for (String dteId : dteIds) {
            DataSource table = folder.getDataSource(dteId, Collections.emptyMap());
            for (BaseComponent c : components) {
                for (int row = 0; row < table.getRowCount(); row++) {
                    if (table.getValueAt(row, 0).equals(c.getTypeID())) {
                        visitor.visit(table, row, c);
                    }
                }
            }
        }
    }

    public List<ItemRecord> getRecords(List<String> dteIds, List<String> componentIds) {
        List<BaseComponent> components = new ArrayList<>();
        for (String id : componentIds) {
            for (BaseComponent c : configuration.getAllGenericComponents()) {
                if (c.getID().equals(id)) {
                    components.add(c);
                }
            }
        }
        List<ItemRecord> records = new ArrayList<>();
        eachRow(dteIds, components, (table, row, c) -> {
            Map<String, String> properties = new LinkedHashMap<>();
            for (int col = 2; col < table.getColumnCount(); col++) {
                properties.put(table.getColumnName(col), table.getValueAt(row, col));
            }
            records.add(new ItemRecord(table.getValueAt(row, 1), properties));
        });
        return records;
    }

    /** The components grouped by the item number that the table gives their type. */
    public List<Group> getGroups(String dteId, List<BaseComponent> components) {
        Map<String, List<BaseComponent>> groups = new LinkedHashMap<>();
        eachRow(Collections.singletonList(dteId), components, (table, row, c) -> {
            List<BaseComponent> group = groups.computeIfAbsent(table.getValueAt(row, 1), k -> new ArrayList<>());
            if (!group.contains(c)) {
                group.add(c);
            }
        });
        List<Group> result = new ArrayList<>();
        for (List<BaseComponent> group : groups.values()) {
            result.add(new Group(group));
        }
        return result;
    }

    /** A row for each record of the components; the tableizer and organizer are not used. */
    public ItemTable getRecordTable(String tableizerId, List<String> dteIds, String organizerId, List<BaseComponent> components) {
        List<ItemTableRow> rows = new ArrayList<>();
        eachRow(dteIds, components, (table, row, c) -> {
            Map<String, ItemTableEntry> entries = new LinkedHashMap<>();
            for (int col = 0; col < table.getColumnCount(); col++) {
                entries.put(table.getColumnName(col), new ItemTableEntry(table.getValueAt(row, col)));
            }
            rows.add(new ItemTableRow(entries));
        });
        return new ItemTable(rows);
    }
}
