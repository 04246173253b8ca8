/*
 * Runs WeeklyStatus with no arguments against seeded data and reads back the file it writes under
 * the bare name WeeklyTrial. A Tasks sheet and an Hours sheet must appear in that order.
 */
package com.daltano.writereport;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Runs against the database that stubs/start-db.sh loads with stubs/dotproject.sql.
 */
public class WeeklyStatusTest {

    @Test
    public void writesTasksAndHoursOfTheListedProjectsForTheComingWeek() throws Exception {
        WeeklyStatus.main(new String[0]);

        Map<String, List<List<String>>> sheets = Sheets.read("WeeklyTrial");
        assertEquals(Arrays.asList("Tasks", "Hours"), new ArrayList<String>(sheets.keySet()));
        List<List<String>> tasks = sheets.get("Tasks");
        // Row 0 is the header, so data rows start at index 1.
        assertEquals(Arrays.asList("Project", "Task", "Start", "End", "Percent Complete"), tasks.get(0));
        // Old spec ended weeks ago, Cleanup's project is not listed and Portal belongs to Globex.
        assertEquals(3, tasks.size());
        assertEquals(Arrays.asList("Intranet", "Migration"), tasks.get(1).subList(0, 2));
        assertEquals(Arrays.asList("Website", "Design"), tasks.get(2).subList(0, 2));
        // Percent Complete is the fifth cell; its text 50 has no decimal part, unlike the hour
        // values such as 3.0.
        assertEquals("50", tasks.get(2).get(4));
        // The whole Hours sheet is compared, so an extra or reordered row fails the test.
        assertEquals(Arrays.asList(Arrays.asList("Project", "User", "Hours"), Arrays.asList("Intranet", "bob", "3.0"),
                Arrays.asList("Website", "alice", "4.0"), Arrays.asList("Website", "bob", "4.0")), sheets.get("Hours"));
    }
}
