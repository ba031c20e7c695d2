/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.nodes;

/**
 * A select item, an update assignment, a value or an order by item: an expression and its alias.
 */
public class TResultColumn extends TParseTreeNode {

    public TExpression expr;
    public TAliasClause aliasClause;

    public TExpression getExpr() {
        return expr;
    }

    public TAliasClause getAliasClause() {
        return aliasClause;
    }
}
