/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.nodes;

import gudusoft.gsqlparser.TSourceToken;

/**
 * One join of a FROM item, from its first keyword to its end.
 */
public class TJoinItem extends TParseTreeNode {

    public TTable table;
    public TSourceToken onToken;
    public TExpression onCondition;
    /** the first table of the FROM item the join belongs to, and the statement's FROM */
    public TTable firstTable;
    public TSourceToken fromToken;
}
