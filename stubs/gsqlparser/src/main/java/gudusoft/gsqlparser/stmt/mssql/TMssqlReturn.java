/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.stmt.mssql;

import gudusoft.gsqlparser.TCustomSqlStatement;

/** Kept as its tokens, with no inner structure. */
public class TMssqlReturn extends TCustomSqlStatement {
}
