/*
 * Test helper that parses a written workbook with namespace awareness and flattens it into sheet
 * names, rows and cell texts, so tests can compare whole sheets with equals. read builds on parse.
 * Tests also call parse directly to inspect attributes that read drops.
 */
package com.daltano.writereport;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a written spreadsheet back with the JDK's XML parser.
 */
final class Sheets {

    /**
     * Must match the namespace the writer declares, or the namespace-aware lookups below find no
     * elements.
     */
    static final String SS = "urn:schemas-microsoft-com:office:spreadsheet";

    static Document parse(String fileName) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without this the DOM carries no namespace URIs, and getElementsByTagNameNS matches
        // nothing.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new File(fileName));
    }

    /** Each sheet's name, in file order, with the texts of its rows' cells. */
    static LinkedHashMap<String, List<List<String>>> read(String fileName) throws Exception {
        LinkedHashMap<String, List<List<String>>> sheets = new LinkedHashMap<String, List<List<String>>>();
        NodeList worksheets = parse(fileName).getElementsByTagNameNS(SS, "Worksheet");
        for (int i = 0; i < worksheets.getLength(); i++) {
            Element worksheet = (Element) worksheets.item(i);
            List<List<String>> rows = new ArrayList<List<String>>();
            // Searches this worksheet's descendants only, in document order.
            NodeList rowElements = worksheet.getElementsByTagNameNS(SS, "Row");
            for (int j = 0; j < rowElements.getLength(); j++) {
                List<String> cells = new ArrayList<String>();
                // Keeps only Data text and drops each cell's Index. A skipped cell therefore
                // shifts later texts left instead of leaving a gap, and a Row with no cells gives
                // an empty list.
                NodeList data = ((Element) rowElements.item(j)).getElementsByTagNameNS(SS, "Data");
                for (int k = 0; k < data.getLength(); k++) {
                    cells.add(data.item(k).getTextContent());
                }
                rows.add(cells);
            }
            // When two sheets share a name, the entry keeps the first one's position but holds the
            // last one's rows.
            sheets.put(worksheet.getAttributeNS(SS, "Name"), rows);
        }
        return sheets;
    }
}
