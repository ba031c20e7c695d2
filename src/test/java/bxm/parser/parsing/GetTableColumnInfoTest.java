/*
 * Tests GetTableColumnInfo.getTableColumnInfo, which gives a statement type and the owner, table
 * and column entries found in SQL. The summary helper fails on an error result and joins the type
 * and the entries into one line, so each case is a single string compare. The expected strings
 * show names upper-cased, "null" where no owner is written and "-" where a table has no column.
 */
package bxm.parser.parsing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class GetTableColumnInfoTest {

    /** "type owner.table.column ..." */
    private static String summary(SqlParsingResult result) {
        assertFalse(result.isError(), result.getErrorMessage());
        List<String> entries = new ArrayList<>();
        for (SqlParsingMap m : result.getSqlParsingMaps()) {
            // String concatenation prints a missing owner as "null".
            entries.add(m.getOwner() + "." + m.getTable() + "." + m.getColumn());
        }
        return result.getType() + " " + String.join(" ", entries);
    }

    @Test
    void listsTheTablesAndColumnsOfASelect() {
        // Aliases resolve to their tables, the bind variable :sal gives no entry, and entries run
        // by owner (none first), then table, then column.
        assertEquals("SELECT null.DEPT.DEPTNO null.DEPT.DNAME SCOTT.EMP.DEPTNO SCOTT.EMP.EMPNO SCOTT.EMP.SAL",
                summary(GetTableColumnInfo.getTableColumnInfo("select e.empno, d.dname from scott.emp e join dept d"
                        + " on e.deptno = d.deptno where e.sal > :sal")));
    }

    @Test
    void listsTheTargetOfEachStatementType() {
        assertEquals("INSERT null.EMP.EMPNO null.EMP.ENAME",
                summary(GetTableColumnInfo.getTableColumnInfo("insert into emp (empno, ename) values (:no, :name)")));
        assertEquals("UPDATE null.EMP.EMPNO null.EMP.SAL",
                summary(GetTableColumnInfo.getTableColumnInfo("update emp set sal = sal * 2 where empno = 1")));
        // With no column used, the table's single entry carries "-" as its column.
        assertEquals("DELETE BXMDB.EMP.-",
                summary(GetTableColumnInfo.getTableColumnInfo("delete from bxmdb.emp", "ORACLE")));
        assertEquals("MERGE null.DEPT.DEPTNO null.DEPT.X null.EMP.DEPTNO null.EMP.EMPNO null.EMP.SAL",
                summary(GetTableColumnInfo.getTableColumnInfo("merge into emp e using dept d on (e.deptno = d.deptno)"
                        + " when matched then update set e.sal = d.x when not matched then insert (empno) values (1)")));
    }

    @Test
    void keepsNamesOfThreePartsWholeAndSkipsDerivedAndTriggerTables() {
        // The three-part name db.scott.emp is kept whole as the table name with a null owner; sal
        // inside the derived table goes to EMP, and x.a gives no entry.
        assertEquals("SELECT null.DB.SCOTT.EMP.- null.EMP.SAL",
                summary(GetTableColumnInfo.getTableColumnInfo("select x.a from db.scott.emp, (select sal from emp) x")));
        // With MSSQL, deleted gives no entry, leaving only the type and a space.
        assertEquals("SELECT ", summary(GetTableColumnInfo.getTableColumnInfo("select id from deleted", "MSSQL")));
    }

    @Test
    void linksTheColumnsOfAnMssqlUpdateToItsFromTables() {
        // In the MSSQL UPDATE ... FROM form, t in the FROM list is the update target, so t's
        // columns are listed next to u's join and filter columns.
        assertEquals("UPDATE null.T.A null.T.ID null.U.A null.U.B null.U.ID", summary(GetTableColumnInfo.getTableColumnInfo(
                "update t set a = u.a from t inner join u on t.id = u.id where u.b = 2", "MSSQL")));
    }

    @Test
    void listsTheColumnsOfOracleAnalyticHierarchicalAndLockingClauses() {
        assertEquals("SELECT null.DEPT.DEPTNO null.EMP.COMM null.EMP.DEPTNO null.EMP.EMPNO null.EMP.ENAME null.EMP.MGR"
                + " null.EMP.SAL", summary(GetTableColumnInfo.getTableColumnInfo("select e.ename, row_number() over"
                + " (partition by e.deptno order by e.sal) rn from emp e, dept d where e.deptno = d.deptno(+)"
                + " start with e.mgr is null connect by prior e.empno = e.mgr for update of e.comm")));
    }

    @Test
    void reportsTheParserMessage() {
        SqlParsingResult result = GetTableColumnInfo.getTableColumnInfo("select a from");
        assertTrue(result.isError());
        assertEquals("syntax error: unexpected end of the sql text", result.getErrorMessage());
        assertTrue(GetTableColumnInfo.getTableColumnInfo("update", "MYSQL").isError());
    }

    @Test
    void demoPrintsTheColumnsOfTheSample() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            GetTableColumnInfo.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Line separators are turned into \n before comparing, so the check holds on any platform.
        assertEquals(">> table : SAMPLE_PK_TABLE, column : NAME\n>> table : SAMPLE_PK_TABLE, column : PK_NUMBER\n"
                + ">> finish : SELECT\n", printed.toString().replace(System.lineSeparator(), "\n"));
    }
}
