/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.nodes;

/**
 * name ( args ); ends at its ")".
 */
public class TFunctionCall extends TParseTreeNode {

    public TObjectName functionName;
    public TExpressionList args = new TExpressionList();

    public TObjectName getFunctionName() {
        return functionName;
    }

    public TExpressionList getArgs() {
        return args;
    }
}
