/*
 * Couples a report name with the Query that fetches its data and the ReportData last read from it.
 * fillReportData binds the filled parameter values into the query and passes the row set to
 * ReportData, whose constructor runs it.
 */
package com.daltano.writereport.bo;

import java.util.LinkedHashMap;

import javax.sql.DataSource;
import javax.sql.rowset.CachedRowSet;

public class Report {

    private String reportName;
    private ReportData reportData;
    private Query reportQuery;

    public void fillReportParameters() {

    }

    /**
     * reportQuery must be set before this call. Each call replaces reportData, and any failure is
     * rethrown as RuntimeException.
     */
    public void fillReportData(LinkedHashMap<String, String> reportParamFilledData, DataSource dataSource) {
        System.out.println("Starting JDBCPersistence.readData");
        try {
            CachedRowSet rowSet = reportQuery.getCachedRowSetForTheQuery(reportParamFilledData);
            reportData = new ReportData(rowSet, dataSource);
        } catch (Throwable t) {
            throw new RuntimeException(t);
        } finally {
            System.out.println("Leaving JDBCPersistence.readData");
        }
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public ReportData getReportData() {
        return reportData;
    }

    public void setReportData(ReportData reportData) {
        this.reportData = reportData;
    }

    public Query getReportQuery() {
        return reportQuery;
    }

    public void setReportQuery(Query reportQuery) {
        this.reportQuery = reportQuery;
    }

}
