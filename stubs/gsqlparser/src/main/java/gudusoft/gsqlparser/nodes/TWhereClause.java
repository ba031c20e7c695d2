/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.nodes;

/**
 * WHERE (or HAVING) and its condition, from the keyword to the end of the condition.
 */
public class TWhereClause extends TParseTreeNode {

    public TExpression condition;
}
