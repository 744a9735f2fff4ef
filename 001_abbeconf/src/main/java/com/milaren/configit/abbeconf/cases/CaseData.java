/*
 * Holds one named case as an insertion-ordered map from each variable name to its state, with
 * lookups by variable.
 */
package com.milaren.configit.abbeconf.cases;

import java.util.LinkedHashMap;

class CaseData {
    private String name;
    /** keys are variable names (including their model), values are the states */
    private LinkedHashMap<String, String> varsAndValues;

    CaseData(String name, LinkedHashMap<String, String> varsAndValues) {
        this.name = name;
        this.varsAndValues = varsAndValues;
    }
    String getName() {
        return name;
    }

    /**
     * Gives null when the case has no entry for varId, as LinkedHashMap.get does for an absent
     * key.
     */
    String getVarValue(String varId) {
        return varsAndValues.get(varId);
    }

    @Override
    public String toString() {
        return name;
    }
}
