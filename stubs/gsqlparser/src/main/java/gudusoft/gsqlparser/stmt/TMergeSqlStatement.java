/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.stmt;

import gudusoft.gsqlparser.TCustomSqlStatement;
import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.nodes.TExpression;
import gudusoft.gsqlparser.nodes.TMergeWhenClause;
import gudusoft.gsqlparser.nodes.TPTNodeList;
import gudusoft.gsqlparser.nodes.TTable;

public class TMergeSqlStatement extends TCustomSqlStatement {

    public TSourceToken mergeToken;
    public TTable targetTable;
    public TSourceToken usingToken;
    public TTable usingTable;
    public TSourceToken onToken;
    public TExpression onCondition;
    public TPTNodeList<TMergeWhenClause> whenClauses = new TPTNodeList<>();

    public TPTNodeList<TMergeWhenClause> getWhenClauses() {
        return whenClauses;
    }
}
