/*
 * Tests XMLSpreadsheetWriter end to end. testWriter writes one sheet with metadata, two column
 * definitions and five rows to a file. It then parses that file and checks the properties, column
 * attributes, row count, sparse cell indexes, types and escaping.
 * testFailingStreamGivesXMLWriterException checks that a stream error comes out as
 * XMLWriterException.
 */
package com.daltano.writereport;

import com.daltano.xmls.Column;
import com.daltano.xmls.Element;
import com.daltano.xmls.Row;
import com.daltano.xmls.XMLSpreadsheetMetaData;
import com.daltano.xmls.XMLSpreadsheetWriter;
import com.daltano.xmls.exception.XMLWriterException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;

import junit.framework.TestCase;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLWriterTest extends TestCase  {

    Log logger = LogFactory.getLog(XMLWriterTest.class);

    @Test
    public void testWriter() throws Exception {

        XMLSpreadsheetMetaData meta = new XMLSpreadsheetMetaData();
        HashMap<String, String> metaDataMap = new HashMap<String, String>();
        metaDataMap.put("Author", "jdoe");
        metaDataMap.put("Company", "ExampleCo");
        meta.setMetaData(metaDataMap);

        Column[] columns = new Column[2];
        columns[0] = new Column(0);
        columns[0].setWidth(20);

        columns[1] = new Column();
        // Column(0) and setIndex(2) are zero-based; the checks below expect them written as Index
        // 1 and 3.
        columns[1].setIndex(2);

        final int rowsPerSheet = 5;
        final int startingRow = 6;
        XMLSpreadsheetWriter spreadsheet = new XMLSpreadsheetWriter(new FileOutputStream("C:\\WriterTest.xml"), meta);

        spreadsheet.startDocument();
        spreadsheet.createSheet("Sheet1", columns, rowsPerSheet, startingRow);
        Element[] rowData = new Element[5];
        rowData[0] = new Element(new Integer(3));
        // Slot 1 holds null and slot 3 is never set, so the row has a gap before A<3 and another
        // before the date.
        rowData[1] = null;
        rowData[2] = new Element("A<3");
        rowData[4] = new Element(new Date());

        Row row = new Row(rowData);
        spreadsheet.createRow(row);
        spreadsheet.createRow(row);
        // An empty Row still counts as a row; it is the third of the five, and the test requires
        // it to have no cells.
        spreadsheet.createRow(new Row());

        spreadsheet.createRow(row);

        Object[] rowDataA = new Object[5];
        rowDataA[0] = new Integer(3);
        rowDataA[1] = "A3";
        rowDataA[2] = new Date();
        // This last row passes plain Objects instead of Element wrappers, with slots 3 and 4 left
        // null.
        spreadsheet.createRow(new Row(rowDataA));
        spreadsheet.endDocument();

        Document document = Sheets.parse("C:\\WriterTest.xml");
        String office = "urn:schemas-microsoft-com:office:office";
        assertEquals("jdoe", document.getElementsByTagNameNS(office, "Author").item(0).getTextContent());
        assertEquals("ExampleCo", document.getElementsByTagNameNS(office, "Company").item(0).getTextContent());

        NodeList columnElements = document.getElementsByTagNameNS(Sheets.SS, "Column");
        assertEquals("1", attribute(columnElements.item(0), "Index"));
        assertEquals("20", attribute(columnElements.item(0), "Width"));
        assertEquals("3", attribute(columnElements.item(1), "Index"));
        // The second column was given no width, and a missing attribute reads back from DOM as an
        // empty string.
        assertEquals("", attribute(columnElements.item(1), "Width"));

        NodeList rows = document.getElementsByTagNameNS(Sheets.SS, "Row");
        assertEquals(5, rows.getLength());
        assertEquals(0, rows.item(2).getChildNodes().getLength());
        // 3, (null), A<3, (unset), date: a skipped cell makes the next one carry its 1 based index.
        NodeList cells = ((org.w3c.dom.Element) rows.item(0)).getElementsByTagNameNS(Sheets.SS, "Cell");
        assertEquals(3, cells.getLength());
        // Each entry is Index, Type and text. The first cell is in its own position and so carries
        // no Index. The date's text is checked by pattern below instead.
        String[][] expected = { { "", "Number", "3" }, { "3", "String", "A<3" }, { "5", "DateTime", null } };
        for (int i = 0; i < expected.length; i++) {
            Node data = cells.item(i).getFirstChild();
            assertEquals(expected[i][0], attribute(cells.item(i), "Index"));
            assertEquals(expected[i][1], attribute(data, "Type"));
            if (expected[i][2] != null) {
                // Reading A<3 back unchanged shows the writer escaped the < and the file still
                // parses.
                assertEquals(expected[i][2], data.getTextContent());
            }
        }
        assertTrue(cells.item(2).getTextContent().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
        // Row 4 is the Object row; only its first two values are compared, since the third is the
        // current date.
        assertEquals("[3, A3]", Sheets.read("C:\\WriterTest.xml").get("Sheet1").get(4).subList(0, 2).toString());
    }

    @Test
    public void testFailingStreamGivesXMLWriterException() throws Exception {
        IOException failure = new IOException("disk full");
        // Every write throws the same IOException, so whichever call first reaches the stream
        // fails.
        XMLSpreadsheetWriter spreadsheet = new XMLSpreadsheetWriter(new OutputStream() {
            public void write(int b) throws IOException {
                throw failure;
            }
        }, null);
        try {
            spreadsheet.startDocument();
            spreadsheet.createSheet("Sheet1", new Column[0], 1, 1);
            spreadsheet.createRow(new Row(new Object[] { "A" }));
            spreadsheet.endDocument();
            // fail throws AssertionFailedError, which the catch below does not take, so the test
            // fails when no step throws.
            fail("a failing stream must give XMLWriterException");
        } catch (XMLWriterException e) {
            assertNotNull(e.getCause());
        }
    }

    /**
     * Reads a namespaced attribute in Sheets.SS; the cast requires the node to be an element.
     */
    private static String attribute(Node node, String name) {
        return ((org.w3c.dom.Element) node).getAttributeNS(Sheets.SS, name);
    }
}
