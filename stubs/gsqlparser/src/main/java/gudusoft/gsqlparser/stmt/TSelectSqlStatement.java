/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.stmt;

import gudusoft.gsqlparser.TCustomSqlStatement;
import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.nodes.TExpressionList;
import gudusoft.gsqlparser.nodes.TJoinItem;
import gudusoft.gsqlparser.nodes.TParseTreeNode;
import gudusoft.gsqlparser.nodes.TParseTreeNodeList;
import gudusoft.gsqlparser.nodes.TResultColumnList;
import gudusoft.gsqlparser.nodes.TWhereClause;

import java.util.ArrayList;
import java.util.List;

/**
 * A query: one SELECT, or two queries joined by a set operator (left-deep).
 */
public class TSelectSqlStatement extends TCustomSqlStatement {

    public TSourceToken selectToken;
    public TSourceToken distinctToken;
    public TResultColumnList resultColumnList = new TResultColumnList();
    public TSourceToken fromToken;
    /** the comma-separated FROM items, each with its joins */
    public TParseTreeNodeList<TParseTreeNode> fromList;
    public final List<TJoinItem> joins = new ArrayList<>();
    public TSourceToken groupToken;
    public TExpressionList groupByList;
    public TSourceToken havingToken;
    public TWhereClause havingClause;
    public TSourceToken orderToken;
    public TResultColumnList orderByList;
    /** the AS of each CTE of this statement's WITH */
    public final List<TSourceToken> cteAsTokens = new ArrayList<>();
    public TSelectSqlStatement leftStmt;
    public TSelectSqlStatement rightStmt;

    public boolean isCombinedQuery() {
        return leftStmt != null;
    }

    public TSelectSqlStatement getLeftStmt() {
        return leftStmt;
    }

    public TSelectSqlStatement getRightStmt() {
        return rightStmt;
    }

    /** null on a combined query */
    public TSourceToken getSelectToken() {
        return selectToken;
    }

    public TResultColumnList getResultColumnList() {
        return resultColumnList;
    }

    public void setResultColumnList(TResultColumnList resultColumnList) {
        this.resultColumnList = resultColumnList;
    }
}
