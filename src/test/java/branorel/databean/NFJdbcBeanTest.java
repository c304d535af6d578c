/*
 * Checks that chart parameters can be filled from SQL queries in a PostgreSQL database: a bar
 * chart applet gets its data, labels and scale from JDBC queries in its chart script, and a reload
 * runs the queries again from the applet's page parameter. Each test creates its table if it is
 * missing and empties it first, so a run doesn't depend on what earlier runs left behind.
 */
package branorel.databean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.junit.Test;

import branorel.apps.NFBarchartApp;

/**
 * Needs the PostgreSQL database "charts" (user and password "charts") on
 * 127.0.0.1:5432, as .ci/run sets it up.
 */
public class NFJdbcBeanTest
{
    /**
     * JDBC URL of the test database; the same URL goes into the chart scripts as JdbcServer.
     */
    static final String SERVER = "jdbc:postgresql://127.0.0.1:5432/charts";

    @Test
    public void chartGetsItsDataAndParamsFromTheDatabase() throws Exception
    {
        try (Connection c = DriverManager.getConnection(SERVER, "charts", "charts"))
        {
            // The table may remain from an earlier run, so it is created only if missing and then
            // emptied.
            c.createStatement().execute("create table if not exists chart_sales (region varchar(20), units int)");
            c.createStatement().execute("delete from chart_sales");
            PreparedStatement ps = c.prepareStatement("insert into chart_sales values (?, ?)");
            String[] region = { "North", "East", "South" };
            int[] units = { 120, 140, 95 };
            for (int i = 0; i < 3; i++)
            {
                ps.setString(1, region[i]);
                ps.setInt(2, units[i]);
                ps.executeUpdate();
            }
        }
        NFBarchartApp chart = new NFBarchartApp();
        chart.init();
        // JdbcLogin gives the driver class, server URL, user and password; each JDBC {…} query
        // fills the named parameter, and the JdbcQuery row is expected to set the parameter named
        // in its first column, here LeftScale, to its second column, built as (0, 140, 20) from
        // max(units) = 140.
        chart.loadParams("JdbcLogin = ('JdbcDriver', 'org.postgresql.Driver', 'Driver', HIDDEN),"
            + "('JdbcServer', '" + SERVER + "', 'Server', HIDDEN), ('user', 'charts', 'User', READWRITE),"
            + "('password', 'charts', 'Password', NOECHO);"
            + "DataSet1 = JDBC {select units from chart_sales order by region};"
            + "BarLabels = JDBC {select region from chart_sales order by region};"
            + "JdbcQuery = JDBC {select 'LeftScale', '(0, ' || max(units) || ', 20)' from chart_sales};Update;");
        // Ordering by region gives East 140, North 120, South 95, so values and labels come in
        // that order, with the labels quoted.
        assertEquals("140, 120, 95", chart.getParam("DataSet1"));
        assertEquals("'East', 'North', 'South'", chart.getParam("BarLabels"));
        assertEquals("(0, 140, 20)", chart.getParam("LeftScale"));
        // The CDL keeps the query rather than the numbers it fetched.
        assertTrue(chart.getCDL().contains("DataSet1 = JDBC {select units from chart_sales order by region};"));
    }

    @Test
    public void appletReloadReadsItsPageAgain() throws Exception
    {
        try (Connection c = DriverManager.getConnection(SERVER, "charts", "charts"))
        {
            c.createStatement().execute("create table if not exists chart_reload (units int)");
            c.createStatement().execute("delete from chart_reload");
            c.createStatement().execute("insert into chart_reload values (5)");
            NFBarchartApp chart = new NFBarchartApp();
            // The stub hands init the chart script through the page parameter ChartScript, and
            // gives null for every other name.
            chart.setStub(new AppletStub()
            {
                public boolean isActive() { return true; }
                public URL getDocumentBase() { return null; }
                public URL getCodeBase() { return null; }
                public AppletContext getAppletContext() { return null; }
                public void appletResize(int w, int h) { }
                public String getParameter(String name)
                {
                    return name.equals("ChartScript") ? "JdbcLogin = ('JdbcDriver', 'org.postgresql.Driver', 'Driver', HIDDEN),"
                        + "('JdbcServer', '" + SERVER + "', 'Server', HIDDEN), ('user', 'charts', 'User', READWRITE),"
                        + "('password', 'charts', 'Password', NOECHO); DataSet1 = JDBC {select units from chart_reload order by units}" : null;
                }
            });
            chart.init();
            assertEquals("5", chart.getParam("DataSet1"));
            c.createStatement().execute("insert into chart_reload values (9)");
            // A second row (9) has been added, so the reload must run the query from ChartScript
            // again, giving 5, 9 in ascending order.
            chart.reloadChart();
            assertEquals("5, 9", chart.getParam("DataSet1"));
            // If an assertion fails the table stays, which the create if not exists and the delete
            // handle on the next run.
            c.createStatement().execute("drop table chart_reload");
        }
    }
}
