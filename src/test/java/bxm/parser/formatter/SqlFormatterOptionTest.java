/*
 * Tests the three ways formatter options are loaded, checking each by formatting a small query.
 * The sources are a properties file named by the sql.formatter.options system property, rows of a
 * BXM_BUILDER_CONFIG table in a fresh H2 in-memory database, and an option map. The options are
 * shared static state, so after every test a reset clears the property, loads from an empty table,
 * reloads the defaults and sets the vendor back to ORACLE.
 */
package bxm.parser.formatter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import gudusoft.gsqlparser.pp.para.styleenums.TCaseOption;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SqlFormatterOptionTest {

    private static final String OPTIONS_SQL =
            "SELECT PROPERTY, VALUE FROM BXM_BUILDER_CONFIG WHERE NAMESPACE = 'SqlFormatterOptions' AND USE_YN = 'Y' ";
    /**
     * Appended to each database URL, so each database() call opens an in-memory database under a
     * new name, with no rows left from an earlier call.
     */
    private static int databases;

    @AfterEach
    void restoreDefaults() throws Exception {
        System.clearProperty("sql.formatter.options");
        SqlFormatter.load(database(), OPTIONS_SQL);
        SqlFormatterOption.loadFmtOpt(null);
        SqlFormatterOption.getSqlFormatOption().dbVender = "ORACLE";
    }

    /** a new in-memory database holding BXM_BUILDER_CONFIG and the given rows (property, value, use) */
    private static Connection database(String... rows) throws Exception {
        // NON_KEYWORDS=VALUE lets H2 accept VALUE as a column name.
        Connection con = DriverManager.getConnection("jdbc:h2:mem:options" + (databases++) + ";NON_KEYWORDS=VALUE");
        try (InputStream ddl = SqlFormatterOptionTest.class.getResourceAsStream("/bxm_builder_config.sql");
             Scanner scanner = new Scanner(ddl, "UTF-8")) {
            // The \A delimiter makes the scanner return the whole resource as one token, so the
            // DDL script runs in a single execute.
            con.createStatement().execute(scanner.useDelimiter("\\A").next());
        }
        try (PreparedStatement insert = con.prepareStatement(
                "INSERT INTO BXM_BUILDER_CONFIG (NAMESPACE, PROPERTY, VALUE, USE_YN) VALUES ('SqlFormatterOptions', ?, ?, ?)")) {
            // Rows come in triples of property, value and USE_YN, so rows.length must be a
            // multiple of three.
            for (int i = 0; i < rows.length; i += 3) {
                insert.setString(1, rows[i]);
                insert.setString(2, rows[i + 1]);
                insert.setString(3, rows[i + 2]);
                insert.executeUpdate();
            }
        }
        return con;
    }

    @Test
    void loadsOptionsFromThePropertiesFile() throws Exception {
        System.setProperty("sql.formatter.options", "lower-keywords.properties");
        SqlFormatter.load();
        // dbVender=MSSQL picks the parser that reads [brackets]; caseTableName keeps its default
        assertEquals("select [A]\n  from T\n", SqlFormatterTest.format("select [a] from t"));

        System.clearProperty("sql.formatter.options");
        SqlFormatter.load();
        assertEquals("SELECT A\n  FROM T\n", SqlFormatterTest.format("select a from t"));
    }

    @Test
    void loadsOptionsFromTheDatabase() throws Exception {
        // caseTableName has USE_YN N, so only the keyword option applies: keywords come out
        // lower-case while table T stays upper-case.
        SqlFormatter.load(database("caseKeywords", "CoLowercase", "Y", "caseTableName", "CoLowercase", "N"));
        assertEquals("select A\n  from T\n", SqlFormatterTest.format("select a from t"));
    }

    @Test
    void optionsLoadedOnAnotherThreadTakeEffect() throws Exception {
        assertEquals("SELECT A\n  FROM T\n", SqlFormatterTest.format("select a from t"));
        // Loads on another thread and joins it; the assertion that follows shows the test thread
        // sees the options that thread loaded.
        Thread loader = new Thread(() -> {
            try {
                SqlFormatter.load(database("caseKeywords", "CoLowercase", "Y"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        loader.start();
        loader.join();
        assertEquals("select A\n  from T\n", SqlFormatterTest.format("select a from t"));
    }

    @Test
    void readsTheFileWhenTheTableHasNoRows() throws Exception {
        System.setProperty("sql.formatter.options", "lower-keywords.properties");
        SqlFormatter.load(database());
        assertEquals("select A\n  from T\n", SqlFormatterTest.format("select a from t"));
    }

    @Test
    void runsAReplacedQueryAndThrowsWhenItFails() throws Exception {
        Connection con = database("caseKeywords", "CoLowercase", "N");
        SqlFormatter.load(con, "SELECT PROPERTY, VALUE FROM BXM_BUILDER_CONFIG");
        assertEquals("select A\n  from T\n", SqlFormatterTest.format("select a from t"));

        assertThrows(RuntimeException.class, () -> SqlFormatter.load(database(), "SELECT PROPERTY FROM NO_SUCH_TABLE"));
    }

    @Test
    void optionMapChangesTheOptionsTheFormatterUses() throws Exception {
        SqlFormatterOptionMap map = new SqlFormatterOptionMap();
        map.setBxmGFmtOpt(SqlFormatterOption.getSqlFormatOption());
        map.setCaseKeywords(TCaseOption.CoLowercase);
        assertEquals("select A\n  from T\n", SqlFormatterTest.format("select a from t"));

        // newInstance gives the same object twice on one thread and a different one on another, so
        // there is one option instance per thread.
        assertSame(BxmGFmtOptFactory.newInstance(), BxmGFmtOptFactory.newInstance());
        AtomicReference<BxmGFmtOpt> other = new AtomicReference<>();
        Thread thread = new Thread(() -> other.set(BxmGFmtOptFactory.newInstance()));
        thread.start();
        thread.join();
        assertNotSame(BxmGFmtOptFactory.newInstance(), other.get());
    }
}
