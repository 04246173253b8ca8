/*
 * A parameter whose choices come from running its own Query, with $ placeholders bound from the
 * parameters filled so far. getData executes the row set on a fresh connection, reads each row's
 * first column as key and second column as value, and gives the connection back in every case.
 */
package com.daltano.writereport.bo;

import com.daltano.writereport.util.DBUtility;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedHashMap;

import javax.sql.DataSource;
import javax.sql.rowset.CachedRowSet;

public class ReportParamFromQuery extends ReportParam {

    private Query reportParamQuery;

    public Query getReportParamQuery() {
        return reportParamQuery;
    }

    public void setReportParamQuery(Query reportParamQuery) {
        this.reportParamQuery = reportParamQuery;
    }

    @Override
    public LinkedHashMap<String, String> getData(LinkedHashMap<String, String> filledParams, DataSource dataSource) {
        LinkedHashMap<String, String> reportParamData = new LinkedHashMap<String, String>();
        CachedRowSet rowset = reportParamQuery.getCachedRowSetForTheQuery(filledParams);
        Connection connection = DBUtility.connect(dataSource);
        try {
            rowset.execute(connection);
            while (rowset.next()) {
                // A repeated key keeps its first position in the map but takes the value from its
                // last row. The query must return at least two columns.
                reportParamData.put(rowset.getString(1), rowset.getString(2));
            }
            System.out.println("reportParamData for " + reportParamName + " : " + reportParamData);
            return reportParamData;
        } catch (SQLException e) {
            throw new RuntimeException("SQL exception occurred while executing query : " + e.getMessage(), e);
        } finally {
            DBUtility.disconnect(connection, dataSource);
        }
    }

}
