/*
 * The kinds of report parameter, each with an int code used when a type is stored as a number.
 * valueOf(int) maps codes 0 to 3 to their constants and any other code to SingleValue.
 */
package com.daltano.writereport.bo;

public enum ReportParameterType {

    SingleValue(0), MultiValue(1), Date(2), FreeText(3);

    private int value = 0;

    public int getValue() {
        return value;
    }

    ReportParameterType(int value) {
        this.value = value;
    }

    public static ReportParameterType valueOf(int value) {
        switch (value) {
        case 0:
            return SingleValue;
        case 1:
            return MultiValue;
        case 2:
            return Date;
        case 3:
            return FreeText;
        default:
            return SingleValue;
        }
    }
}
