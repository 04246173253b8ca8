/*
 * Wraps the property map that startDocument writes as DocumentProperties children, one element per
 * key with its value as text.
 */
package com.daltano.xmls;

import java.util.Map;

/**
 * The document properties of a spreadsheet, such as Author and Company, in the order given.
 */
public class XMLSpreadsheetMetaData {

    Map<String, String> metaData;

    public void setMetaData(Map<String, String> metaData) {
        this.metaData = metaData;
    }
}
