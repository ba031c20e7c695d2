/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.nodes;

/**
 * WHEN [NOT] MATCHED THEN and its action, from its WHEN.
 */
public class TMergeWhenClause extends TParseTreeNode {

    public TMergeUpdateClause updateClause;
    public TMergeInsertClause insertClause;
    public TMergeDeleteClause deleteClause;

    public TMergeUpdateClause getUpdateClause() {
        return updateClause;
    }

    public TMergeInsertClause getInsertClause() {
        return insertClause;
    }

    public TMergeDeleteClause getDeleteClause() {
        return deleteClause;
    }
}
