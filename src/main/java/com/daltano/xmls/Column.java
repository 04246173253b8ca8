/*
 * Plain holder that XMLSpreadsheetWriter.createSheet reads through package access; it adds one to
 * index for the 1 based Index attribute, and the -1 defaults keep Index and Width off.
 */
package com.daltano.xmls;

/**
 * One column definition of a sheet. The index is 0 based; a negative index or width is not written.
 */
public class Column {

    int index = -1;
    int width = -1;
    boolean widthAutoFit;

    public Column() {
    }

    public Column(int index) {
        this.index = index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setWidthAutoFit(boolean widthAutoFit) {
        this.widthAutoFit = widthAutoFit;
    }
}
