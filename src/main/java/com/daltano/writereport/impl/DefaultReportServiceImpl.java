/*
 * Drives a report from configuration to file: it lists report contexts named in a classpath
 * properties file, loads one context from a Spring XML bean file, builds a parameter form one
 * parameter at a time, and writes every report of that context to an XML spreadsheet. The loaded
 * context sits in one field that the form, selection and save methods all read, so
 * loadReportContext must run first. Each selection stores its value and loads the next parameter,
 * whose lookup receives every value selected so far.
 */
package com.daltano.writereport.impl;

import com.daltano.writereport.bo.Report;
import com.daltano.writereport.bo.ReportContext;
import com.daltano.writereport.bo.ReportParam;
import com.daltano.writereport.dto.ReportForm;
import com.daltano.writereport.dto.ReportParamField;
import com.daltano.writereport.dto.ReportParameterFieldType;
import com.daltano.xmls.Column;
import com.daltano.xmls.Row;
import com.daltano.xmls.XMLSpreadsheetMetaData;
import com.daltano.xmls.XMLSpreadsheetWriter;
import com.daltano.xmls.exception.XMLWriterException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.sql.DataSource;

import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.io.ClassPathResource;

public class DefaultReportServiceImpl implements IReportService {
  /**
   * The currently loaded report context
   */
  private ReportContext reportContext = null;

  /**
   * Maximum columns allowed in Excel Sheet
   */
  private static final int MAX_EXCEL_COLS = 200;

  /**
   * Maximum rows allowed in Excel Sheet
   */
  private static final int MAX_EXCEL_ROWS = 60000;

  /* (non-Javadoc)
   * @see com.daltano.writereport.impl.IReportService#getAvailableReportContexts()
   */
  public LinkedHashMap<String, String> getAvailableReportContexts() {
    // Filled in Properties key order, which follows the underlying hash table and not the order in
    // the file, so the order here is not the file's order.
    LinkedHashMap<String, String> availableReportContextNameFileNameMap = new LinkedHashMap<String, String>();
    //Retrieve list of all report contexts from property file
    InputStream propertiesInputStream = this.getClass().getClassLoader().getResourceAsStream("Reports.properties");
    Properties reportsProperties = new Properties();
    // Closes the resource stream once it is loaded; an IOException is rethrown as an unchecked
    // exception.
    try (propertiesInputStream) {
      reportsProperties.load(propertiesInputStream);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
    // Keys are group names and values are the bean definition file names that loadReportContext
    // takes.
    for (Iterator iterator = reportsProperties.keySet().iterator(); iterator.hasNext();) {
      String groupName = (String) iterator.next();
      String reportContextFileName = reportsProperties.getProperty(groupName);
      availableReportContextNameFileNameMap.put(groupName, reportContextFileName);

    }
    System.out.println("availableReportContextNameFileNameMap : " + availableReportContextNameFileNameMap);
    return availableReportContextNameFileNameMap;
  }

  /* (non-Javadoc)
   * @see com.daltano.writereport.impl.IReportService#loadReportContext(java.lang.String)
   */
  public void loadReportContext(String reportFileName) {
    System.out.println("reportFileName : " + reportFileName);
    // A fresh Spring context is built on each call; the bean named reportContext from the given
    // classpath file replaces any context loaded earlier, and the Spring context itself is not
    // kept.
    GenericApplicationContext ctx = new GenericApplicationContext();
    XmlBeanDefinitionReader xmlReader = new XmlBeanDefinitionReader(ctx);
    xmlReader.loadBeanDefinitions(new ClassPathResource(reportFileName));

    this.reportContext = (ReportContext) ctx.getBean("reportContext");

  }

  /* (non-Javadoc)
   * @see com.daltano.writereport.impl.IReportService#loadReportForm(javax.sql.DataSource)
   */
  public ReportForm loadReportForm(DataSource dataSource) {
    System.out.println("Maniniiiiiiiiiiiiiiiiiiiiiiiiiii");
    ReportForm loadedReportForm = new ReportForm();
    List<ReportParamField> loadedReportParamFieldSet = new ArrayList<ReportParamField>();
    LinkedHashMap<String, String> availableReportParamNameValueMap = new LinkedHashMap<String, String>();
    // Parameters are taken in this map's iteration order, which sets the order in which the form
    // offers them.
    LinkedHashMap<String, ReportParam> availableReportParamsLHM = this.reportContext.getReportParams();
    //Load the first report parameter into loadedReportParamFieldSet
    Iterator<ReportParam> iterator = availableReportParamsLHM.values().iterator();
    // Only the first parameter is loaded; with no parameters the form gets an empty field list.
    if (iterator.hasNext()) {
      ReportParam reportParam = iterator.next();
      ReportParamField firstParamField = new ReportParamField();
      firstParamField.setReportParamFieldName(reportParam.getReportParamName());
      // Converts between the two enums through the int code; a code outside 0 to 3 becomes
      // SingleValue.
      firstParamField.setReportParameterType(ReportParameterFieldType.valueOf(reportParam.getReportParameterType().getValue()));

      //get data of the parameter by calling getData() of Report Parameter object
      LinkedHashMap<String, String> reportParamFieldData = reportParam.getData(availableReportParamNameValueMap,
          dataSource);
      firstParamField.setReportParamFieldData(reportParamFieldData);
      loadedReportParamFieldSet.add(firstParamField);
    }
    loadedReportForm.setReportGroupName(reportContext.getReportContextName());
    loadedReportForm.setReportParamFieldSet(loadedReportParamFieldSet);
    // This same map object later receives each selection through getSelectedParams.
    loadedReportForm.setSelectedParams(availableReportParamNameValueMap);
    return loadedReportForm;
  }

  /* (non-Javadoc)
   * @see com.daltano.writereport.impl.IReportService#selectReportParameterAndLoadNextParameter(com.daltano.writereport.dto.ReportForm, java.lang.String, java.lang.String, javax.sql.DataSource)
   */
  public boolean selectReportParameterAndLoadNextParameter(ReportForm reportForm, String currentReportParamName, String selectedValue,
      DataSource dataSource) {
    // Rebuilds the field list instead of editing it: fields are copied by position up to the
    // chosen one, the next parameter is appended, and every later field is dropped. Example with
    // parameters A, B, C and fields [A, B, C]: choosing A gives [A, B'] with B' freshly loaded and
    // returns true; choosing C gives [A, B, C] and returns false.
    List<ReportParamField> refreshedReportParamFieldSet = new ArrayList<ReportParamField>();
    LinkedHashMap<String, ReportParam> availableReportParamsLHM = this.reportContext
        .getReportParams();
    // Stored before the next lookup so that lookup sees this choice; choosing a parameter again
    // overwrites its value and keeps its position in the map.
    reportForm.getSelectedParams().put(currentReportParamName, selectedValue);
    int parameterIndexer = 0;
    boolean loadedNextParameter = false;
    for (Iterator<ReportParam> iterator = availableReportParamsLHM.values().iterator(); iterator.hasNext();) {
      ReportParam reportParameter = iterator.next();
      // Assumes the form's fields line up with the context parameters by position and that the
      // chosen parameter is already a field; otherwise get throws IndexOutOfBoundsException.
      refreshedReportParamFieldSet.add(reportForm.getReportParamFieldSet().get(parameterIndexer));
      if (reportParameter.getReportParamName().equals(currentReportParamName)) {
        //retrieve next parameter in the reportContext which is yet not loaded in the reportForm

        if (iterator.hasNext()) {
          loadedNextParameter = true;
          ReportParam nextReportParameter = iterator.next();
          ReportParamField nextReportParamField = new ReportParamField();
          nextReportParamField.setReportParamFieldName(nextReportParameter.getReportParamName());
          nextReportParamField.setReportParameterType(ReportParameterFieldType.valueOf(nextReportParameter
              .getReportParameterType().getValue()));
          //get data of the parameter by calling getData method of Report Parameter object
          LinkedHashMap<String, String> reportParamFieldData = nextReportParameter.getData(reportForm
              .getSelectedParams(), dataSource);

          nextReportParamField.setReportParamFieldData(reportParamFieldData);
          refreshedReportParamFieldSet.add(nextReportParamField);
        }
        // Stops at the chosen parameter so the fields after it are not copied.
        break;
      }
      parameterIndexer++;
    }
    System.out.println("Maniniiiiiiiiiiiiiiiiiiiiiiiiiii" + refreshedReportParamFieldSet);
    reportForm.setReportParamFieldSet(refreshedReportParamFieldSet);
    return loadedNextParameter;
  }

  /* (non-Javadoc)
   * @see com.daltano.writereport.impl.IReportService#saveReportData(com.daltano.writereport.dto.ReportForm, javax.sql.DataSource, java.lang.String)
   */
  public void saveReportData(ReportForm reportForm, DataSource dataSource, String reportFileName) {
    LinkedHashMap<String, String> selectedReportParams = reportForm.getSelectedParams();
    // Reports are written in the key order of the report map.
    Set<String> reportKeySet = this.reportContext.getReportMap().keySet();
    XMLSpreadsheetMetaData metadata = new XMLSpreadsheetMetaData();
    LinkedHashMap<String, String> metadataMap = new LinkedHashMap<String, String>();
    // Spreadsheet properties: the author comes from the JVM user.name property and the company is
    // the context name.
    metadataMap.put("Author", System.getProperty("user.name"));
    metadataMap.put("Company", this.reportContext.getReportContextName());
    metadata.setMetaData(metadataMap);
    // Creates or truncates the file, and closes it however the writing ends. FileNotFoundException
    // covers a path that cannot be opened for writing.
    try (FileOutputStream reportOutputStream = new FileOutputStream(reportFileName)) {
      XMLSpreadsheetWriter spreadsheetWriter = new XMLSpreadsheetWriter(reportOutputStream, metadata);
      spreadsheetWriter.startDocument();

      //Loop through all reports added in the report context
      for (String reportKey : reportKeySet) {
        Report currentReport = this.reportContext.getReportMap().get(reportKey);
        
        // Runs the report with the selected values; its data is then read row by row.
        currentReport.fillReportData(selectedReportParams, dataSource);
        

        // Each sheet gets 200 columns of width 20 with auto-fit, rebuilt for each report and
        // reused for its overflow sheets.
        Column[] columns = new Column[MAX_EXCEL_COLS];
        for (int i = 0; i < MAX_EXCEL_COLS; i++) {
          columns[i] = new Column(i);
          columns[i].setWidth(20);
          columns[i].setWidthAutoFit(true);
        }
        spreadsheetWriter.createSheet(currentReport.getReportName(), columns, MAX_EXCEL_ROWS, MAX_EXCEL_COLS);

        // The first row written is the column names; a zero-length array from getNextRowData ends
        // the loop, and an empty header leaves the sheet with no rows.
        String[] reportDataRow = currentReport.getReportData().getColumnNames();
        
        int sheetAppendix = 0;
        int rowsInSheet = 0; // for limiting no of rows in single sheet.
        
        //Write Data to Excel
        while (reportDataRow.length != 0) {
        	// rowsInSheet counts the rows written to the current sheet, the header included on the
        	// first sheet; once it reaches 60000, the remaining rows go to a new sheet named after
        	// the report plus _1, then _2, each starting again with the column names.
        	if(rowsInSheet >= MAX_EXCEL_ROWS){
  		      	System.out.println("New Sheet : "+currentReport.getReportName()+"_"+sheetAppendix);
  		      	sheetAppendix++;
  		      	spreadsheetWriter.createSheet(currentReport.getReportName()+"_"+sheetAppendix, columns, MAX_EXCEL_ROWS, MAX_EXCEL_COLS);
  		      	spreadsheetWriter.createRow(new Row(currentReport.getReportData().getColumnNames()));
  		      	rowsInSheet = 0;
  		      }
          spreadsheetWriter.createRow(new Row(reportDataRow));
          
          reportDataRow = currentReport.getReportData().getNextRowData();
          rowsInSheet++;
        }
      }
      // Ends the document only after all reports are written; on an exception the stream is still
      // closed by the try, but the document is left unended.
      spreadsheetWriter.endDocument();
    } catch (XMLWriterException xwe) {
      // Both kinds of failure become unchecked exceptions that keep the cause.
      throw new RuntimeException("Exception while writing data to excel " + xwe.getMessage(), xwe);
    } catch (IOException ioe) {
      throw new RuntimeException("Exception while writing data to excel " + ioe.getMessage(), ioe);
    }

  }
}
