/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.nodes;

/**
 * UPDATE SET col = expr {, ...} [WHERE cond] [DELETE WHERE cond], from its UPDATE.
 */
public class TMergeUpdateClause extends TParseTreeNode {

    public TResultColumnList updateColumnList = new TResultColumnList();
    public TExpression updateWhereClause;
    public TExpression deleteWhereClause;

    public TResultColumnList getUpdateColumnList() {
        return updateColumnList;
    }

    public TExpression getUpdateWhereClause() {
        return updateWhereClause;
    }

    public TExpression getDeleteWhereClause() {
        return deleteWhereClause;
    }
}
