package com.daltano.writereport.bo;

import java.util.Collection;
import java.util.LinkedHashMap;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

public class Query {

    private String queryValue;

    public CachedRowSet getCachedRowSetForTheQuery(LinkedHashMap<String, String> queryParams) {
        String queryValue1 = queryValue;
        try {
            System.out.println("Query before replacements : " + queryValue1);
            Collection<String> keys = queryParams.keySet();
            for (String key : keys) {
                String value = queryParams.get(key);
                queryValue1 = queryValue1.replaceAll("\\$" + key, value);
            }
            CachedRowSet rowSet = RowSetProvider.newFactory().createCachedRowSet();
            rowSet.setCommand(queryValue1);
            System.out.println("Query after replacements : " + queryValue1);
            return rowSet;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        } finally {
            System.out.println("Leaving JDBCPersistence.readData");
        }

    }

    public String getQueryValue() {
        return queryValue;
    }

    public void setQueryValue(String query) {
        this.queryValue = query;
    }

}
