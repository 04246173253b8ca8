/*
 * Builds one shared DataSource when the class is first loaded, choosing among three fixed
 * connection settings by the static dbType. Its helpers open and close connections, printing SQL
 * errors rather than throwing them.
 */
package com.daltano.writereport.util;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public class DBUtility {
	
	/**
	 * Read only by the static block, so changing it after the class loads has no effect; with 0
	 * the block takes the final branch.
	 */
	private static int dbType = 0; // 2 = mssql ; 1 = oracle ; mysql (otherwise)
	
	//Oracle Configuration Credentials
	private static String oracleDriverClassName = "oracle.jdbc.driver.OracleDriver";
	private static String oracleDriverURL = "jdbc:oracle:thin:@192.168.1.17:1521:ORCL17";
	private static String oracleUsername = "";
	private static String oraclePassword = "";
	
	//MsSql Configuration Credentials
	private static String mssqlDriverClassName = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
	private static String mssqlDriverURL = "jdbc:sqlserver://dbserver.example\\SQL2000:1069;databaseName=SPARTANS";
	private static String mssqlUsername = "SPARTANS";
	private static String mssqlPassword = "<MSSQL_PASSWORD>";
	
	//MySql Configuration Credentials
	private static String mysqlDriverClassName = "com.mysql.jdbc.Driver";
	private static String mysqlDriverURL = "jdbc:mysql://192.168.1.81/dotproject?zeroDateTimeBehavior=convertToNull";
	private static String mysqlUsername = "root";
	private static String mysqlPassword = "<MYSQL_PASSWORD>";

	private static DataSource dataSource;
	
	static {
		// Each branch builds a UtilityDataSource, whose constructor loads the driver class and
		// throws a RuntimeException if the class is absent; inside a static initializer that
		// surfaces as ExceptionInInitializerError on first use of DBUtility.
		if(dbType == 1){
			//oracle
			dataSource = new UtilityDataSource(oracleDriverClassName, oracleDriverURL, oracleUsername, oraclePassword);
		} else if(dbType == 2) {
			//Ms Sql
			dataSource = new UtilityDataSource(mssqlDriverClassName, mssqlDriverURL, mssqlUsername, mssqlPassword);
		} else {
			// MySql
			dataSource = new UtilityDataSource(mysqlDriverClassName, mysqlDriverURL, mysqlUsername, mysqlPassword);
		}
	}
	
	/**
	 * Returns null when getConnection throws, so callers must check for null before using the
	 * result.
	 */
	public static Connection connect(DataSource datasrc){
		Connection con = null;
		try{
			con = datasrc.getConnection();
		}catch (SQLException e) {
			e.printStackTrace();
		}
		return con;
	}
	
	/**
	 * Accepts a null connection and then does nothing; errors on close are printed and swallowed.
	 */
	public static void disconnect(Connection con, DataSource datasrc){
		try {
			if(con != null){
				con.close();
			}
		}catch (SQLException e){
			e.printStackTrace();
		}
	}
}
