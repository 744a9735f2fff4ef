// Stand-in for the configurator host: reads an XML file into a Tag tree with the JDK's parser.
package com.milaren.reader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DFParser {
    private final URL url;

    public DFParser(URL url) {
        this.url = url;
    }

    /** @throws IOException on a parse error, a missing file or a folder */
    public Tag parse() throws IOException {
        final Deque<Tag> open = new ArrayDeque<>();
        final Tag[] root = new Tag[1];
        try (InputStream in = url.openStream()) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    Tag tag = Tag.createTagCaseSensitive(qName);
                    for (int i = 0; i < attributes.getLength(); i++) {
                        tag.setParameter(attributes.getQName(i), attributes.getValue(i));
                    }
                    if (open.isEmpty()) {
                        root[0] = tag;
                    } else {
                        open.peek().addSubTag(tag);
                    }
                    open.push(tag);
                }

                @Override
                public void endElement(String uri, String localName, String qName) {
                    open.pop();
                }
            });
            return root[0];
        } catch (SAXException | ParserConfigurationException e) {
            throw new IOException("Cannot parse " + url, e);
        }
    }
}
