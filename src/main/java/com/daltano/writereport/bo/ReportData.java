/*
 * Runs a prepared CachedRowSet once and then serves its rows as string arrays. The constructor
 * gets a connection from DBUtility, executes the row set, gives the connection back, and records
 * the column count and labels. getNextRowData then walks the cached rows forward one at a time.
 */
package com.daltano.writereport.bo;

import com.daltano.writereport.util.DBUtility;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;
import javax.sql.rowset.CachedRowSet;

public class ReportData {

    private CachedRowSet cachedRowSet;
    private Connection connection;
    private DataSource dataSource;
    private int currentPage;
    private int noOfColumns;
    private int currentRow;
    private int noOfRowsPerPage = 2;

    private String[] columnNames;

    public ReportData(CachedRowSet cachedRowSet, DataSource dataSource) {
        this.dataSource = dataSource;
        this.cachedRowSet = cachedRowSet;
        this.connection = DBUtility.connect(dataSource);
        try {
            cachedRowSet.setType(CachedRowSet.TYPE_FORWARD_ONLY);
            cachedRowSet.setConcurrency(CachedRowSet.CONCUR_READ_ONLY);
            cachedRowSet.execute(connection);
            // The rows are cached, so the connection is not needed after this.
            DBUtility.disconnect(connection, dataSource);
            noOfColumns = cachedRowSet.getMetaData().getColumnCount();
            this.columnNames = new String[noOfColumns];
            for (int i = 1; i <= noOfColumns; i++) {
                // JDBC numbers columns from 1 and the array starts at 0, so label i goes to slot i
                // - 1. getColumnLabel gives a column's alias when the query sets one.
                columnNames[i - 1] = cachedRowSet.getMetaData().getColumnLabel(i);
            }

        } catch (SQLException e) {
            // On failure the connection is released here too, before the error goes up as
            // RuntimeException.
            DBUtility.disconnect(connection, dataSource);
            throw new RuntimeException("SQL exception occurred while executing query : " + e.getMessage(), e);
        }
    }

    public void getColumnName() {

    }

    /**
     * Returns the next row with every value read by getString, so a three-column row comes back as
     * a String[3]. After the last row it returns an empty array, which is how callers see the end.
     */
    public String[] getNextRowData() {
        try {
            if (this.cachedRowSet.next()) {
                currentRow++;
                System.out.println("7. currentRow incremented " + currentRow);
                String[] rowData = new String[noOfColumns];
                for (int i = 1; i <= noOfColumns; i++) {
                    rowData[i - 1] = this.cachedRowSet.getString(i);
                }
                return rowData;
            }
            return new String[0];
        } catch (SQLException e) {
            DBUtility.disconnect(connection, dataSource);
            throw new RuntimeException("SQL exception occurred while getting rowdata : " + e.getMessage(), e);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNoOfColumns() {
        return noOfColumns;
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    public void setColumnNames(String[] columnNames) {
        this.columnNames = columnNames;
    }

    @Override
    protected void finalize() throws Throwable {
        DBUtility.disconnect(connection, dataSource);
        super.finalize();
    }

}
