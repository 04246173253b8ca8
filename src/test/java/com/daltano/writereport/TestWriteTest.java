/*
 * Runs TestWrite end to end and checks its output file. The file must have two sheets in order,
 * with five and two rows, and every row must hold the same two cell texts. Every Data element must
 * be typed String, so even the numeric-looking text was not stored as a Number.
 */
package com.daltano.writereport;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TestWriteTest {

    @Test
    public void writesSevenRowsOverTwoSheets() throws Exception {
        TestWrite.main(new String[0]);

        // On this system the Windows path is a file of that name in the working directory.
        Map<String, List<List<String>>> sheets = Sheets.read("C:\\WriterTestA.xml");
        // Comparing as lists also checks sheet order, which read's LinkedHashMap keeps.
        assertEquals(Arrays.asList("Company0", "Company1"), Arrays.asList(sheets.keySet().toArray()));
        assertEquals(5, sheets.get("Company0").size());
        assertEquals(2, sheets.get("Company1").size());
        List<String> row = Arrays.asList("! Example Wellness ! Leisure Centre", "28723");
        for (List<List<String>> rows : sheets.values()) {
            for (List<String> cells : rows) {
                assertEquals(row, cells);
            }
        }
        // Parsed again because read drops the Type attribute.
        NodeList data = Sheets.parse("C:\\WriterTestA.xml").getElementsByTagNameNS(Sheets.SS, "Data");
        for (int i = 0; i < data.getLength(); i++) {
            assertEquals("String", ((Element) data.item(i)).getAttributeNS(Sheets.SS, "Type"));
        }
    }
}
