/*
 * Turns name=value expressions into variables. A value written as $valueOf(x) becomes an assign
 * name x to be filled later, and anything else becomes a literal value. createVarList builds the
 * list and merges repeated names so the last expression wins, and varByName looks entries up by
 * exact name.
 */
package com.jaldania.engineer.net;

import com.jaldania.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetTestVariable {
    private static final String TAG = "NetTestVariable";

    public static final String VALUE_PREFIX = "{[\"";
    public static final String VALUE_SUFFIX = "}]\"";
    public static final String VALUE_NORMAL_END = ",}]";
    public static final char CHAR_VALUE_SEPARATOR = ':';

    public static final String KEY_VALID_SEPARATOR = " \t\n\r{}[],\"";

    public static final String VAR_PREFIX_TO_FIND = "$valueOf(";
    /**
     * Regex-escaped forms of the $valueOf( prefix and the ) suffix, for use with
     * regular-expression replacement.
     */
    public static final String VAR_PREFIX_TO_REPLACE = "\\$valueOf\\(";
    public static final String VAR_SUFFIX_TO_FIND = ")";
    public static final String VAR_SUFFIX_TO_REPLACE = "\\" + VAR_SUFFIX_TO_FIND;

    public static final char CHAR_QUOT = '\"';

    private static final String STR_EQUAL = "=";

    private String name;
    private String value;
    private String assignName;

    /**
     * Returns null for null input or when no expression is valid. Expressions with no '=' or with
     * an empty name before it are skipped. An empty value leaves the built object without a name,
     * so the name check drops it. A repeated name overwrites the earlier entry's value and assign
     * name in place, keeping its position.
     */
    public static List<NetTestVariable> createVarList(List<String> strVar) {
        if (strVar == null) {
            return null;
        }

        List<NetTestVariable> listVar = null;
        for (String str : strVar) {
            if (str == null) {
                continue;
            }

            int i = str.indexOf(STR_EQUAL);
            if (i <= 0) {
                Trace.d(TAG, "invalid variable expression - " + str);
                continue;
            }

            NetTestVariable netTempVar = new NetTestVariable(str.substring(0, i), str.substring(
                    i + 1, str.length()));
            if (netTempVar.getName() != null
                    && (netTempVar.getValue() != null || netTempVar.getAssignName() != null)) {
                if (listVar == null) {
                    listVar = new ArrayList<NetTestVariable>();
                    listVar.add(netTempVar);
                } else {
                    NetTestVariable netTestVariable = varByName(listVar, netTempVar.getName());
                    if (netTestVariable == null) {
                        listVar.add(netTempVar);
                    } else {
                        netTestVariable.setValue(netTempVar.getValue());
                        netTestVariable.setAssignName(netTempVar.getAssignName());
                    }
                }
            }
        }

        return listVar;
    }

    /**
     * Linear search by exact, case-sensitive name; returns the first match or null.
     */
    public static NetTestVariable varByName(List<NetTestVariable> listVar, String name) {
        if (listVar == null) {
            return null;
        }

        Iterator<NetTestVariable> iter = listVar.iterator();
        while (iter.hasNext()) {
            NetTestVariable val = iter.next();
            if (val.getName().equals(name)) {
                return val;
            }
        }
        return null;
    }

    public NetTestVariable() {

    }

    /**
     * On null or empty input it logs and returns with all fields null. Otherwise tabs, CR and LF
     * are removed and both sides trimmed. The value counts as a reference only if it starts with
     * $valueOf( and its first ) is its last character: $valueOf( "token" ) gives assign name
     * token, while $valueOf(a)b stays a literal.
     */
    public NetTestVariable(String name, String value) {
        if (name == null || name.length() <= 0 || value == null || value.length() <= 0) {
            Trace.e(TAG, String.format("non-sense construct param, name = %s, value = %s", name,
                    value));
            return;
        }

        String nameStr = name.replaceAll("\t", "");
        nameStr = nameStr.replaceAll("\r", "");
        nameStr = nameStr.replaceAll("\n", "");
        
        String valStr = value.replaceAll("\t", "");
        valStr = valStr.replaceAll("\r", "");
        valStr = valStr.replaceAll("\n", "");
        
        nameStr = nameStr.trim();
        valStr = valStr.trim();

        int begin = valStr.indexOf(VAR_PREFIX_TO_FIND);
        int end = valStr.indexOf(VAR_SUFFIX_TO_FIND);

        if (begin == 0 && end == valStr.length() - 1) {
            String assignName = valStr.substring(VAR_PREFIX_TO_FIND.length() + begin, end);
            assignName = assignName.trim();
            // Quotes are stripped only when the name is longer than one character and both ends
            // are a double quote, so a lone quote character is kept.
            if (assignName.length() > 1 && CHAR_QUOT == assignName.charAt(0)
                    && CHAR_QUOT == assignName.charAt(assignName.length() - 1)) {
                assignName = assignName.substring(1, assignName.length() -1);
            }
            this.value = null;
            this.assignName = assignName;
        } else {
            this.value = valStr;
            this.assignName = null;
        }

        this.name = nameStr;

        Trace.d(TAG, String.format("new NetTestVariable: name = %s, val = %s, assignName = %s",
                this.name, this.value, this.assignName));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String val) {
        this.value = val;
    }

    public String getAssignName() {
        return assignName;
    }

    public void setAssignName(String assignName) {
        this.assignName = assignName;
    }
}
