// Stand-in for the configurator host: the named constants, lists and tables that the host hands a plug-in.
package com.milaren.core.api;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Dataset {
    private final Map<String, String> constants = new HashMap<>();
    private final Map<String, List<String>> lists = new HashMap<>();
    private final Map<String, Map<String, String>> tables = new HashMap<>();

    public Dataset constant(String name, String value) {
        constants.put(name, value);
        return this;
    }

    public Dataset list(String name, String... values) {
        lists.put(name, Arrays.asList(values));
        return this;
    }

    /** A two-column table, given as key, value, key, value... */
    public Dataset table(String name, String... keysAndValues) {
        Map<String, String> table = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            table.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        tables.put(name, table);
        return this;
    }

    public boolean existConstant(String name) {
        return constants.containsKey(name);
    }

    public String getConstantValue(String name) {
        return constants.get(name);
    }

    public boolean existList(String name) {
        return lists.containsKey(name);
    }

    public List<String> getListAsStrings(String name) {
        return lists.get(name);
    }

    public boolean existTable(String name) {
        return tables.containsKey(name);
    }

    public Map<String, String> getTableAsMap(String name) {
        return tables.get(name);
    }
}
