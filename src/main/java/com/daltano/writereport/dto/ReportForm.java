/*
 * Holds the state of one parameter form: the report group name, the parameter fields loaded so far
 * in order, and the values selected for them, keyed by parameter name in the order they were first
 * chosen.
 */
package com.daltano.writereport.dto;

import java.util.LinkedHashMap;
import java.util.List;

public class ReportForm {
	private String reportGroupName;
	private List<ReportParamField> reportParamFieldSet;
	/**
	 * Starts as an empty map rather than null; the service replaces it with its own map and then
	 * adds each selection to that map.
	 */
	private LinkedHashMap<String, String> selectedParams = new LinkedHashMap<String, String>();
	
	public String getReportGroupName() {
		return reportGroupName;
	}
	public void setReportGroupName(String reportGroupName) {
		this.reportGroupName = reportGroupName;
	}
	public List<ReportParamField> getReportParamFieldSet() {
		return reportParamFieldSet;
	}
	public void setReportParamFieldSet(List<ReportParamField> reportParamFieldSet) {
		this.reportParamFieldSet = reportParamFieldSet;
	}
	public LinkedHashMap<String, String> getSelectedParams() {
		return selectedParams;
	}
	public void setSelectedParams(LinkedHashMap<String, String> selectedParams) {
		this.selectedParams = selectedParams;
	}
}
