/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.nodes;

/**
 * WHEN comparison THEN return, from its WHEN.
 */
public class TWhenClauseItem extends TParseTreeNode {

    public TExpression comparisonExpr;
    public TExpression returnExpr;

    public TExpression getComparison_expr() {
        return comparisonExpr;
    }

    public TExpression getReturn_expr() {
        return returnExpr;
    }
}
