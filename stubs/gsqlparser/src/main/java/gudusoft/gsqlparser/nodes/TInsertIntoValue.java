/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.nodes;

/**
 * INTO table [(columns)] VALUES (values) of a multi-table insert, from its INTO.
 */
public class TInsertIntoValue extends TParseTreeNode {

    public TTable table;
    public TObjectNameList columnList;
    public TExpressionList targetList;

    public TTable getTable() {
        return table;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TExpressionList getTargetList() {
        return targetList;
    }
}
