// Stand-in for the configurator host: a CSV table: first line the column names, then rows, split on commas.
package com.milaren.core.datasource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class DataSource {
    private final List<String[]> lines = new ArrayList<>();

    public DataSource(File csv) throws IOException {
        for (String line : Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                lines.add(line.split(",", -1));
            }
        }
    }

    public int getColumnCount() {
        return lines.get(0).length;
    }

    public String getColumnName(int column) {
        return lines.get(0)[column].trim();
    }

    public int getRowCount() {
        return lines.size() - 1;
    }

    public String getValueAt(int row, int column) {
        return lines.get(row + 1)[column].trim();
    }
}
