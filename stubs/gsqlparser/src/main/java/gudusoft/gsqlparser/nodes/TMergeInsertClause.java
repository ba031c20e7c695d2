/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.nodes;

/**
 * INSERT [(columns)] VALUES (values) [WHERE cond], from its INSERT.
 */
public class TMergeInsertClause extends TParseTreeNode {

    public TObjectNameList columnList;
    public TResultColumnList valuelist = new TResultColumnList();

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TResultColumnList getValuelist() {
        return valuelist;
    }
}
