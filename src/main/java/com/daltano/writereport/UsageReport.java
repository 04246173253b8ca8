/*
 * Command-line entry that builds the usage report for one company and project over a date range
 * and saves it under a given file name. main checks that all five arguments are present and parses
 * both dates. getReport then drives IReportService through a fixed sequence: pick the context
 * registered as UsageReport, load its form, select the four parameters one at a time, and save the
 * data.
 */
package com.daltano.writereport;

import com.daltano.writereport.dto.ReportForm;
import com.daltano.writereport.impl.DefaultReportServiceImpl;
import com.daltano.writereport.impl.IReportService;
import com.daltano.writereport.util.UtilityDataSource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.sql.DataSource;

public class UsageReport {

    public static void main(final String[] args) throws ParseException {
        if (args.length < 5) {
            System.out.println("Usage: UsageReport <company> <project> <start yyyy-MM-dd> <end yyyy-MM-dd> <file>");
            return;
        }
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // A date not in yyyy-MM-dd form makes parse throw ParseException, which ends main before
        // any report work starts.
        getReport(getDefaultDataSource(), args[0], args[1], dateFormat.parse(args[2]), dateFormat.parse(args[3]), args[4]);
    }

    private static void getReport(final DataSource dataSource, final String company, final String project, final Date startDate,
            final Date endDate, final String fileName) {

        final IReportService service = new DefaultReportServiceImpl();

        final Map<String, String> reportContexts = service.getAvailableReportContexts();
        service.loadReportContext(reportContexts.get("UsageReport"));

        final ReportForm reportForm = service.loadReportForm(dataSource);

        service.selectReportParameterAndLoadNextParameter(reportForm, "Company", company, dataSource);
        service.selectReportParameterAndLoadNextParameter(reportForm, "Project", project, dataSource);

        // The dates reach the service as Date.toString() text, in EEE MMM dd HH:mm:ss zzz yyyy
        // form, not in the yyyy-MM-dd form they were given in.
        service.selectReportParameterAndLoadNextParameter(reportForm, "Start Date", startDate.toString(), dataSource);
        service.selectReportParameterAndLoadNextParameter(reportForm, "End Date", endDate.toString(), dataSource);
        service.saveReportData(reportForm, dataSource, fileName);

    }

    /**
     * Each of db.url, db.user and db.password can be set as a system property to replace its
     * default.
     */
    private static DataSource getDefaultDataSource() {
        return new UtilityDataSource("com.mysql.jdbc.Driver",
                System.getProperty("db.url", "jdbc:mysql://192.168.1.81/dotproject?zeroDateTimeBehavior=convertToNull"),
                System.getProperty("db.user", "root"), System.getProperty("db.password", "<db-password>"));
    }
}
