/*
 * Runs the weekly status report for a fixed company and project list over the seven days starting
 * now, and saves it as WeeklyTrial. It follows the same service sequence as the usage report:
 * choose the WeeklyStatus context, load its form, select Company, Project, Start Date and End Date
 * in that order, then save.
 */
package com.daltano.writereport;

import com.daltano.writereport.dto.ReportForm;
import com.daltano.writereport.impl.DefaultReportServiceImpl;
import com.daltano.writereport.impl.IReportService;
import com.daltano.writereport.util.UtilityDataSource;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import javax.sql.DataSource;

public class WeeklyStatus {

	public static void main(String[] args) {
		
		// Only a run with no arguments does anything; with any argument main returns without
		// writing a report.
		if (args.length == 0) {
			Calendar cStartDate = Calendar.getInstance();
			cStartDate.setTimeInMillis(System.currentTimeMillis());
			Date startdate = cStartDate.getTime();
			System.out.println("startdate : "+startdate);
			// Adding to DAY_OF_MONTH rolls over into the next month or year, so a start near the
			// end of a month still gets an end seven days later.
			cStartDate.add(Calendar.DAY_OF_MONTH, 7);
			Date endDate = cStartDate.getTime();
			System.out.println("endDate : "+endDate);
			saveReport(getDefaultDataSource(),"1","1, 3, 4, 5, 6, 7, 10, 11, 14, 15, 17, 18, 50, 26, 46, 47, 48",startdate,endDate,"WeeklyTrial");
		}
	}
	
	private static void saveReport(DataSource dataSource, 
				String company, 
				String projects,
				Date startDate,
				Date endDate,
				String fileName) {
		
		IReportService service = new DefaultReportServiceImpl();

		Map<String, String> reportContexts = service
				.getAvailableReportContexts();
		service.loadReportContext(reportContexts.get("WeeklyStatus"));

		ReportForm reportForm = service.loadReportForm(dataSource);

		service.selectReportParameterAndLoadNextParameter(reportForm,
				"Company", company, dataSource);
		// All project ids go in as one comma-separated string under the single Project parameter.
		service.selectReportParameterAndLoadNextParameter(reportForm,
				"Project", projects, dataSource);

		service.selectReportParameterAndLoadNextParameter(reportForm,
				"Start Date", startDate.toString(), dataSource);
		service.selectReportParameterAndLoadNextParameter(reportForm,
				"End Date", endDate.toString(), dataSource);
		
		service.saveReportData(reportForm, dataSource,
				fileName);

	}
	

	private static DataSource getDefaultDataSource() {
		return new UtilityDataSource(
				"com.mysql.jdbc.Driver",
				System.getProperty("db.url", "jdbc:mysql://192.168.1.81/dotproject?zeroDateTimeBehavior=convertToNull"),
				System.getProperty("db.user", "root"), System.getProperty("db.password", "<db-password>"));
	}
	
}
