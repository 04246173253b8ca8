/*
 * Streams a workbook through StAX. startDocument creates the XMLStreamWriter over the caller's
 * stream and writes the root, the properties and one date style, so it must run before createSheet
 * and createRow, which both use that writer. The sheetOpen flag records whether a Worksheet and
 * its Table are still open. createSheet and endDocument therefore close them through closeSheet
 * before they open the next sheet or end the workbook. Rows always go into the latest sheet, and
 * every StAX or IO failure is rethrown as XMLWriterException.
 */
package com.daltano.xmls;

import com.daltano.xmls.exception.XMLWriterException;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes an Excel 2003 XML Spreadsheet (SpreadsheetML) as a stream: startDocument, then createSheet
 * and its rows as often as needed, then endDocument, which closes the stream.
 */
public class XMLSpreadsheetWriter {

    private static final String SS = "urn:schemas-microsoft-com:office:spreadsheet";
    private static final String OFFICE = "urn:schemas-microsoft-com:office:office";
    /**
     * Style ID that startDocument declares and createRow puts on every date cell, so both sides
     * always use the same value.
     */
    private static final String DATE_STYLE = "DateTime";

    private final OutputStream outputStream;
    private final XMLSpreadsheetMetaData metaData;
    /**
     * One instance formats every date in the default time zone; SimpleDateFormat keeps mutable
     * state, so a writer serves one thread at a time.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
    private XMLStreamWriter writer;
    /**
     * True between createSheet and the next closeSheet; closeSheet writes end tags only when it is
     * set, so calling it with no sheet open writes nothing.
     */
    private boolean sheetOpen = false;

    public XMLSpreadsheetWriter(OutputStream outputStream, XMLSpreadsheetMetaData metaData) {
        this.outputStream = outputStream;
        this.metaData = metaData;
    }

    public void startDocument() throws XMLWriterException {
        try {
            // Sets the same encoding on the writer and on the declaration below, so the bytes
            // match what the header claims.
            writer = XMLOutputFactory.newInstance().createXMLStreamWriter(outputStream, "UTF-8");
            writer.writeStartDocument("UTF-8", "1.0");
            writer.writeStartElement("Workbook");
            // Unprefixed elements fall in the spreadsheet namespace, and the ss prefix serves the
            // attributes, which need a prefix to carry a namespace.
            writer.writeDefaultNamespace(SS);
            writer.writeNamespace("ss", SS);
            // Either the holder or its map may be null; both cases leave DocumentProperties out.
            if (metaData != null && metaData.metaData != null) {
                writer.writeStartElement("DocumentProperties");
                // Redeclares the default namespace for this subtree only, so the property elements
                // fall in the office namespace.
                writer.writeDefaultNamespace(OFFICE);
                for (Map.Entry<String, String> entry : metaData.metaData.entrySet()) {
                    // Each key is used unchanged as an element name, so keys must be valid XML
                    // names, and the map's iteration order sets the element order.
                    writer.writeStartElement(entry.getKey());
                    writer.writeCharacters(entry.getValue());
                    writer.writeEndElement();
                }
                writer.writeEndElement();
            }
            writer.writeStartElement("Styles");
            // Declares a single style whose NumberFormat is the built-in General Date; createRow
            // attaches it to date cells.
            writer.writeStartElement("Style");
            writer.writeAttribute("ss", SS, "ID", DATE_STYLE);
            writer.writeEmptyElement("NumberFormat");
            writer.writeAttribute("ss", SS, "Format", "General Date");
            // Closes Style and then Styles; the Workbook element stays open until endDocument.
            writer.writeEndElement();
            writer.writeEndElement();
        } catch (XMLStreamException e) {
            throw new XMLWriterException(e);
        }
    }

    /**
     * Closes the sheet before, if any, and opens a new one sized rowCount by columnCount.
     */
    public void createSheet(String name, Column[] columns, int rowCount, int columnCount) throws XMLWriterException {
        try {
            // Ends the previous Table and Worksheet first, so sheets are siblings rather than
            // nested.
            closeSheet();
            writer.writeStartElement("Worksheet");
            writer.writeAttribute("ss", SS, "Name", name);
            writer.writeStartElement("Table");
            // Both counts are written as given and are never checked against the rows and columns
            // that follow.
            writer.writeAttribute("ss", SS, "ExpandedColumnCount", String.valueOf(columnCount));
            writer.writeAttribute("ss", SS, "ExpandedRowCount", String.valueOf(rowCount));
            // columns and each of its entries must be non-null, or this loop throws
            // NullPointerException.
            for (Column column : columns) {
                // An empty element: the attributes below attach to it until the next write closes
                // it.
                writer.writeEmptyElement("Column");
                if (column.index >= 0) {
                    writer.writeAttribute("ss", SS, "Index", String.valueOf(column.index + 1));
                }
                if (column.widthAutoFit) {
                    writer.writeAttribute("ss", SS, "AutoFitWidth", "1");
                }
                if (column.width >= 0) {
                    writer.writeAttribute("ss", SS, "Width", String.valueOf(column.width));
                }
            }
            // Set last, so if a write above fails the flag stays false.
            sheetOpen = true;
        } catch (XMLStreamException e) {
            throw new XMLWriterException(e);
        }
    }

    /**
     * Writes a Number, a Date or any other value's toString() as one cell each. After a null value
     * the next cell carries its 1 based index.
     */
    public void createRow(Row row) throws XMLWriterException {
        try {
            writer.writeStartElement("Row");
            // Records that a null came after the last written cell; without an explicit Index the
            // next cell would take the position right after the previous one. Example: values {a,
            // null, c} write a with no Index and c with Index 3.
            boolean skipped = false;
            for (int i = 0; i < row.values.length; i++) {
                Object value = row.values[i];
                if (value == null) {
                    skipped = true;
                    continue;
                }
                writer.writeStartElement("Cell");
                if (skipped) {
                    writer.writeAttribute("ss", SS, "Index", String.valueOf(i + 1));
                    skipped = false;
                }
                String type = "String";
                // toString is kept for every value that is not a Date, so a Number is written in
                // its default text form, for example 4.0 for a Double.
                String text = value.toString();
                if (value instanceof Number) {
                    type = "Number";
                } else if (value instanceof Date) {
                    // Attributes must come before child elements, so StyleID goes on Cell before
                    // Data opens.
                    writer.writeAttribute("ss", SS, "StyleID", DATE_STYLE);
                    type = "DateTime";
                    // Replaces the toString text with the pattern above, which is the form the
                    // DateTime type reads.
                    text = dateFormat.format((Date) value);
                }
                writer.writeStartElement("Data");
                writer.writeAttribute("ss", SS, "Type", type);
                writer.writeCharacters(text);
                writer.writeEndElement();
                writer.writeEndElement();
            }
            // Closes Row; a row whose values are all null still writes an empty Row element.
            writer.writeEndElement();
        } catch (XMLStreamException e) {
            throw new XMLWriterException(e);
        }
    }

    /**
     * Closes the open sheet and the workbook, then flushes and closes the stream.
     */
    public void endDocument() throws XMLWriterException {
        try {
            // Closes any open sheet before Workbook, because end tags must close in reverse order.
            closeSheet();
            writer.writeEndElement();
            writer.writeEndDocument();
            // Flushes before closing; the OutputStream is closed separately because
            // XMLStreamWriter.close does not close the underlying stream.
            writer.flush();
            writer.close();
            outputStream.close();
        } catch (XMLStreamException | IOException e) {
            throw new XMLWriterException(e);
        }
    }

    private void closeSheet() throws XMLStreamException {
        // Two end tags: Table first, then Worksheet.
        if (sheetOpen) {
            writer.writeEndElement();
            writer.writeEndElement();
            sheetOpen = false;
        }
    }
}
