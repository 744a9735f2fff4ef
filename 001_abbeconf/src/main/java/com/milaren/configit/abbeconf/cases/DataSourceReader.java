package com.milaren.configit.abbeconf.cases;

import com.milaren.core.datasource.DataSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DataSourceReader {

    private static final Logger logger = LoggerFactory.getLogger( "com.milaren.configit.abbeconf.cases." + DataSourceReader.class.getSimpleName() );

    /**
     * @param varsToCase a variable's source
     * @return the list of case variables used in this model
     */
    static List<String> readCaseVariables(DataSource varsToCase) {
        List<String> headers = new ArrayList<String>();
        // Column 0 holds the case name, so variables start at column 1.
        for ( int col = 1; col < varsToCase.getColumnCount(); col++ ) {
            headers.add(varsToCase.getColumnName(col));
        }
        return headers;
    }

    static Collection<CaseData> readCases(DataSource varsToCase) {
        List<String> variableNames = readCaseVariables(varsToCase);

        // Cases go into a set, so rows considered equal by CaseData collapse into one and order is
        // lost.
        Set<CaseData> cases = new HashSet<>();

        // first column should contain the name of cases
        for ( int row = 0; row < varsToCase.getRowCount(); row++ ) {
            // Column values are kept in column order, matching readCaseVariables and the order
            // used for logging.
            String caseName = "";
            LinkedHashMap<String, String> varsAndValues = new LinkedHashMap<String, String>();
            for ( int col = 0; col < varsToCase.getColumnCount(); col++ ) {
                String val = varsToCase.getValueAt(row, col);
                if ( col == 0 ) {
                    caseName = val;
                } else {
                    String varName = variableNames.get(col - 1);
                    varsAndValues.put(varName, val);
                }
            }
            CaseData caseData = new CaseData(caseName, varsAndValues);

            cases.add(caseData);
        }

        return cases;
    }

    static Map<String, List<ElementData>> readMandatories(DataSource mandatory) {
        HashMap<String, List<ElementData>> result = new HashMap<>();
        for ( int row = 0; row < mandatory.getRowCount(); row++ ) {
            // mandatory rack components
            String caseName = null;
            String comp = null;
            RangeData x = null;
            RangeData y = null;
            RangeData width = null;
            RangeData height = null;
            // Stays -1 when the order column is missing or not an integer.
            int order = -1;

            List<String[]> varValues = new ArrayList<>();

            for ( int col = 0; col < mandatory.getColumnCount(); col++ ) {
                // fixed columns
                String val = mandatory.getValueAt(row, col);
                if ( col == 0 ) {
                    caseName = val;
                } else if ( col == 1 ) {
                    comp = val;
                } else if ( col == 2 ) {
                    x = parseRange(val);
                } else if (col == 3 ) {
                    y = parseRange(val);
                } else if ( col == 4 ) {
                    width = parseRange(val);
                } else if ( col == 5 ) {
                    height = parseRange(val);
                } else if ( col == 6 ) {
                    try {
                        order = Integer.parseInt(val);
                    } catch (NumberFormatException e) {
                        // invalid number, just go with invalid value.
                    }
                } else if ( col > 6 ) {
                    // the rest are variable names and values
                    String var = mandatory.getColumnName(col);
                    varValues.add(new String[]{ var, val });
                }
            }

            // An incomplete row is logged and skipped.
            if ( caseName == null || comp == null || x == null || y == null || width == null || height == null) {
                logger.error("One of the mandatory cases was not specified correctly: 0:" + caseName + " , 1:" + comp +
                        " , 2:" + x + " , 3:" + y + " , 4:" + width + " , 5:" + height + " , 6:" + order);
                continue;
            }

            List<ElementData> elms = result.get(caseName);
            if ( elms == null ) {
                elms = new ArrayList<>();
                result.put(caseName, elms);
            }

            // Creating insert element data
            ElementData elm = ElementData.builder()
                    .component(comp)
                    .position(x,y)
                    .size(width, height)
                    .vars(varValues)
                    .order(order);

            elms.add(elm);

        }

        for ( List<ElementData> c : result.values() ) {
            // Sorted by initial x, then by insertion order, so construction processes elements
            // left to right.
            Collections.sort(c);
        }

        return result;
    }

    /**
     *
     * @param s the range in format aa(bb-cc) where aa is the
     *          initial element, and bb and cc represent the
     *          start and the end range values. If these are not
     *          set, then we treat aa as singular value.
     * @return a RangeData
     */
    private static RangeData parseRange(String s) {
        RangeData r = null;
        // Example: "5(3-8)" gives init 5, start 3, end 8; "5" gives a single value. An empty
        // string or a missing number does not match, and null is returned.
        Pattern p = Pattern.compile("(\\d+)(?:\\((\\d+)-(\\d+)\\))?");
        Matcher m = p.matcher(s);
        if ( m.matches() ) {
            int init = Integer.parseInt(m.group(1));
            if ( m.group(2) != null ) {
                int start = Integer.parseInt(m.group(2));
                int end = Integer.parseInt(m.group(3));
                r = new RangeData(init,start,end);
            } else {
                r = new RangeData(init);
            }
        } else {
            logger.error("Invalid format: '" + s + "'. Required format is: aa(bb-cc)");
        }

        return r;
    }
}
