/*
 * Holds an SQL text with $Name placeholders and turns it into an unexecuted CachedRowSet in which
 * each placeholder is a bound ? parameter. Callers pass the values keyed by name and execute the
 * row set themselves.
 */
package com.daltano.writereport.bo;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

public class Query {

    private String queryValue;

    /**
     * Positions are taken from the unchanged queryValue, so the replacements in the working copy
     * do not shift them. For example, a=$A and b=$B or c=$A binds A, B and A as parameters 1, 2
     * and 3. A key that never occurs adds nothing. Any failure, including a null map, comes out as
     * RuntimeException.
     */
    public CachedRowSet getCachedRowSetForTheQuery(LinkedHashMap<String, String> queryParams) {
        String preparedQueryValue = queryValue;
        try {
            System.out.println("Query before replacements : " + preparedQueryValue);
            Collection<String> keys = queryParams.keySet();
            // Each $Name becomes a ? parameter; the values are bound in the order they stand in the text.
            TreeMap<Integer, String> valuesByPosition = new TreeMap<Integer, String>();
            for (String key : keys) {
                String value = queryParams.get(key);
                // Every occurrence of $key is recorded, so a name used twice is bound twice.
                for (int i = queryValue.indexOf("$" + key); i >= 0; i = queryValue.indexOf("$" + key, i + 1)) {
                    valuesByPosition.put(i, value);
                }
                preparedQueryValue = preparedQueryValue.replace("$" + key, "?");
            }
            CachedRowSet rowSet = RowSetProvider.newFactory().createCachedRowSet();
            rowSet.setCommand(preparedQueryValue);
            int parameterIndex = 1;
            for (String value : valuesByPosition.values()) {
                rowSet.setString(parameterIndex++, value);
            }
            System.out.println("Query after replacements : " + preparedQueryValue);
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
