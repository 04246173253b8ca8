package com.daltano.writereport;

import com.daltano.xmls.Column;
import com.daltano.xmls.Element;
import com.daltano.xmls.Row;
import com.daltano.xmls.XMLSpreadsheetMetaData;
import com.daltano.xmls.XMLSpreadsheetWriter;

import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;

import junit.framework.TestCase;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.junit.Test;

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
        columns[1].setIndex(2);

        final int rowsPerSheet = 5;
        final int startingRow = 6;
        XMLSpreadsheetWriter spreadsheet = new XMLSpreadsheetWriter(new FileOutputStream("C:\\WriterTest.xml"), meta);

        spreadsheet.startDocument();
        spreadsheet.createSheet("Sheet1", columns, rowsPerSheet, startingRow);
        Element[] rowData = new Element[5];
        rowData[0] = new Element(new Integer(3));
        rowData[1] = null;
        rowData[2] = new Element("A<3");
        rowData[4] = new Element(new Date());

        Row row = new Row(rowData);
        spreadsheet.createRow(row);
        spreadsheet.createRow(row);
        spreadsheet.createRow(new Row());

        spreadsheet.createRow(row);

        Object[] rowDataA = new Object[5];
        rowDataA[0] = new Integer(3);
        rowDataA[1] = "A3";
        rowDataA[2] = new Date();
        spreadsheet.createRow(new Row(rowDataA));
        spreadsheet.endDocument();

    }
}
