/*
 * Carries the cell values that XMLSpreadsheetWriter.createRow writes in array order; the Element[]
 * constructor unwraps each element, and a null element becomes a null value, so that cell is
 * skipped.
 */
package com.daltano.xmls;

/**
 * One spreadsheet row: a null value leaves its cell out.
 */
public class Row {

    final Object[] values;

    public Row() {
        this(new Object[0]);
    }

    public Row(Object[] values) {
        this.values = values;
    }

    public Row(Element[] elements) {
        this.values = new Object[elements.length];
        for (int i = 0; i < elements.length; i++) {
            values[i] = elements[i] == null ? null : elements[i].value;
        }
    }
}
