/*
 * Runs UsageReport as a command-line program against seeded data and checks its single Usage
 * sheet. It also checks that a call with four arguments instead of five writes no file.
 */
package com.daltano.writereport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;

/**
 * Runs against the database that stubs/start-db.sh loads with stubs/dotproject.sql.
 */
public class UsageReportTest {

    @Test
    public void sumsEachUsersHoursOnTheProjectWithinTheRange() throws Exception {
        LocalDate today = LocalDate.now();
        // The end date is inclusive: alice's 1.5 hours fall on it.
        UsageReport.main(new String[] { "1", "1", today.toString(), today.plusDays(2).toString(), "Usage.xml" });

        assertEquals(Arrays.asList(Arrays.asList("User", "Entries", "Hours"), Arrays.asList("alice", "2", "4.0"),
                Arrays.asList("bob", "1", "4.0")), Sheets.read("Usage.xml").get("Usage"));
    }

    @Test
    public void writesNoFileWithTooFewArguments() throws Exception {
        // Deleting first ensures that a Usage.xml left by the other test cannot fail the check.
        new File("Usage.xml").delete();
        UsageReport.main(new String[] { "1", "1", "2026-01-01", "Usage.xml" });
        assertFalse(new File("Usage.xml").exists());
    }
}
