/*
 * Plain holder for one named report context: its parameters and its reports, each keyed by name.
 * LinkedHashMap keeps keys in insertion order, so iterating reportParams visits the parameters in
 * the order they were added.
 */
package com.daltano.writereport.bo;

import java.util.LinkedHashMap;

public class ReportContext {

    private String reportContextName = null;
    private LinkedHashMap<String, ReportParam> reportParams;
    private LinkedHashMap<String, Report> reportMap = null;

    public ReportContext() {
    }

    public String getReportContextName() {
        return reportContextName;
    }

    public void setReportContextName(String reportContextName) {
        this.reportContextName = reportContextName;
    }

    public LinkedHashMap<String, ReportParam> getReportParams() {
        return reportParams;
    }

    public void setReportParams(LinkedHashMap<String, ReportParam> reportParams) {
        this.reportParams = reportParams;
    }

    public LinkedHashMap<String, Report> getReportMap() {
        return reportMap;
    }

    public void setReportMap(LinkedHashMap<String, Report> reportMap) {
        this.reportMap = reportMap;
    }
}
