/*
 * A parameter whose choices are a fixed key to value map set up in advance. getData ignores the
 * filled parameters and the data source and returns that same map instance, so changes to the
 * result change the parameter's choices.
 */
package com.daltano.writereport.bo;

import java.util.LinkedHashMap;

import javax.sql.DataSource;

public class ReportParamFromList extends ReportParam {

    private LinkedHashMap<String, String> reportParamDataSet = new LinkedHashMap<String, String>();

    @Override
    public LinkedHashMap<String, String> getData(LinkedHashMap<String, String> filledParams, DataSource dataSource) {
        return this.reportParamDataSet;
    }

    public LinkedHashMap<String, String> getReportParamDataSet() {
        return reportParamDataSet;
    }

    public void setReportParamDataSet(LinkedHashMap<String, String> reportParamDataSet) {
        this.reportParamDataSet = reportParamDataSet;
    }

}
