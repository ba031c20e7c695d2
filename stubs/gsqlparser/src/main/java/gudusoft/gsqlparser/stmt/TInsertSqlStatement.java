/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.stmt;

import gudusoft.gsqlparser.TCustomSqlStatement;
import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.nodes.TExpressionList;
import gudusoft.gsqlparser.nodes.TInsertIntoValue;
import gudusoft.gsqlparser.nodes.TObjectNameList;
import gudusoft.gsqlparser.nodes.TPTNodeList;
import gudusoft.gsqlparser.nodes.TParseTreeNode;
import gudusoft.gsqlparser.nodes.TTable;

public class TInsertSqlStatement extends TCustomSqlStatement {

    public TSourceToken insertToken;
    public TTable targetTable;
    public TObjectNameList columnList;
    /** the VALUES row, from its first value */
    public TExpressionList values;
    /** the INTO items of INSERT ALL / FIRST, else null */
    public TPTNodeList<TInsertIntoValue> insertIntoValues;
    /** MSSQL OUTPUT, from OUTPUT to its last item, else null */
    public TParseTreeNode outputClause;

    public TSourceToken getInsertToken() {
        return insertToken;
    }

    public TTable getTargetTable() {
        return targetTable;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TExpressionList getValues() {
        return values;
    }

    public TPTNodeList<TInsertIntoValue> getInsertIntoValues() {
        return insertIntoValues;
    }

    public TParseTreeNode getOutputClause() {
        return outputClause;
    }
}
