package com.milaren.configit.abbeconf.cases;

import com.milaren.core.api.BaseComponent;
import com.milaren.core.datasource.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The purpose of this class is creating all cases defined in the data source.
 */
class CaseFactory {

    private final static Logger logger = LoggerFactory.getLogger( "com.milaren.configit.abbeconf.cases." + CaseFactory.class.getSimpleName() );

    // internal, variable information
    private final List<String> caseVars;

    // internal, for finding the case to run
    private final Collection<CaseData> cases;

    // internal, for finding components to insert for a case
    private final Map<String, List<ElementData>> mandatories;

    // internal, for the information of transitions to apply depending on the change of a given variable.
    private final Map<String,Transition> transitions;

    // internal, for finding the case behavioral files
    private final String behaviorsFolderPath;

    /**
     * Variable values seen on the previous getCase call for this rack; null until the first call,
     * so the first transition is always STANDARD.
     */
    private LinkedHashMap<String, String> lastCase = null;

    /**
     * Maps the textual values of the "transitions" table to the case subclass chosen in getCase.
     */
    enum Transition {
        STANDARD("standard"),
        MIRROR("mirror"),
        AVAILABILITY("availability");

        private String modelFormat;

        Transition(String modelFormat) {
            this.modelFormat = modelFormat;
        }

        public static Transition fromString(String s) {
            for ( Transition t : Transition.values() ) {
                // Matching is exact and case-sensitive; an unknown string gives null, not an
                // exception.
                if ( t.modelFormat.equals(s) ) {
                    return t;
                }
            }

            return null;
        }
    }


    /**
     * @param varsToCase this source must contain a first column with case names and the rest with case variables.
     *                   Example: rack_var_to_case, A, B, rack_presence, connector_presence
     *                   abb_1, 350, 70, yes, yes
     * @param mandatory this source must containing the following columns:
     *                  0. case name (string)
     *                  1. component name (string)
     *                  2. x range, in the format aa(bb-cc) (string)
     *                  3. y range, in the format aa(bb-cc) (string)
     *                  4. width range, in the format aa(bb-cc) (string)
     *                  5. height range, in the format aa(bb-cc) (string)
     *                  6. insertion order (int)
     * @param transitions A map containing all variables whose change require transitions in case construction.
     */
    CaseFactory(DataSource varsToCase, DataSource mandatory, Map<String, Transition> transitions, String behaviorsFolderPath){
        this.caseVars = DataSourceReader.readCaseVariables(varsToCase);
        this.cases = DataSourceReader.readCases(varsToCase);
        this.mandatories = DataSourceReader.readMandatories(mandatory);
        this.transitions = transitions;
        this.behaviorsFolderPath = behaviorsFolderPath;
    }

    /**
     * Finds the proper case based on the current state of the rack component.
     * @param rack
     * @return the case to execute
     */
    Case getCase(BaseComponent rack) {
        String caseName = findCaseName(rack);
        if(caseName == null){
            // No single matching case (zero or several) yields an EmptyCase, and lastCase is not
            // updated in that path.
            return new EmptyCase();
        }

        Collection<ElementData> elms = findElements(caseName);
        // A case with no mandatory rows still proceeds; elms stays null and is passed to the case
        // as is.
        if(elms == null){
            logger.warn("No elements provied for case '{}'", caseName);
        }

        String behaviorsPath = createBehaviorsPath(caseName);

        Transition t = getTransition(rack);
        // getTransition never returns null, so the switch never receives null.
        switch ( t ) {
            case AVAILABILITY:
                return new ChangeAvailabilityCase(caseName, rack, elms, behaviorsPath);
            case MIRROR:
                return new MirrorCase(caseName, rack, elms, behaviorsPath);
            case STANDARD:
            default:
                return new BaseCase(caseName, rack, elms, behaviorsPath);
        }

    }

    private Transition getTransition(BaseComponent rack) {
        LinkedHashMap<String, String> currentCase = getCaseVars(rack);
        String varChanged = null;
        if ( lastCase != null ) {
            varChanged = getChangedVariable(lastCase, currentCase);
        }

        Transition t = getTransition(varChanged);
        // lastCase is updated on every determination, so a transition is tied only to the
        // difference from the immediately previous call.
        lastCase = currentCase;
        logger.info("Determined transition {} due to change of variable '{}'", t, varChanged);

        return t;
    }

    /**
     * Retrieves the variable that has a different value in the two maps
     * @param map1 A map of the format [a -> x, b -> y, ... ]
     * @param map2 A map of the format [a -> x, b -> z, ... ]
     * @return the name of the changed variable, or null if not exactly one variable has changed.
     */
    private static String getChangedVariable(Map<String, String> map1, Map<String, String> map2) {
        // Different key sets, for instance after a change of case variables, give no transition
        // instead of a partial comparison.
        if ( map1.size() != map2.size() || ! map1.keySet().equals(map2.keySet()) ) {
            logger.error("Could not find the changed value because the data was inconsistent.");
            return null;
        }

        Set<Map.Entry<String, String>> changed = new HashSet<>();
        for (Map.Entry<String, String> e : map1.entrySet()) {
            String val1 = e.getValue();
            String val2 = map2.get(e.getKey());
            // val1 must not be null; values come from getValue, which never returns null for a
            // present variable.
            if (! val1.equals(val2)) {
                changed.add(e);
            }
        }

        // don't return anything if there exist more than one variable that have changed.
        if ( changed.size() != 1 ) {
            return null;
        }

        return changed.stream().findFirst().get().getKey();
    }

    private Transition getTransition(String var) {
        Transition t = this.transitions.get(var);
        return t == null ? Transition.STANDARD : t;
    }

    private Collection<ElementData> findElements(String caseName) {
        return this.mandatories.get(caseName);
    }

    private String createBehaviorsPath(String caseName) {
        StringJoiner path = new StringJoiner(File.separator);
        path.add(behaviorsFolderPath);
        // '?' is not valid char for a file name in windows. Replace by hyphen
        path.add(caseName.replace('?', '-') + ".xml");
        return path.toString();
    }

    private String findCaseName(BaseComponent rack) {
        LinkedHashMap<String, String> varAndValues = getCaseVars(rack);

        // Candidates are narrowed one variable at a time; exactly one must remain.
        List<CaseData> curCases = filter(this.cases, varAndValues);
        String varState = toString(varAndValues);

        if ( curCases.size() != 1 ) {
            logger.warn("There exist {} cases for variable state: {}", curCases.size(), varState);
            return null;
        }

        CaseData c = curCases.get(0);
        logger.info("Selecting case '{}' for variable state: {}", c.getName(), varState);
        return c.getName();
    }

    private LinkedHashMap<String, String> getCaseVars(BaseComponent rack) {
        LinkedHashMap<String, String> varAndValues = new LinkedHashMap<>();
        for ( String varId : this.caseVars ) {
            String val = getValue(rack, varId);
            varAndValues.put(varId, val);
        }
        return varAndValues;
    }

    private static String getValue(BaseComponent comp, String varId) {
        if (comp.getStateVector().existVar(varId)) {
            return comp.getStateVector().getVar(varId).getValue().getID();
        }
        // A missing variable reads as "?", which matches only case rows that also hold "?" or are
        // wildcarded.
        return "?";
    }

    private static List<CaseData> filter(Collection<CaseData> cases, LinkedHashMap<String, String> varAndValues) {
        List<CaseData> tempCases = new ArrayList<>(cases);
        for ( Map.Entry<String, String> e : varAndValues.entrySet() ) {
            filter(tempCases, e.getKey(), e.getValue());
        }
        return tempCases;
    }

    private static void filter(Collection<CaseData> curCases, String varId, String val) {
        Collection<CaseData> matchingCases = new ArrayList<>();
        for ( CaseData cd : curCases ) {
            // "?" in a case row is a wildcard matching any value; a case row lacking the variable
            // would fail here on null.
            if ( cd.getVarValue(varId).equals(val) || "?".equals(cd.getVarValue(varId))) {
                matchingCases.add(cd);
            }
        }

        // retainAll mutates the caller's copy, which is why filter(Collection, Map) copies the
        // cases first.
        curCases.retainAll(matchingCases);
    }

    private static String toString(LinkedHashMap<String, String> varAndValues) {
        StringJoiner sj = new StringJoiner(",");
        for ( Map.Entry<String, String> e : varAndValues.entrySet() ) {
            sj.add(e.getKey() + "=" + e.getValue());
        }
        return sj.toString();
    }

}
