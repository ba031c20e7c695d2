/*
 * Tests the output of SqlFormatter.executeSqlFormatter for each statement kind and for several
 * options, comparing it with fixed text. The format helper checks that no error was flagged and
 * that the original SQL came back unchanged. It then strips the spaces that end each line, so the
 * expected strings need no padding. Options are shared static state, so each test ends by
 * reloading the defaults and setting the vendor back to ORACLE.
 */
package bxm.parser.formatter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gudusoft.gsqlparser.pp.para.styleenums.TAlignOption;
import gudusoft.gsqlparser.pp.para.styleenums.TCompactMode;
import gudusoft.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SqlFormatterTest {

    @AfterEach
    void restoreDefaults() throws Exception {
        SqlFormatterOption.loadFmtOpt(null);
        SqlFormatterOption.getSqlFormatOption().dbVender = "ORACLE";
    }

    /** the formatted SQL, without the spaces that end its lines */
    static String format(String sql) throws Exception {
        SqlFormatterResult result = SqlFormatter.executeSqlFormatter(sql);
        assertFalse(result.isError(), result.getErrorMessage());
        assertEquals(sql, result.getOriginalSql());
        // " +\n" removes each run of spaces that ends a line; spaces inside a line stay.
        return result.getFormattedSql().replaceAll(" +\n", "\n");
    }

    @Test
    void formatsSelect() throws Exception {
        // Default layout: keywords and names upper-case, #{deptNo} kept as written, clause
        // keywords right-aligned to the width of SELECT, and each further column on its own line
        // led by a comma.
        assertEquals("SELECT EMPNO\n"
                + "       , EMPNM\n"
                + "       , SAL\n"
                + "  FROM EMP\n"
                + " WHERE DEPTNO = #{deptNo}\n"
                + "   AND SAL > 100\n"
                + " ORDER BY EMPNO\n",
                format("select empno, empnm, sal from emp where deptno = #{deptNo} and sal > 100 order by empno"));
    }

    @Test
    void formatsJoinsSubqueriesAndUnion() throws Exception {
        assertEquals("SELECT e.EMPNO\n"
                + "       , d.DNAME\n"
                + "  FROM EMP e\n"
                + "       JOIN DEPT d ON e.DEPTNO = d.DEPTNO\n"
                + " WHERE e.SAL > (SELECT AVG(SAL)\n"
                + "                  FROM EMP)\n"
                + "UNION ALL\n"
                + "SELECT EMPNO\n"
                + "       , NULL\n"
                + "  FROM EMP_HIST\n",
                format("select e.empno, d.dname from emp e join dept d on e.deptno = d.deptno"
                        + " where e.sal > (select avg(sal) from emp) union all select empno, null from emp_hist"));
    }

    @Test
    void formatsInsert() throws Exception {
        // The column list and the value list each get a parenthesised block with items indented
        // four spaces and led by commas; :empno keeps its case.
        assertEquals("INSERT INTO EMP\n(\n    EMPNO\n    , ENAME\n)\n     VALUES\n(\n    :empno\n    , 'A'\n)\n",
                format("insert into emp(empno, ename) values (:empno, 'A')"));
        assertEquals("INSERT INTO EMP\n(\n    EMPNO\n    , SAL\n)\nSELECT NO\n       , SAL\n  FROM EMP_HIST\n WHERE NO > 0\n",
                format("insert into emp(empno, sal) select no, sal from emp_hist where no > 0"));
        assertEquals("INSERT INTO EMP\n     VALUES\n(\n    1\n    , 2\n)\n", format("insert into emp values (1, 2)"));
        // each VALUES of a multi-table insert is padded to the width of INSERT ALL
        assertEquals("INSERT ALL\nINTO T1\n(\nA)     VALUES (1)\nINTO T2\n(\nB)     VALUES (2) SELECT *\n                    FROM DUAL\n",
                format("insert all into t1 (a) values (1) into t2 (b) values (2) select * from dual"));
    }

    @Test
    void alignsTheOutputClauseOfAnMssqlInsert() throws Exception {
        // The second argument picks the vendor by name; with MSSQL the OUTPUT clause is aligned
        // with VALUES.
        SqlFormatterResult result = SqlFormatter.executeSqlFormatter("insert into t (a, b) output inserted.id values (1, 2)", "MSSQL");
        assertFalse(result.isError(), result.getErrorMessage());
        assertEquals("INSERT INTO T\n(\n    A\n    , B\n)\n     OUTPUT inserted.ID\n     VALUES\n(\n    1\n    , 2\n)\n",
                result.getFormattedSql().replaceAll(" +\n", "\n"));
    }

    @Test
    void formatsUpdate() throws Exception {
        // SET stands on a line of its own, and each assignment goes on the lines below it, the
        // later ones led by a comma.
        assertEquals("UPDATE EMP\n   SET\n         SAL = :sal\n         , COMM = 0\n WHERE EMPNO = :empno\n",
                format("update emp set sal=:sal, comm=0 where empno=:empno"));
    }

    @Test
    void formatsDelete() throws Exception {
        assertEquals("DELETE FROM EMP\n      WHERE EMPNO = :empno\n        AND DEPTNO = 10\n",
                format("delete from emp where empno = :empno and deptno = 10"));
    }

    @Test
    void formatsMerge() throws Exception {
        assertEquals("MERGE INTO EMP e\n"
                + "USING DEPT d\n"
                + "   ON ( e.DEPTNO = d.DEPTNO )\n"
                + "WHEN MATCHED THEN\n"
                + "     UPDATE\n"
                + "        SET e.SAL = d.SAL\n"
                + "WHEN NOT MATCHED THEN\n"
                + "     INSERT\n"
                + "     (\n"
                + "         EMPNO\n"
                + "         , SAL\n"
                + "     )\n"
                + "     VALUES\n"
                + "     (\n"
                + "         d.EMPNO\n"
                + "         , d.SAL\n"
                + "     )\n",
                format("merge into emp e using dept d on (e.deptno = d.deptno) when matched then update set e.sal = d.sal"
                        + " when not matched then insert (empno, sal) values (d.empno, d.sal)"));
    }

    @Test
    void formatsOtherStatementsAndCompactMode() throws Exception {
        // These statements are not split into clauses: runs of spaces and the line break are
        // squeezed, keywords go upper-case, names stay lower-case, and each statement ends its own
        // line with its ";".
        assertEquals("CREATE TABLE emp (empno number(4) NOT NULL);\nALTER TABLE emp add x int;\n",
                format("create  table emp (empno number(4)\n not null);\nalter table emp add x int;"));
        // Cpmugly puts the query on one line but still breaks after the -- comment, since the text
        // after it on that line would be part of the comment.
        SqlFormatterOption.getSqlFormatOption().compactMode = TCompactMode.Cpmugly;
        assertEquals("select a from t -- note\nwhere b = 1\n", format("select a\n  from t -- note\n where b = 1"));
    }

    @Test
    void formatsWithTheChosenVendor() throws Exception {
        // Vendor names match regardless of case, as "mssql" shows; with it, brackets and @id
        // parse.
        SqlFormatterResult mssql = SqlFormatter.executeSqlFormatter("select [name] from [dbo].[emp] where id = @id", "mssql");
        assertFalse(mssql.isError(), mssql.getErrorMessage());
        assertEquals("SELECT [NAME]\n  FROM [DBO].[EMP]\n WHERE ID = @id\n", mssql.getFormattedSql());
        // an unknown vendor falls back to Oracle, where brackets do not parse
        assertTrue(SqlFormatter.executeSqlFormatter("select [name] from emp", "nosuch").isError());
        assertFalse(SqlFormatter.executeSqlFormatter("select a from emp", "nosuch").isError());
    }

    @Test
    void splitsAnMssqlScriptWithoutSemicolons() throws Exception {
        // With MSSQL a script without semicolons is cut at each statement word, GO on a line of
        // its own becomes a statement, and each statement gets its own line.
        SqlFormatterResult script = SqlFormatter.executeSqlFormatter(
                "declare @cnt int\nset @cnt = 1\nselect id from t where id = @cnt\nexec sp_who\ngo\n"
                + "create procedure p as begin select 1 end", "MSSQL");
        assertFalse(script.isError(), script.getErrorMessage());
        assertEquals("DECLARE @cnt int\nSET @cnt = 1\nSELECT ID\n  FROM T\n WHERE ID = @cnt\nEXEC sp_who\nGO\n"
                + "CREATE PROCEDURE p AS BEGIN SELECT 1 END\n",
                script.getFormattedSql());
    }

    @Test
    void reportsSqlThatDoesNotParse() throws Exception {
        SqlFormatterResult result = SqlFormatter.executeSqlFormatter("  \n select from emp where");
        assertTrue(result.isError());
        assertTrue(result.getErrorMessage().contains("\"from\" at line 1, column 8"), result.getErrorMessage());
        assertEquals("select from emp where", result.getFormattedSql());
    }

    @Test
    void placesCommasByOption() throws Exception {
        BxmGFmtOpt option = SqlFormatterOption.getSqlFormatOption();
        // LfAfterComma ends a line with the comma; LfBeforeComma starts the next line with it,
        // with no space after it.
        option.selectColumnlistComma = TLinefeedsCommaOption.LfAfterComma;
        assertEquals("SELECT A,\n       B\n  FROM T\n", format("select a, b from t"));
        option.selectColumnlistComma = TLinefeedsCommaOption.LfBeforeComma;
        assertEquals("SELECT A\n       ,B\n  FROM T\n", format("select a, b from t"));
    }

    @Test
    void breaksTheSelectListOnlyForACommentAfterSelect() throws Exception {
        // A comment right after SELECT pushes the first column to the next line; a comment before
        // SELECT goes on a line of its own.
        assertEquals("SELECT /* c */\n       A\n  FROM T\n", format("select /* c */ a from t"));
        assertEquals("/* head */\nSELECT A\n  FROM T\n", format("/* head */ select a from t"));
    }

    @Test
    void alignsKeywordsLeftAndLeavesAndOrInLine() throws Exception {
        BxmGFmtOpt option = SqlFormatterOption.getSqlFormatOption();
        // AloLeft left-aligns the clause keywords and pads them to one column; with
        // andOrUnderWhere off, AND is indented to where the condition starts instead of lining up
        // with WHERE.
        option.selectKeywordsAlignOption = TAlignOption.AloLeft;
        option.andOrUnderWhere = false;
        assertEquals("SELECT A\nFROM   T\nWHERE  B = 1\n       AND C = 2\n", format("select a from t where b = 1 and c = 2"));
    }

    @Test
    void demoPrintsTheNineSamples() throws Exception {
        // Captures standard output while main runs and restores it in finally, so a failure does
        // not leave later tests printing into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            SqlFormatter.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString("UTF-8");
        // split gives one more piece than there are ">> " markers, so subtracting one counts the
        // nine samples.
        assertEquals(9, text.split(">> ").length - 1);
        assertTrue(text.contains("SELECT EMPNO /* sample comment */\n       , EMPNM\n"), text);
        assertTrue(text.contains("DELETE FROM EMP\nWHERE       EMPNO = :empno\n"), text);
        assertTrue(text.contains("SET FEDU_EMP_NM = :feduempnm /* fw샘플 임직원명 */\n"), text);
    }
}
