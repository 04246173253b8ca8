/*
 * Implements DataSource without pooling: each getConnection call opens a new connection through
 * DriverManager, using the stored URL, user name, password and optional extra properties. Setting
 * a driver class name loads that class so it registers with DriverManager; constructors that take
 * no driver name rely on a driver that is already registered. Logging, setting a login timeout and
 * unwrapping are not supported.
 */
package com.daltano.writereport.util;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;

import javax.sql.DataSource;

public class UtilityDataSource implements DataSource {

	private String driverClassName;

	private String url;

	private String username;

	private String password;
	
	/**
	 * Serves as defaults beneath the user and password entries; it may stay null, which gives no
	 * defaults.
	 */
	private Properties connectionProperties;

	public UtilityDataSource() {
	}

	public UtilityDataSource(String driverClassName, String url,
			String username, String password) {
		setDriverClassName(driverClassName);
		setUrl(url);
		setUsername(username);
		setPassword(password);
	}

	public UtilityDataSource(String url, String username, String password) {
		setUrl(url);
		setUsername(username);
		setPassword(password);
	}

	public UtilityDataSource(String url) {
		setUrl(url);
	}

	public void setDriverClassName(String driverClassName) {
		// Trims surrounding whitespace before loading the class; a null name throws
		// NullPointerException here.
		this.driverClassName = driverClassName.trim();

		// Load the JDBC driver class so it registers with DriverManager
		try {
			Class.forName(this.driverClassName);
		} catch (ClassNotFoundException ex) {
			throw new RuntimeException(
					"Could not load JDBC driver class ["
							+ this.driverClassName + "]", ex);
		}
		System.out.println("Loaded JDBC driver: " + this.driverClassName);
	}

	public String getDriverClassName() {
		return this.driverClassName;
	}

	public void setUrl(String newUrl) {
		// Trimmed so that whitespace around the URL does not stop DriverManager from matching a
		// driver.
		this.url = newUrl.trim();
	}

	public String getUrl() {
		return this.url;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsername() {
		return this.username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return this.password;
	}
	
	public void setConnectionProperties(Properties connectionProperties) {
		this.connectionProperties = connectionProperties;
	}

	public Properties getConnectionProperties() {
		return this.connectionProperties;
	}

	public Connection getConnection() throws SQLException {
		return getConnectionFromDriverManager();
	}

	/**
	 * Uses the given credentials instead of the stored ones; a null argument leaves that key to
	 * connectionProperties.
	 */
	public Connection getConnection(String username, String password)
			throws SQLException {
		return getConnectionFromDriverManager(username, password);
	}

	protected Connection getConnectionFromDriverManager() throws SQLException {
		return getConnectionFromDriverManager(getUsername(), getPassword());
	}

	protected Connection getConnectionFromDriverManager(String username,
			String password) throws SQLException {
		// connectionProperties becomes the defaults of a new Properties object, so setting user
		// and password here never changes it. Example: with defaults {user=a, ssl=true} and
		// username b, getProperty gives user=b and ssl=true.
		Properties mergedProps = new Properties(getConnectionProperties());
		if (username != null) {
			mergedProps.setProperty("user", username);
		}
		if (password != null) {
			mergedProps.setProperty("password", password);
		}
		return getConnectionFromDriverManager(getUrl(), mergedProps);
	}

	protected Connection getConnectionFromDriverManager(String url,
			Properties props) throws SQLException {
		System.out.println("Creating new JDBC Connection to [" + url + "]");
		// Opens a new physical connection on every call; the caller owns it and must close it.
		return DriverManager.getConnection(url, props);
	}

	/**
	 * Always reports 0, the DataSource value meaning the system default or no timeout.
	 */
	public int getLoginTimeout() throws SQLException {
		return 0;
	}

	/**
	 * Throws the unchecked UnsupportedOperationException, not SQLException.
	 */
	public void setLoginTimeout(int seconds) throws SQLException {
		// Login timeout is not supported.
		throw new UnsupportedOperationException("setLoginTimeout");
	}

	public PrintWriter getLogWriter() {
		throw new UnsupportedOperationException("getLogWriter");
	}

	public void setLogWriter(PrintWriter logWriter) throws SQLException {
		throw new UnsupportedOperationException("setLogWriter");
	}

	public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException("getParentLogger");
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		// Wrapping is not supported.
		return false;
	}

	/**
	 * Returns null for any interface, matching isWrapperFor always returning false.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Wrapping is not supported.
		return null;
	}
}
