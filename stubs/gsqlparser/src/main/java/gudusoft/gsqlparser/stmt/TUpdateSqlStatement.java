/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.stmt;

import gudusoft.gsqlparser.TCustomSqlStatement;
import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.nodes.TResultColumnList;
import gudusoft.gsqlparser.nodes.TTable;

public class TUpdateSqlStatement extends TCustomSqlStatement {

    public TSourceToken updateToken;
    public TTable targetTable;
    public TSourceToken setToken;
    /** the col = expr items, from the first */
    public TResultColumnList resultColumnList = new TResultColumnList();
}
