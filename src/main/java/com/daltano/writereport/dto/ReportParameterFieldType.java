/*
 * Input kinds of a form parameter, each with a fixed int code from 0 to 3.
 */
package com.daltano.writereport.dto;

public enum ReportParameterFieldType {
	SingleValue(0), MultiValue(1), Date(2), FreeText(3);
	
	private int value= 0;
	public int getValue() {
		return value;
	}
	private ReportParameterFieldType(int value){
		this.value = value;
	}
	/**
	 * Maps a code back to its constant; any other code, for example 7, falls back to SingleValue
	 * instead of failing.
	 */
	public static ReportParameterFieldType valueOf(int value) {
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
