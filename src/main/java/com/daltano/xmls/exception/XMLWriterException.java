/*
 * Wraps the StAX and IO failures from XMLSpreadsheetWriter, so callers catch a single checked
 * type.
 */
package com.daltano.xmls.exception;

/**
 * Thrown when the spreadsheet cannot be written; the cause is kept.
 */
public class XMLWriterException extends Exception {

    public XMLWriterException(Throwable cause) {
        super(cause);
    }
}
