/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.nodes;

import gudusoft.gsqlparser.TSourceToken;

/**
 * A table that a statement names: a name, or a subquery, with its alias.
 */
public class TTable extends TParseTreeNode {

    /** null for a subquery */
    public TObjectName tableName;
    public TSourceToken aliasToken;
    public boolean baseTable;
    public final TObjectNameList linkedColumns = new TObjectNameList();

    /** false for a subquery and for a name that a WITH declares */
    public boolean isBaseTable() {
        return baseTable;
    }

    /** the name as written with its schema, without the alias */
    public String getFullName() {
        return tableName == null ? "" : tableName.toString();
    }

    /** the column references of the statement that belong to this table */
    public TObjectNameList getLinkedColumns() {
        return linkedColumns;
    }
}
