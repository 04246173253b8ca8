package com.daltano.writereport.impl;

import com.daltano.writereport.dto.ReportForm;

import java.util.LinkedHashMap;

import javax.sql.DataSource;

/**
 * These steps are stateful and must run in order. First loadReportContext, then loadReportForm,
 * then selectReportParameterAndLoadNextParameter once for each chosen parameter until it returns
 * false, and finally saveReportData. The shown implementation keeps the loaded context between
 * calls, so each caller needs its own instance.
 */
public interface IReportService {
  /**
   * Return All available report context.This method will get all report context from property file.
   * @return map of report context name to report context file name
   */
  public LinkedHashMap<String, String> getAvailableReportContexts();

  /**
   * This method will load the report context from the given bean definition file on the classpath
   * @param reportContextFileName
   */
  public void loadReportContext(String reportContextFileName);

  /**
   * Call to this method will return reportForm which will have first report parameter in it.
   * @param dataSource
   * @return the report form holding the first report parameter
   */
  public ReportForm loadReportForm(DataSource dataSource);

  /**
   * This method stores the selected value of a report parameter in the form's selected parameters. Also it will load the next parameter.
   * @param reportForm
   * @param currentReportParamName
   * @param selectedValue
   * @param dataSource
   * @return boolean true if a next parameter was loaded
   */
  public boolean selectReportParameterAndLoadNextParameter(ReportForm reportForm, String currentReportParamName,
      String selectedValue, DataSource dataSource);

  /**
   * This method will use ReportForm and fill and write data to reportFileName as an XML spreadsheet
   * @param reportForm
   * @param dataSource
   * @param reportFileName
   */
  public void saveReportData(ReportForm reportForm, DataSource dataSource, String reportFileName);

}
