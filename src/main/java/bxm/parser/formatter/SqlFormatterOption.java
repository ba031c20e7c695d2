/*
 * Builds and holds one process-wide option object for the gudusoft SQL formatter. Each load starts
 * a fresh object from hard-coded defaults. It then overlays name/value pairs read from a database
 * query or, when the query returns no rows, from a classpath properties resource; each pair is
 * written by reflection into the public field of the same name. getSqlFormatOption goes through a
 * lazily created singleton that hands out the current object. loadFmtOpt and getGFmtOpt take the
 * same lock around replacing, filling and picking up that object.
 */
package bxm.parser.formatter;

import gudusoft.gsqlparser.pp.para.GOutputFmt;
import gudusoft.gsqlparser.pp.para.styleenums.TAlignOption;
import gudusoft.gsqlparser.pp.para.styleenums.TAlignStyle;
import gudusoft.gsqlparser.pp.para.styleenums.TCaseOption;
import gudusoft.gsqlparser.pp.para.styleenums.TCompactMode;
import gudusoft.gsqlparser.pp.para.styleenums.TEmptyLinesOption;
import gudusoft.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This static class configures gudusoft formatter option. 
 * getInstance() synchronizes on the class, and getGFmtOpt() synchronizes on "synchronizedFmtOpt".
 */
public class SqlFormatterOption {
    private static final Logger logger = LoggerFactory.getLogger(SqlFormatterOption.class);
    
    /**
     * Created once by getInstance; its only state is formatMap, since the option object itself
     * lives in the static gFmtOpt.
     */
    private static SqlFormatterOption sqlFormatterOption;
    /**
     * A string literal is interned by the JVM, so this lock object is the one instance shared by
     * loadFmtOpt and getGFmtOpt.
     */
    private static String synchronizedFmtOpt = "synchronizedFmtOpt";
    /**
     * Shared by every caller. loadFmtOpt sets it to the loading thread's object and fills that
     * object anew.
     */
    private static BxmGFmtOpt gFmtOpt;
    /**
     * Remembers which option object this instance last handed out; getGFmtOpt compares it by
     * identity with gFmtOpt to notice a reload.
     */
    private SqlFormatterOptionMap formatMap;

    /**
     * System property that may name the formatter properties resource.
     * If it is not set, FORMATTER_OPTIONS_PROP_FILE is used.
     */
    private static String FORMATTER_OPTIONS_PROP = "sql.formatter.options";
    /**
     * Resource name used when the system property is absent or empty; it is resolved through the
     * context class loader, so it is a classpath path rather than a file path.
     */
    private static String FORMATTER_OPTIONS_PROP_FILE = "formatter.properties";
    /**
     * The first result column is taken as the property name and the second as its value;
     * load(Connection, String) can replace this static text, and the replacement then holds for
     * every later database load.
     */
    private static String FORMATTER_OPTIONS_SQL =
            "SELECT PROPERTY, VALUE FROM BXM_BUILDER_CONFIG WHERE NAMESPACE = 'SqlFormatterOptions' AND USE_YN = 'Y' ";

    /* ----------------------------------------------------
     * Methods - General
     * ---------------------------------------------------*/
    private SqlFormatterOption() {
    }

    /**
     * The null check sits inside the class lock, so two threads cannot each create an instance.
     */
    private static SqlFormatterOption getInstance() {
        synchronized (SqlFormatterOption.class) {
            if (sqlFormatterOption == null) {
              sqlFormatterOption = new SqlFormatterOption();
            }
        }
        return sqlFormatterOption;
    }

    /**
     * Returns the shared option object. gFmtOpt is shared, so changing its properties
     * affects every user of it.
     */
    private BxmGFmtOpt getGFmtOpt() {
        synchronized (synchronizedFmtOpt) {
            // formatMap is set on the first call and again whenever loadFmtOpt has replaced
            // gFmtOpt since, so callers always get the loaded object.
            if (this.formatMap == null || this.formatMap.getBxmGFmtOpt() != gFmtOpt) {
                this.formatMap = new SqlFormatterOptionMap();

                // With no load yet, the defaults are built here; gFmtOpt must be assigned first
                // because setDefaultSqlFrmtOpt writes into whatever gFmtOpt holds and throws when
                // it is null.
                if (gFmtOpt == null) {
                    gFmtOpt = BxmGFmtOptFactory.newInstance();
                    setDefaultSqlFrmtOpt();
                    this.formatMap.setBxmGFmtOpt(gFmtOpt);
                } else {
                    this.formatMap.setBxmGFmtOpt(gFmtOpt);
                }
            }
        }
        // Reads the object recorded under the lock, so a load that starts after this point does
        // not change what this call returns.
        return this.formatMap.getBxmGFmtOpt();
    }

    /**
     * Database rows win; an empty result falls back to the resource, and if that is also empty
     * loadFmtOpt receives null and only the defaults apply. A failing query throws instead of
     * falling back, and the connection is closed either way.
     */
    protected static void load(Connection connection)
            throws IllegalArgumentException, IllegalAccessException, IOException {
        Properties properties = getFormatterPropsByDB(connection);
        if (properties == null) {
            properties = getFormatterPropsByFile();
        }
        loadFmtOpt(properties);
    }
    /**
     * A null or empty sql keeps the current query text; otherwise the new text replaces it for
     * this and every later database load.
     */
    protected static void load(Connection connection, String sql)
            throws IllegalArgumentException, IllegalAccessException, IOException {
        if (sql != null && !sql.isEmpty()) {
            FORMATTER_OPTIONS_SQL = sql;
        }
        load(connection);
    }
    /**
     * Skips the database and uses only the classpath resource, or plain defaults when it is
     * missing or empty.
     */
    protected static void load() throws IllegalArgumentException, IllegalAccessException, IOException {
        Properties properties = getFormatterPropsByFile();
        loadFmtOpt(properties);
    }
    protected static Properties getFormatterPropsByFile() throws IOException {
        Properties properties = new Properties();
        String propFile = FORMATTER_OPTIONS_PROP_FILE;
        String formatterProp = System.getProperty(FORMATTER_OPTIONS_PROP);
        InputStream inputStream = null;

        // For example, starting the JVM with -Dsql.formatter.options=custom.properties makes this
        // method read custom.properties from the classpath instead of formatter.properties.
        if (formatterProp != null && !formatterProp.isEmpty()) {
            propFile = formatterProp;
        }

        try {
            inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(propFile);
            // A missing resource leaves the properties empty, which the check below turns into
            // null rather than an error.
            if (inputStream != null) {
                properties.load(inputStream);
            }            
        } catch (IOException e) {
            throw e;
        } finally {
            try {
                // Failures while closing are ignored so they cannot hide the result or an earlier
                // IOException.
                if (inputStream != null) inputStream.close();
            } catch (Exception e) {
            }
        }

        // Null, not an empty object, is how callers learn nothing was found and choose the
        // fallback or the defaults.
        if (properties.isEmpty()) {
            return null;
        } else {
            return properties;
        }
    }
    /**
     * Closes the connection it is given in the finally block, so the caller cannot reuse it
     * afterwards.
     */
    private static Properties getFormatterPropsByDB(Connection connection) {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        Properties properties = new Properties();
        try {
            pstmt = connection.prepareStatement(FORMATTER_OPTIONS_SQL);
            rset = pstmt.executeQuery();

            while (rset.next()) {
                String property = rset.getString(1);
                String value = rset.getString(2);
                // Properties is a Hashtable, so a NULL in either column makes put throw, which
                // ends as the RuntimeException below; when two rows share a name, the later row's
                // value is kept.
                properties.put(property, value);
            }
        } catch (Throwable th) {
            logger.error("Sql formatter failed to load. {}", th.getMessage());
            // Wraps any failure, including errors from prepareStatement, so callers only declare
            // checked exceptions for the file path.
            throw new RuntimeException(th.getMessage(), th);
        } finally {
            try {
                if (rset != null) rset.close();
            } catch (Exception e) {
            }
            try {
                if (pstmt != null) pstmt.close();
            } catch (Exception e) {
            }
            try {
                if (connection != null) connection.close();
            } catch (Exception e) {
            }
        }

        if (properties.isEmpty()) {
            return null;
        } else {
            return properties;
        }
    }

    public static void loadFmtOpt(Properties properties)
            throws IllegalArgumentException, IllegalAccessException {
        // Same lock as getGFmtOpt, so no caller takes the object before it is filled.
        synchronized (synchronizedFmtOpt) {
            // A new object replaces the old one instead of being modified, so objects already
            // handed out keep their settings; defaults go in before the overlay, so names absent
            // from the properties keep their default values.
            gFmtOpt = BxmGFmtOptFactory.newInstance();
            setDefaultSqlFrmtOpt();

            if (properties != null) setSqlFrmtOpt(properties);
        }
    }

    /**
     * Each call checks for a reload, so callers should fetch the object again after a load rather
     * than keep an old reference.
     */
    public static BxmGFmtOpt getSqlFormatOption() {
        return getInstance().getGFmtOpt();
    }

    /**
     * Writes into the object gFmtOpt currently references; both callers assign a fresh object
     * first and hold the lock.
     */
    private static void setDefaultSqlFrmtOpt() {
        if (gFmtOpt == null) {
            throw new RuntimeException("BxmGFmtOpt is null...");
        }
        gFmtOpt.outputFmt = GOutputFmt.ofSql;
        gFmtOpt.selectKeywordsAlignOption = TAlignOption.AloRight;
        // caps
        gFmtOpt.caseKeywords = TCaseOption.CoUppercase;
        gFmtOpt.caseIdentifier = TCaseOption.CoNoChange;
        gFmtOpt.caseFuncname = TCaseOption.CoUppercase;
        gFmtOpt.caseTableName = TCaseOption.CoUppercase;
        gFmtOpt.caseColumnName = TCaseOption.CoUppercase;
        gFmtOpt.caseTableAlias = TCaseOption.CoNoChange;
        gFmtOpt.caseColumnAlias = TCaseOption.CoNoChange;
        // select
        gFmtOpt.selectColumnlistStyle = TAlignStyle.AsStacked;
        gFmtOpt.selectColumnlistComma = TLinefeedsCommaOption.LfbeforeCommaWithSpace;
        gFmtOpt.selectItemInNewLine = false;
        gFmtOpt.alignAliasInSelectList = true;
        gFmtOpt.treatDistinctAsVirtualColumn = false;
        gFmtOpt.selectFromclauseStyle = TAlignStyle.AsStacked;
        gFmtOpt.selectFromclauseComma = TLinefeedsCommaOption.LfbeforeCommaWithSpace;
        gFmtOpt.fromClauseInNewLine = false;
        gFmtOpt.selectFromclauseJoinOnInNewline = false;
        gFmtOpt.alignJoinWithFromKeyword = false;
        gFmtOpt.andOrUnderWhere = true;

        // insert
        gFmtOpt.insertColumnlistStyle = TAlignStyle.AsStacked;
        gFmtOpt.insertValuelistStyle = TAlignStyle.AsStacked;
        // default comma
        gFmtOpt.defaultCommaOption = TLinefeedsCommaOption.LfbeforeCommaWithSpace;
        // indent
        gFmtOpt.indentLen = 9;
        gFmtOpt.useTab = false;
        gFmtOpt.tabSize = 2;
        // plsql
        gFmtOpt.beStyleFunctionBodyIndent = 2;
        gFmtOpt.beStyleBlockLeftBEOnNewline = false;
        gFmtOpt.beStyleBlockLeftBEIndentSize = 2;
        gFmtOpt.beStyleBlockRightBEIndentSize = 2;
        gFmtOpt.beStyleBlockIndentSize = 2;
        gFmtOpt.beStyleIfElseSingleStmtIndentSize = 2;
        gFmtOpt.caseWhenThenInSameLine = true;
        gFmtOpt.indentCaseFromSwitch = 2;
        gFmtOpt.indentCaseThen = 2;
        // white spaces
        gFmtOpt.wsPaddingOperatorArithmetic = true;
        gFmtOpt.wsPaddingParenthesesInFunction = false;
        gFmtOpt.wsPaddingParenthesesInExpression = true;
        gFmtOpt.wsPaddingParenthesesOfSubQuery = false;
        gFmtOpt.wsPaddingParenthesesInFunctionCall = false;
        gFmtOpt.wsPaddingParenthesesOfTypename = false;
        // cte
        gFmtOpt.cteNewlineBeforeAs = true;
        // plsql
        gFmtOpt.beStyleFunctionLeftBEOnNewline = false;
        gFmtOpt.beStyleFunctionLeftBEIndentSize = 0;
        gFmtOpt.beStyleFunctionRightBEOnNewline = true;
        gFmtOpt.beStyleFunctionRightBEIndentSize = 0;
        gFmtOpt.beStyleFunctionFirstParamInNewline = false;
        // empty lines
        gFmtOpt.emptyLines = TEmptyLinesOption.EloMergeIntoOne;
        // blank lines between batch SQLs
        gFmtOpt.insertBlankLineInBatchSqls = false;
        gFmtOpt.noEmptyLinesBetweenMultiSetStmts = true;
        // line numbers
        gFmtOpt.linenumberEnabled = false;
        gFmtOpt.linenumberZeroBased = false;
        gFmtOpt.linenumberLeftMargin = 0;
        gFmtOpt.linenumberRightMargin = 2;
        // parameter list
        gFmtOpt.functionCallParametersStyle = TAlignStyle.AsWrapped;
        gFmtOpt.functionCallParametersComma = TLinefeedsCommaOption.LfAfterComma;
        // remove comment
        gFmtOpt.removeComment = false;
        // compact mode
        gFmtOpt.compactMode = TCompactMode.CpmNone;
        // line width
        gFmtOpt.lineWidth = 99;
        // indent insert
        gFmtOpt.indentInsertComma = 4;
        // indent update
        gFmtOpt.indentUpdateComma = 7;
        // indent merge
        gFmtOpt.indentMerge = 5;
    }

    /**
     * Matches each public field of the object's runtime class, inherited ones included, by exact
     * name. For example, indentLen=4 reaches the int branch and Integer.parseInt gives 4, while
     * caseKeywords=CoLowercase goes through TCaseOption.valueOf. Fields of any other type are
     * skipped. A malformed number or unknown enum name throws out of loadFmtOpt and leaves the
     * object only partly overlaid.
     */
    private static void setSqlFrmtOpt(Properties properties)
            throws IllegalArgumentException, IllegalAccessException {
        // The vendor is read under its own key constant, and gFmtOpt.dbVender changes only when
        // that key is present.
        String dbVender = (String)properties.get(SqlFormatterConstants.DB_VENDER_KEY);
        if (dbVender != null) gFmtOpt.dbVender = dbVender;

        for (Field field : gFmtOpt.getClass().getFields()) {
            String value = (String)properties.get(field.getName());
            if (value == null) {
                continue;
            }
            // For a non-generic field, getGenericType returns the plain Class, so comparing it
            // with == against class literals selects the conversion.
            if ((field.getGenericType() == Boolean.class) || (field.getGenericType() == boolean.class)) {
                // parseBoolean yields true only for "true" in any letter case; any other text,
                // such as "yes", sets false.
                field.set(gFmtOpt, Boolean.parseBoolean(value));
            } else if (field.getGenericType() == String.class) {
                field.set(gFmtOpt, value);
            } else if ((field.getGenericType() == Integer.class) || (field.getGenericType() == int.class)) {
                field.set(gFmtOpt, Integer.parseInt(value));
            } else if ((field.getGenericType() == Double.class) || (field.getGenericType() == double.class)) {
                field.set(gFmtOpt, Double.parseDouble(value));
            } else if (field.getGenericType() == BigDecimal.class) {
                // BigDecimal and BigInteger constructors throw NumberFormatException on text that
                // is not a plain number, with the same partial-overlay effect as a bad integer.
                field.set(gFmtOpt, new BigDecimal(value));
            } else if (field.getGenericType() == BigInteger.class) {
                field.set(gFmtOpt, new BigInteger(value));
            } else if (field.getGenericType() == TCaseOption.class) {
                field.set(gFmtOpt, TCaseOption.valueOf(value));
            } else if (field.getGenericType() == TAlignOption.class) {
                field.set(gFmtOpt, TAlignOption.valueOf(value));
            } else if (field.getGenericType() == TAlignStyle.class) {
                field.set(gFmtOpt, TAlignStyle.valueOf(value));
            } else if (field.getGenericType() == TCompactMode.class) {
                field.set(gFmtOpt, TCompactMode.valueOf(value));
            } else if (field.getGenericType() == TEmptyLinesOption.class) {
                field.set(gFmtOpt, TEmptyLinesOption.valueOf(value));
            } else if (field.getGenericType() == TLinefeedsCommaOption.class) {
                field.set(gFmtOpt, TLinefeedsCommaOption.valueOf(value));
            }
        }
    }
}
