/*
 * Describes one field of a parameter form: its name, its input kind and the data returned by the
 * parameter's lookup.
 */
package com.daltano.writereport.dto;

import java.util.LinkedHashMap;

public class ReportParamField {
	private String reportParamFieldName;
	/**
	 * Stays SingleValue until the service copies in the parameter's own type.
	 */
	protected ReportParameterFieldType reportParameterType = ReportParameterFieldType.SingleValue;
	private LinkedHashMap<String, String> reportParamFieldData;

	public String getReportParamFieldName() {
		return reportParamFieldName;
	}
	public void setReportParamFieldName(String reportParamFieldName) {
		this.reportParamFieldName = reportParamFieldName;
	}
	public ReportParameterFieldType getReportParameterType() {
		return reportParameterType;
	}
	public void setReportParameterType(ReportParameterFieldType reportParameterType) {
		this.reportParameterType = reportParameterType;
	}
	public LinkedHashMap<String, String> getReportParamFieldData() {
		return reportParamFieldData;
	}
	public void setReportParamFieldData(LinkedHashMap<String, String> reportParamFieldData) {
		this.reportParamFieldData = reportParamFieldData;
	}
	/**
	 * Returns only the name, so a printed list of fields shows just their names, as in the
	 * service's console output.
	 */
	public String toString(){
		return reportParamFieldName;
	}
}
