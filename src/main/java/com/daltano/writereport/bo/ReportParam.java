/*
 * Base for a report parameter: a name, a value type, and getData. Each subclass implements getData
 * to give the available choices as key to value, which may depend on the parameters filled so far.
 */
package com.daltano.writereport.bo;

import java.util.LinkedHashMap;

import javax.sql.DataSource;

public abstract class ReportParam {
    protected String reportParamName;
    protected ReportParameterType reportParameterType = ReportParameterType.SingleValue;
    protected int reportParameterTypeAsInt;

    public abstract LinkedHashMap<String, String> getData(LinkedHashMap<String, String> filledParams, DataSource dataSource);

    public String getReportParamName() {
        return reportParamName;
    }

    public void setReportParamName(String reportParamName) {
        this.reportParamName = reportParamName;
    }

    public ReportParameterType getReportParameterType() {
        return reportParameterType;
    }

    public int getReportParameterTypeAsInt() {
        return reportParameterTypeAsInt;
    }

    /**
     * Keeps the int and the enum in step by mapping the int through ReportParameterType.valueOf.
     * For example, 2 gives Date and an unknown code such as 9 gives SingleValue.
     */
    public void setReportParameterTypeAsInt(int reportParameterTypeAsInt) {
        this.reportParameterTypeAsInt = reportParameterTypeAsInt;
        System.out.println("reportParameterTypeAsInt : " + reportParameterTypeAsInt);
        System.out.println("reportParamName : " + reportParamName);
        this.reportParameterType = ReportParameterType.valueOf(reportParameterTypeAsInt);
        System.out.println("reportParameterType : " + reportParameterType);
    }

}
