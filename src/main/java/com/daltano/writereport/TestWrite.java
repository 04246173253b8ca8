/*
 * Writes a small spreadsheet file with XMLSpreadsheetWriter, spreading a fixed number of identical
 * two-value rows over as many sheets as the per-sheet limit needs. The sheet count is the whole
 * quotient plus one more sheet for any remainder. Each sheet is created before its rows are
 * written, and all of it happens between startDocument and endDocument.
 */
package com.daltano.writereport;

import com.daltano.xmls.Column;
import com.daltano.xmls.Row;
import com.daltano.xmls.XMLSpreadsheetWriter;

import java.io.FileOutputStream;

public class TestWrite {
    public static void main(final String[] args) {
        final int rowsPerSheet = 5;
        final int startingRow = 2;
        Row row = null;

        final Column[] columns = new Column[1];
        columns[0] = new Column(0);
        columns[0].setWidth(200);
        columns[0].setIndex(0);

        final Object[] rowData = new Object[2];
        try {
            final int totalRows = 7;
            // With 7 rows and 5 per sheet this is 1, and the remainder of 2 adds the second sheet
            // below.
            final int noOfSheets = totalRows / rowsPerSheet;

            System.out.println(noOfSheets);
            int noOfExtraSheets = 0;

            // one more sheet for the remaining rows
            if (totalRows % rowsPerSheet > 0) {
                noOfExtraSheets = 1;
            }

            final XMLSpreadsheetWriter writer = new XMLSpreadsheetWriter(new FileOutputStream("C:\\WriterTestA.xml"), null);
            writer.startDocument();
            for (int i = 0; i < noOfSheets + noOfExtraSheets; i++) {

                writer.createSheet("Company" + i, columns, rowsPerSheet, startingRow);

                // Sheet i takes rows i*5 to i*5+4. Sheet 0 writes rows 0 to 4 and breaks at 5.
                // Sheet 1 writes rows 5 and 6 and stops when j reaches 7.
                for (int j = i * rowsPerSheet; j < totalRows; j++) {
                    if (j < rowsPerSheet * (i + 1)) {
                        rowData[0] = "! Example Wellness ! Leisure Centre";
                        rowData[1] = "28723";
                        row = new Row(rowData);
                        writer.createRow(row);
                    } else {
                        System.out.println("inside if");
                        break;
                    }
                }
            }
            writer.endDocument();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
