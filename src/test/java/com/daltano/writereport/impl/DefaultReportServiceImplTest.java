/*
 * Exercises the report service against seeded data. It lists the report definitions, steps a form
 * through its parameters one selection at a time, and checks that every connection opened is
 * closed. It also runs a query with a substituted parameter. The form grows as each selection
 * loads the next parameter's choices from the database, so the calls must follow the parameter
 * order. Connection details come from the db.url, db.user and db.password system properties.
 */
package com.daltano.writereport.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltano.writereport.bo.Query;
import com.daltano.writereport.bo.ReportData;
import com.daltano.writereport.dto.ReportForm;
import com.daltano.writereport.dto.ReportParamField;
import com.daltano.writereport.dto.ReportParameterFieldType;
import com.daltano.writereport.util.UtilityDataSource;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;

import org.junit.Test;

/**
 * Runs against the database that stubs/start-db.sh loads with stubs/dotproject.sql.
 */
public class DefaultReportServiceImplTest {

    /**
     * Built from system properties, so these must be set when the tests run.
     */
    private final DataSource dataSource = new UtilityDataSource("com.mysql.jdbc.Driver", System.getProperty("db.url"),
            System.getProperty("db.user"), System.getProperty("db.password"));

    @Test
    public void walksTheParametersOneAtATime() {
        IReportService service = new DefaultReportServiceImpl();
        // Maps each report name to its definition file name.
        LinkedHashMap<String, String> contexts = service.getAvailableReportContexts();
        assertEquals("WeeklyStatus.xml", contexts.get("WeeklyStatus"));
        assertEquals("UsageReport.xml", contexts.get("UsageReport"));

        // Must come before loadReportForm, which builds the form from the loaded definition.
        service.loadReportContext(contexts.get("WeeklyStatus"));
        ReportForm form = service.loadReportForm(dataSource);
        assertEquals("WeeklyStatus", form.getReportGroupName());
        // Only the first parameter exists at first; the later ones are added as earlier ones are
        // selected.
        assertEquals(1, form.getReportParamFieldSet().size());
        ReportParamField company = form.getReportParamFieldSet().get(0);
        assertEquals("Company", company.getReportParamFieldName());
        // The choice data is compared through its toString, so key order matters as well as the
        // entries.
        assertEquals("{1=Acme, 2=Globex}", company.getReportParamFieldData().toString());

        // Returns true when a further parameter was loaded; here the Company selection brings in
        // the project choices for that company.
        assertTrue(service.selectReportParameterAndLoadNextParameter(form, "Company", "1", dataSource));
        ReportParamField project = form.getReportParamFieldSet().get(1);
        assertEquals(ReportParameterFieldType.MultiValue, project.getReportParameterType());
        // Keys appear in project name order, not id order.
        assertEquals("{2=Archive, 3=Intranet, 1=Website}", project.getReportParamFieldData().toString());

        // A multi-value selection is passed as one comma-separated string.
        assertTrue(service.selectReportParameterAndLoadNextParameter(form, "Project", "1, 3", dataSource));
        // Date selections are passed as Date.toString text.
        assertTrue(service.selectReportParameterAndLoadNextParameter(form, "Start Date", new Date().toString(), dataSource));
        assertEquals(ReportParameterFieldType.Date, form.getReportParamFieldSet().get(3).getReportParameterType());
        // false marks the last parameter, with nothing further to load.
        assertFalse(service.selectReportParameterAndLoadNextParameter(form, "End Date", new Date().toString(), dataSource));
        // Shows the parameter names in the order they were added.
        assertEquals("[Company, Project, Start Date, End Date]", form.getReportParamFieldSet().toString());
    }

    @Test
    public void closesEveryConnectionItOpens() throws Exception {
        final List<Connection> opened = new ArrayList<Connection>();
        // Subclass records every connection obtained through the driver-manager hook, so each one
        // can be checked once the service has returned.
        DataSource recording = new UtilityDataSource(System.getProperty("db.url"), System.getProperty("db.user"),
                System.getProperty("db.password")) {
            @Override
            protected Connection getConnectionFromDriverManager(String url, Properties props) throws SQLException {
                Connection connection = super.getConnectionFromDriverManager(url, props);
                opened.add(connection);
                return connection;
            }
        };
        IReportService service = new DefaultReportServiceImpl();
        service.loadReportContext("UsageReport.xml");
        ReportForm form = service.loadReportForm(recording);
        // Selections follow the form's parameter order.
        service.selectReportParameterAndLoadNextParameter(form, "Company", "1", recording);
        service.selectReportParameterAndLoadNextParameter(form, "Project", "1", recording);
        service.selectReportParameterAndLoadNextParameter(form, "Start Date", new Date().toString(), recording);
        service.selectReportParameterAndLoadNextParameter(form, "End Date", new Date().toString(), recording);
        // A temporary file keeps the report out of the working directory and is deleted after
        // saving.
        File file = File.createTempFile("usage", ".xml");
        service.saveReportData(form, recording, file.getPath());
        file.delete();

        // The whole walk and save must open exactly three connections, and each must be closed by
        // the time its call returns.
        assertEquals(3, opened.size());
        for (Connection connection : opened) {
            assertTrue(connection.isClosed());
        }
    }

    @Test
    public void passesParameterValuesAsData() {
        Query query = new Query();
        // $Name is a placeholder that the query fills from the map entry with that key.
        query.setQueryValue("SELECT $Name AS Name");
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // A value with a single quote shows whether substitution passes it as data rather than
        // splicing it into the SQL text.
        params.put("Name", "O'Brien");
        ReportData data = new ReportData(query.getCachedRowSetForTheQuery(params), dataSource);
        // The first column of the first row must come back with the quote intact.
        assertEquals("O'Brien", data.getNextRowData()[0]);
    }
}
