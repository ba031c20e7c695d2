/*
 * Tests the alias rewriting of select lists. Each case passes SQL through
 * SqlAliasModifier.modifySql, with the default vendor or a chosen one, and compares the rewritten
 * SQL and its per-column report lines with fixed text. The modify helper fails the test at once,
 * showing the message, when the result is flagged as an error.
 */
package bxm.parser.alias;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gudusoft.gsqlparser.EDbVendor;

import org.junit.jupiter.api.Test;

class SqlAliasModifierTest {

    private static SqlAliasModificationResult modify(String sql) {
        SqlAliasModificationResult result = SqlAliasModifier.modifySql(sql);
        assertFalse(result.isError(), result.getErrorMessage());
        return result;
    }

    @Test
    void rewritesAliasesAndLaterBranchesFollowTheFirst() {
        SqlAliasModificationResult result = modify("select e.emp_nm nm, e.dept_no as DEPT, sal from emp e where e.id = #{id}"
                + " union all select a.x, a.y, a.z from t a");
        // Each alias becomes the camelCase of its column name (emp_nm gives empNm, sal gives sal),
        // and the union's second branch takes the first branch's aliases by position instead of
        // names of its own.
        assertEquals("select e.emp_nm as empNm, e.dept_no as deptNo, sal as sal from emp e where e.id = #{id}"
                + " union all select a.x as empNm, a.y as deptNo, a.z as sal from t a", result.getModifiedSql());
        String[] lines = result.getModifiedInfo().split("\n");
        // Six report lines, one for each select-list column of the two branches; Original and
        // Modified are padded to a common width.
        assertEquals(6, lines.length);
        assertEquals(">> Changed : [Y] Original : [e.emp_nm nm      ] Modified : [e.emp_nm as empNm  ] ", lines[0]);
    }

    @Test
    void keepsRightAliasesLowersAsAndSkipsTableQualifiedColumns() {
        SqlAliasModificationResult result = modify("select ename as ename, sal AS sal, emp.empno, rownum, 'x' from emp");
        // A string literal gets no alias while ROWNUM does, and an upper-case AS is written
        // lower-case.
        assertEquals("select ename as ename, sal as sal, emp.empno, rownum as rownum, 'x' from emp", result.getModifiedSql());
        String[] lines = result.getModifiedInfo().split("\n");
        assertTrue(lines[0].startsWith(">> Changed : [N] Original : [ename as ename]"), lines[0]);
        assertTrue(lines[1].startsWith(">> Changed : [Y] Original : [sal AS sal    ]"), lines[1]);
        // A table-qualified column without an alias is left as written and reported as unchanged.
        assertTrue(lines[2].startsWith(">> Changed : [N] Original : [emp.empno     ] Modified : [ "), lines[2]);
        // a column written over two lines is still read to its own end, not into FROM
        assertEquals("select nvl(e.sal,\n\t0) as sal from emp e", modify("select nvl(e.sal,\n\t0) from emp e").getModifiedSql());
    }

    @Test
    void rewritesTheMainQueryOfAWithQuery() {
        assertEquals("with t as (select emp_no from x) select emp_no as empNo, 1 as 1 from t",
                modify("with t as (select emp_no from x) select emp_no, 1 from t").getModifiedSql());
        assertEquals("select 1 from t", modify("select 1 from t").getModifiedSql());
    }

    @Test
    void parsesWithTheChosenVendorAndReportsErrors() {
        // With the MSSQL vendor the bracketed names parse; the same text with the default vendor
        // fails, giving null SQL and the parser message.
        SqlAliasModificationResult result = SqlAliasModifier.modifySql(EDbVendor.dbvmssql, "select e.emp_no from [dbo].[emp] e");
        assertEquals("select e.emp_no as empNo from [dbo].[emp] e", result.getModifiedSql());

        result = SqlAliasModifier.modifySql("select e.emp_no from [dbo].[emp] e");
        assertTrue(result.isError());
        assertNull(result.getModifiedSql());
        assertTrue(result.getErrorMessage().startsWith("syntax error near \"[\""), result.getErrorMessage());
    }
}
