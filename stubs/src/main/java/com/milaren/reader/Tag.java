// Stand-in for the configurator host: an XML element: name, attributes in order, and child elements.
package com.milaren.reader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tag implements Iterable<Tag> {
    private final String name;
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private final List<Tag> subtags = new ArrayList<>();

    private Tag(String name) {
        this.name = name;
    }

    public static Tag createTagCaseSensitive(String name) {
        return new Tag(name);
    }

    public String getName() {
        return name;
    }

    /** The attribute's value, null when absent. */
    public String getParameter(String key) {
        return parameters.get(key);
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    /** The first child of that name, null when there is none. */
    public Tag getSubtag(String subtagName) {
        for (Tag t : subtags) {
            if (t.name.equals(subtagName)) {
                return t;
            }
        }
        return null;
    }

    public void addSubTag(Tag tag) {
        subtags.add(tag);
    }

    @Override
    public Iterator<Tag> iterator() {
        return subtags.iterator();
    }

    public String toXML() {
        StringBuilder xml = new StringBuilder("<").append(name);
        for (Map.Entry<String, String> p : parameters.entrySet()) {
            xml.append(' ').append(p.getKey()).append("=\"").append(escape(p.getValue())).append('"');
        }
        if (subtags.isEmpty()) {
            return xml.append("/>").toString();
        }
        xml.append('>');
        for (Tag t : subtags) {
            xml.append(t.toXML());
        }
        return xml.append("</").append(name).append('>').toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
