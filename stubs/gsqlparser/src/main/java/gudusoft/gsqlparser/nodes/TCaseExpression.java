/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.nodes;

public class TCaseExpression extends TParseTreeNode {

    public TWhenClauseItemList whenClauseItemList = new TWhenClauseItemList();
    public TExpression elseExpr;

    public TWhenClauseItemList getWhenClauseItemList() {
        return whenClauseItemList;
    }

    public TExpression getElse_expr() {
        return elseExpr;
    }
}
