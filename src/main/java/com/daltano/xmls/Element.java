/*
 * Wraps one value, which Row's Element[] constructor unpacks into its values array.
 */
package com.daltano.xmls;

/**
 * One cell's value.
 */
public class Element {

    final Object value;

    public Element(Object value) {
        this.value = value;
    }
}
