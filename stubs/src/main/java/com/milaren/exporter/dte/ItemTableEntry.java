// Stand-in for the configurator host: one entry of an item table row, a number where its text is one.
package com.milaren.exporter.dte;

public class ItemTableEntry {
    public enum ValueType {
        NUMBER, STRING
    }

    private final String text;

    ItemTableEntry(String text) {
        this.text = text;
    }

    public ValueType getValueType() {
        try {
            Double.parseDouble(text);
            return ValueType.NUMBER;
        } catch (NumberFormatException e) {
            return ValueType.STRING;
        }
    }

    public int getIntegerValue() {
        return (int) getFloatValue();
    }

    public double getFloatValue() {
        return Double.parseDouble(text);
    }

    public String getValueAsString() {
        return text;
    }
}
