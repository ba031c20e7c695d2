/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser;

import gudusoft.gsqlparser.nodes.TObjectName;
import gudusoft.gsqlparser.nodes.TParseTreeNode;
import gudusoft.gsqlparser.nodes.TTableList;
import gudusoft.gsqlparser.nodes.TWhereClause;

import java.util.ArrayList;
import java.util.List;

/**
 * A statement. The plain class stands for a statement that did not parse.
 */
public class TCustomSqlStatement extends TParseTreeNode {

    public ESqlStatementType sqlstatementtype = ESqlStatementType.sstunknown;
    public EDbVendor dbvendor;
    /** the tables this statement names itself */
    public TTableList tables = new TTableList();
    public TWhereClause whereClause;
    final TStatementList statements = new TStatementList();
    TCustomSqlStatement parentStmt;
    /** column references of this statement's own clauses, linked to tables after the parse */
    final List<TObjectName> columnRefs = new ArrayList<>();
    /** names declared by this statement's WITH */
    final List<String> cteNames = new ArrayList<>();

    /** the statements nested directly in this one */
    public TStatementList getStatements() {
        return statements;
    }

    public TWhereClause getWhereClause() {
        return whereClause;
    }
}
