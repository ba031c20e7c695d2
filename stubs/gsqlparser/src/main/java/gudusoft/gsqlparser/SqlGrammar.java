/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser;

import gudusoft.gsqlparser.nodes.TAliasClause;
import gudusoft.gsqlparser.nodes.TCaseExpression;
import gudusoft.gsqlparser.nodes.TExpression;
import gudusoft.gsqlparser.nodes.TExpressionList;
import gudusoft.gsqlparser.nodes.TFunctionCall;
import gudusoft.gsqlparser.nodes.TInsertIntoValue;
import gudusoft.gsqlparser.nodes.TJoinItem;
import gudusoft.gsqlparser.nodes.TMergeDeleteClause;
import gudusoft.gsqlparser.nodes.TMergeInsertClause;
import gudusoft.gsqlparser.nodes.TMergeUpdateClause;
import gudusoft.gsqlparser.nodes.TMergeWhenClause;
import gudusoft.gsqlparser.nodes.TObjectName;
import gudusoft.gsqlparser.nodes.TObjectNameList;
import gudusoft.gsqlparser.nodes.TPTNodeList;
import gudusoft.gsqlparser.nodes.TParseTreeNode;
import gudusoft.gsqlparser.nodes.TParseTreeNodeList;
import gudusoft.gsqlparser.nodes.TResultColumn;
import gudusoft.gsqlparser.nodes.TResultColumnList;
import gudusoft.gsqlparser.nodes.TTable;
import gudusoft.gsqlparser.nodes.TWhenClauseItem;
import gudusoft.gsqlparser.nodes.TWhereClause;
import gudusoft.gsqlparser.stmt.TAlterTableStatement;
import gudusoft.gsqlparser.stmt.TCreateTableSqlStatement;
import gudusoft.gsqlparser.stmt.TCreateViewSqlStatement;
import gudusoft.gsqlparser.stmt.TDeleteSqlStatement;
import gudusoft.gsqlparser.stmt.TIfStmt;
import gudusoft.gsqlparser.stmt.TInsertSqlStatement;
import gudusoft.gsqlparser.stmt.TMergeSqlStatement;
import gudusoft.gsqlparser.stmt.TSelectSqlStatement;
import gudusoft.gsqlparser.stmt.TStoredProcedureSqlStatement;
import gudusoft.gsqlparser.stmt.TUpdateSqlStatement;
import gudusoft.gsqlparser.stmt.mssql.TMssqlDeclare;
import gudusoft.gsqlparser.stmt.mssql.TMssqlExecute;
import gudusoft.gsqlparser.stmt.mssql.TMssqlGo;
import gudusoft.gsqlparser.stmt.mssql.TMssqlIfElse;
import gudusoft.gsqlparser.stmt.mssql.TMssqlReturn;
import gudusoft.gsqlparser.stmt.mssql.TMssqlSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Recursive descent over the solid tokens: splits the statements, builds their nodes, then links
 * each statement's column references to its tables.
 */
class SqlGrammar {

    private static final List<String> KEYWORD_VALUES = Arrays.asList("NULL", "SYSDATE", "ROWNUM", "ROWID", "UID", "USER");
    private static final List<String> COMPARISONS = Arrays.asList("=", "<>", "!=", "^=", "<", "<=", ">", ">=", ":=");
    private static final List<String> SET_OPERATORS = Arrays.asList("UNION", "MINUS", "INTERSECT", "EXCEPT");
    /** keywords that never stand for a name, but after AS */
    private static final List<String> CLAUSE_WORDS = Arrays.asList("SELECT", "FROM", "WHERE", "GROUP", "HAVING", "ORDER",
            "UNION", "MINUS", "INTERSECT", "EXCEPT", "WITH", "AS", "ON", "JOIN", "INTO", "VALUES", "SET", "USING", "WHEN",
            "THEN", "ELSE", "END", "AND", "OR", "NOT", "IS", "IN", "LIKE", "BETWEEN", "CASE", "EXISTS", "DISTINCT");
    private static final List<String> LIKE_WORDS = Arrays.asList("LIKE", "ILIKE", "REGEXP", "RLIKE");
    private static final List<String> TRIM_WORDS = Arrays.asList("LEADING", "TRAILING", "BOTH");
    private static final List<String> JOIN_WORDS = Arrays.asList("INNER", "CROSS", "LEFT", "RIGHT", "FULL");
    /** with MSSQL a statement also ends where one of these begins at depth 0 */
    private static final List<String> STATEMENT_WORDS = Arrays.asList("SELECT", "INSERT", "UPDATE", "DELETE", "MERGE",
            "WITH", "DECLARE", "SET", "EXEC", "EXECUTE", "RETURN", "IF", "CREATE", "ALTER", "GO");
    /** first words of statements kept as their tokens, identifiers elsewhere (PRINT and WHILE: MSSQL) */
    private static final List<String> OTHER_STATEMENT_WORDS = Arrays.asList("DROP", "TRUNCATE", "COMMENT", "GRANT", "REVOKE",
            "COMMIT", "ROLLBACK", "CALL", "PRINT", "WHILE");
    /** with MSSQL a statement word after one of these does not begin a statement (ON DELETE, FOR SELECT, GRANT SELECT) */
    private static final List<String> NOT_AFTER = Arrays.asList("ON", "FOR", "WITH", "GRANT", "REVOKE", ",");

    private static final class SyntaxError extends RuntimeException {
        SyntaxError(String message) {
            super(message);
        }
    }

    private final TSourceTokenList list;
    /**
     * One grammar serves every vendor in this stub, with vendor checks only at a few points; the
     * library parses each vendor with a grammar of its own, so vendor syntax the stub does not
     * read fails here.
     */
    private final EDbVendor vendor;
    private final TStatementList out;
    private final List<String> errors;
    private final List<TSourceToken> toks = new ArrayList<>();
    private int p;
    /** the statement whose own clauses are being read */
    private TCustomSqlStatement cur;
    /** PRIOR is an operator in START WITH and CONNECT BY conditions */
    private boolean hierarchical;

    SqlGrammar(TSourceTokenList list, EDbVendor vendor, TStatementList out, List<String> errors) {
        this.list = list;
        this.vendor = vendor;
        this.out = out;
        this.errors = errors;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSolid()) {
                toks.add(list.get(i));
            }
        }
    }

    void parseAll() {
        if (toks.isEmpty()) {
            errors.add("syntax error: the sql text is empty");
            return;
        }
        int prevEnd = -1;
        while (p < toks.size()) {
            int first = p;
            TCustomSqlStatement stmt;
            try {
                stmt = statement();
                if (p < toks.size() && !is(peek(), ";") && !isGoLine(peek()) && !(stmt instanceof TMssqlGo) && !startsStatement(p)) {
                    throw error(peek());
                }
                link(stmt);
            } catch (SyntaxError e) {
                errors.add(e.getMessage());
                stmt = new TCustomSqlStatement();
                p = first;
                raw(stmt, ESqlStatementType.sstunknown, false, false);
            }
            if (is(peek(), ";")) {
                p++;
            }
            int start = prevEnd + 1;
            while (list.get(start).tokentype == ETokenType.ttwhitespace || list.get(start).tokentype == ETokenType.ttreturn) {
                start++;
            }
            stmt.startToken = list.get(start);
            stmt.endToken = prev();
            for (int i = list.size() - 1; p == toks.size() && !is(prev(), ";") && i > prev().posinlist; i--) {
                if (list.get(i).tokentype != ETokenType.ttwhitespace && list.get(i).tokentype != ETokenType.ttreturn) {
                    stmt.endToken = list.get(i);
                    break;
                }
            }
            prevEnd = stmt.endToken.posinlist;
            out.add(stmt);
        }
    }

    // ---------------------------------------------------------------- tokens

    private TSourceToken peek() {
        return at(p);
    }

    private TSourceToken at(int i) {
        return i < toks.size() ? toks.get(i) : null;
    }

    private TSourceToken prev() {
        return toks.get(p - 1);
    }

    private TSourceToken next() {
        if (p >= toks.size()) {
            throw error(null);
        }
        return toks.get(p++);
    }

    private static boolean is(TSourceToken t, String text) {
        return t != null && t.tokentype != ETokenType.ttidentifier && t.astext.equals(text);
    }

    private static boolean isKw(TSourceToken t, String word) {
        return t != null && t.tokentype == ETokenType.ttkeyword && t.astext.equalsIgnoreCase(word);
    }

    private static boolean isKw(TSourceToken t, List<String> words) {
        return t != null && t.tokentype == ETokenType.ttkeyword && words.contains(t.astext.toUpperCase());
    }

    private boolean accept(String text) {
        if (is(peek(), text)) {
            p++;
            return true;
        }
        return false;
    }

    private TSourceToken expect(String text) {
        if (!is(peek(), text)) {
            throw error(peek());
        }
        return next();
    }

    private TSourceToken expectKw(String word) {
        if (!isKw(peek(), word)) {
            throw error(peek());
        }
        return next();
    }

    /** An identifier, or a keyword standing where a name must stand (after AS: any keyword). */
    private TSourceToken nameToken() {
        TSourceToken t = peek();
        boolean afterAs = p > 0 && isKw(prev(), "AS");
        if (t == null || t.tokentype != ETokenType.ttidentifier && (t.tokentype != ETokenType.ttkeyword
                || !afterAs && isKw(t, CLAUSE_WORDS))) {
            throw error(t);
        }
        t.tokentype = ETokenType.ttidentifier;
        return next();
    }

    /** an identifier or keyword of this text; the common forms take such words as keywords */
    private static boolean isWord(TSourceToken t, String word) {
        return t != null && (t.tokentype == ETokenType.ttidentifier || t.tokentype == ETokenType.ttkeyword)
                && t.astext.equalsIgnoreCase(word);
    }

    private TSourceToken word(String word) {
        if (!isWord(peek(), word)) {
            throw error(peek());
        }
        TSourceToken t = next();
        keyword(t);
        return t;
    }

    private static boolean isWord(TSourceToken t, List<String> words) {
        return t != null && (t.tokentype == ETokenType.ttidentifier || t.tokentype == ETokenType.ttkeyword)
                && words.contains(t.astext.toUpperCase());
    }

    /** START WITH or CONNECT BY */
    private boolean hierarchyAhead() {
        return isWord(peek(), "START") && isKw(at(p + 1), "WITH") || isWord(peek(), "CONNECT") && isKw(at(p + 1), "BY");
    }

    /**
     * START WITH, CONNECT BY, FOR UPDATE, FETCH FIRST|NEXT, RETURNING or a statement:
     * words after a table that are not its alias
     */
    private boolean clauseAhead() {
        return hierarchyAhead() || isWord(peek(), "FOR") && isKw(at(p + 1), "UPDATE")
                || isWord(peek(), "FETCH") && (isKw(at(p + 1), "FIRST") || isWord(at(p + 1), "NEXT"))
                || isWord(peek(), "RETURNING") || startsStatement(p);
    }

    private boolean tranAt(int i) {
        return isWord(at(i), "TRAN") || isWord(at(i), "TRANSACTION");
    }

    /**
     * With MSSQL, whether toks[i] begins a statement: a first word (BEGIN only before TRAN; one of
     * the other words not before "," or FROM, as a column alias), not one of NOT_AFTER leads, WITH
     * only before "name AS" or "name (", ALTER not before COLUMN.
     */
    private boolean startsStatement(int i) {
        TSourceToken t = at(i);
        return vendor == EDbVendor.dbvmssql && (isKw(t, STATEMENT_WORDS) || isKw(t, "BEGIN") && tranAt(i + 1)
                || isWord(t, OTHER_STATEMENT_WORDS) && !is(at(i + 1), ",") && !isKw(at(i + 1), "FROM"))
                && !NOT_AFTER.contains(at(i - 1).astext.toUpperCase())
                && (!isKw(t, "WITH") || isKw(at(i + 2), "AS") || is(at(i + 2), "(") && !is(at(i + 1), "("))
                && !(isKw(t, "ALTER") && isWord(at(i + 1), "COLUMN"));
    }

    private boolean isGoLine(TSourceToken t) {
        if (vendor != EDbVendor.dbvmssql || !isKw(t, "GO")) {
            return false;
        }
        int i = t.posinlist - 1;
        while (i >= 0 && list.get(i).tokentype == ETokenType.ttwhitespace) {
            i--;
        }
        return i < 0 || list.get(i).tokentype == ETokenType.ttreturn;
    }

    private SyntaxError error(TSourceToken t) {
        return error(t, "syntax error");
    }

    private static SyntaxError error(TSourceToken t, String what) {
        if (t == null) {
            return new SyntaxError(what + ": unexpected end of the sql text");
        }
        return new SyntaxError(String.format("%s near \"%s\" at line %d, column %d", what, t.astext, t.lineNo, t.columnNo));
    }

    // ---------------------------------------------------------------- statements

    private <T extends TCustomSqlStatement> T stmt(T s, ESqlStatementType type, TCustomSqlStatement parent) {
        s.sqlstatementtype = type;
        s.dbvendor = vendor;
        s.parentStmt = parent;
        if (parent != null) {
            parent.statements.add(s);
        }
        return s;
    }

    private TCustomSqlStatement statement() {
        TSourceToken t = peek();
        if (t == null) {
            throw error(null);
        }
        String w = t.tokentype == ETokenType.ttkeyword || isWord(t, OTHER_STATEMENT_WORDS) ? t.astext.toUpperCase() : "";
        boolean mssql = vendor == EDbVendor.dbvmssql;
        switch (w) {
            case "SELECT":
            case "WITH":
                return query(null);
            case "INSERT":
                return insert();
            case "UPDATE":
                return update();
            case "DELETE":
                return delete();
            case "MERGE":
                return merge();
            case "CREATE":
                int q = isKw(at(p + 1), "OR") && isKw(at(p + 2), "REPLACE") ? p + 3 : p + 1;
                if (q == p + 1 && isWord(at(q), "GLOBAL") && isWord(at(q + 1), "TEMPORARY") && isKw(at(q + 2), "TABLE")) {
                    keyword(at(q));
                    keyword(at(q + 1));
                    q += 2;
                }
                if ((q == p + 1 || isKw(at(q - 1), "TEMPORARY")) && isKw(at(q), "TABLE")) {
                    return raw(new TCreateTableSqlStatement(), ESqlStatementType.sstcreatetable, false, true);
                } else if (isWord(at(q), "UNIQUE") || isWord(at(q), "BITMAP") ? isWord(at(q + 1), "INDEX")
                        : isWord(at(q), "INDEX") || isWord(at(q), "SEQUENCE") || isWord(at(q), "SYNONYM")) {
                    return other(q + (isWord(at(q + 1), "INDEX") ? 2 : 1) - p, false);
                } else if (isWord(at(q), "TRIGGER") || isWord(at(q), "PACKAGE")) {
                    return other(q + (isWord(at(q + 1), "BODY") ? 2 : 1) - p, true);
                } else if (isKw(at(q), "VIEW")) {
                    return raw(new TCreateViewSqlStatement(), ESqlStatementType.sstcreateview, false, true);
                } else if (isKw(at(q), "PROCEDURE") || isKw(at(q), "FUNCTION")) {
                    return raw(new TStoredProcedureSqlStatement(), isKw(at(q), "PROCEDURE")
                            ? ESqlStatementType.sstcreateprocedure : ESqlStatementType.sstcreatefunction, true, true);
                }
                break;
            case "ALTER":
                if (isKw(at(p + 1), "TABLE")) {
                    return raw(new TAlterTableStatement(), ESqlStatementType.sstaltertable, false, true);
                }
                return other(1, false);
            case "IF":
                return mssql ? mssqlIf(new TMssqlIfElse(), ESqlStatementType.sstmssqlif)
                        : raw(new TIfStmt(), ESqlStatementType.sstif, false, true);
            case "DROP":
            case "TRUNCATE":
            case "COMMENT":
            case "GRANT":
            case "REVOKE":
            case "CALL":
                // These statements get sstunknown in this stub; the library has statement types of
                // its own for such statements, such as dropping a table.
                return other(1, false);
            case "COMMIT":
            case "ROLLBACK":
                return other(tranAt(p + 1) ? 2 : 1, false);
            case "BEGIN":
                if (mssql && tranAt(p + 1)) {
                    return other(2, false);
                }
                // else an Oracle block, as with DECLARE
            case "DECLARE":
                if (!mssql) {
                    return other(1, true);
                }
                break;
            default:
                break;
        }
        if (mssql) {
            switch (w) {
                case "DECLARE":
                    return raw(new TMssqlDeclare(), ESqlStatementType.sstmssqldeclare, false, true);
                case "SET":
                    return raw(new TMssqlSet(), ESqlStatementType.sstmssqlset, false, true);
                case "EXEC":
                case "EXECUTE":
                    return raw(new TMssqlExecute(), ESqlStatementType.sstmssqlexec, false, true);
                case "RETURN":
                    return raw(new TMssqlReturn(), ESqlStatementType.sstmssqlreturn, false, true);
                case "PRINT":
                    return other(1, false);
                case "WHILE":
                    return mssqlIf(new TCustomSqlStatement(), ESqlStatementType.sstunknown);
                case "GO":
                    TMssqlGo go = stmt(new TMssqlGo(), ESqlStatementType.sstmssqlgo, null);
                    go.startToken = next();
                    go.endToken = go.startToken;
                    return go;
                default:
                    break;
            }
        }
        throw error(t, "unknown statement");
    }

    /**
     * IF (or WHILE) condition, one statement or BEGIN ... END block, [ELSE one more]; kept as its
     * tokens
     */
    private TCustomSqlStatement mssqlIf(TCustomSqlStatement s, ESqlStatementType type) {
        stmt(s, type, null);
        s.startToken = next();
        keyword(s.startToken);
        for (int depth = 0; p < toks.size() && (depth > 0 || !is(peek(), ";") && !startsStatement(p) && !isKw(peek(), "BEGIN")); p++) {
            depth += is(peek(), "(") ? 1 : is(peek(), ")") ? -1 : 0;
        }
        if (isKw(peek(), "BEGIN") || startsStatement(p) && !isKw(peek(), "GO")) {
            ifBody();
            if (is(peek(), ";") && isKw(at(p + 1), "ELSE")) {
                p++;
            }
            if (isKw(peek(), "ELSE")) {
                p++;
                ifBody();
            }
        }
        s.endToken = prev();
        return s;
    }

    /**
     * BEGIN ... END (a CASE inside ends at its own END; the end of the text ends it too), a
     * statement, or a statement of other words kept as its tokens
     */
    private void ifBody() {
        if (isKw(peek(), "BEGIN") && !tranAt(p + 1)) {
            int depth = 0;
            do {
                TSourceToken t = next();
                depth += isKw(t, "BEGIN") || isKw(t, "CASE") ? 1 : isKw(t, "END") ? -1 : 0;
            } while (depth > 0 && p < toks.size());
        } else if (peek() == null || startsStatement(p)) {
            statement();
        } else {
            raw(new TCustomSqlStatement(), ESqlStatementType.sstunknown, false, true);
        }
    }

    /**
     * A statement kept as its tokens: up to a ";" outside parentheses (for IF: the one after END
     * IF), a GO line or the end (toEnd: always to the end of the text). With MSSQL also up to the
     * next statement or an ELSE outside CASE, but for a view, which runs to the end of its batch.
     */
    private TCustomSqlStatement raw(TCustomSqlStatement s, ESqlStatementType type, boolean toEnd, boolean checked) {
        // A statement read here keeps only its type and its first and last tokens; the library
        // builds its inner nodes instead, such as the column definitions of a CREATE TABLE or the
        // body of a procedure.
        stmt(s, type, null);
        int first = p;
        int depth = 0;
        int cases = 0;
        while (p < toks.size()) {
            TSourceToken t = peek();
            boolean ends = !(s instanceof TIfStmt) || p > 1 && isKw(at(p - 1), "IF") && isKw(at(p - 2), "END");
            boolean nextStatement = vendor == EDbVendor.dbvmssql && !(s instanceof TCreateViewSqlStatement) && p > first
                    && depth == 0 && cases == 0 && (startsStatement(p) || isKw(t, "ELSE"))
                    && !(isWord(t, "DROP") && isKw(at(first), "ALTER"));
            if (!toEnd && (depth == 0 && ends && is(t, ";") || p > first && isGoLine(t) || nextStatement)) {
                break;
            }
            cases += isKw(t, "CASE") ? 1 : isKw(t, "END") && cases > 0 ? -1 : 0;
            if (checked && t.tokentype == ETokenType.ttunknown) {
                throw error(t);
            }
            depth += is(t, "(") ? 1 : is(t, ")") ? -1 : 0;
            p++;
        }
        if (p == first) {
            p++;
        }
        s.startToken = toks.get(first);
        s.endToken = prev();
        return s;
    }

    /** a statement of other words kept as its tokens, its first words keywords */
    private TCustomSqlStatement other(int words, boolean toEnd) {
        for (int i = p; i < p + words; i++) {
            keyword(at(i));
        }
        return raw(new TCustomSqlStatement(), ESqlStatementType.sstunknown, toEnd, true);
    }

    private boolean setOperatorAhead() {
        int depth = 0;
        for (int i = p; i < toks.size(); i++) {
            TSourceToken t = toks.get(i);
            if (is(t, "(")) {
                depth++;
            } else if (is(t, ")")) {
                if (--depth < 0) {
                    return false;
                }
            } else if (depth == 0 && (is(t, ";") || isGoLine(t) || i > p && startsStatement(i))) {
                return false;
            } else if (depth == 0 && isKw(t, SET_OPERATORS)) {
                return true;
            }
        }
        return false;
    }

    /** [WITH ...] select {set-operator select}, left-deep; the WITH belongs to the whole. */
    private TSelectSqlStatement query(TCustomSqlStatement parent) {
        TSelectSqlStatement q = stmt(new TSelectSqlStatement(), ESqlStatementType.sstselect, parent);
        TSourceToken start = peek();
        if (isKw(peek(), "WITH")) {
            p++;
            do {
                TSourceToken name = nameToken();
                name.dbObjType = 5;
                ((TCustomSqlStatement) q).cteNames.add(name.astext);
                if (accept("(")) {
                    do {
                        nameToken();
                    } while (accept(","));
                    expect(")");
                }
                q.cteAsTokens.add(expectKw("AS"));
                expect("(");
                query(q);
                expect(")");
            } while (accept(","));
        }
        if (!setOperatorAhead()) {
            selectCore(q);
        } else {
            List<TSelectSqlStatement> branches = new ArrayList<>();
            branches.add(branch(q));
            while (isKw(peek(), SET_OPERATORS)) {
                p++;
                if (isKw(peek(), "ALL") || isKw(peek(), "DISTINCT")) {
                    p++;
                }
                branches.add(branch(q));
            }
            TSelectSqlStatement left = branches.get(0);
            for (int i = 1; i < branches.size(); i++) {
                TSelectSqlStatement right = branches.get(i);
                TSelectSqlStatement combined = i == branches.size() - 1 ? q
                        : stmt(new TSelectSqlStatement(), ESqlStatementType.sstselect, null);
                combined.leftStmt = left;
                combined.rightStmt = right;
                for (TCustomSqlStatement branch : Arrays.asList(left, right)) {
                    branch.parentStmt = combined;
                    ((TCustomSqlStatement) combined).statements.add(branch);
                }
                combined.startToken = left.startToken;
                combined.endToken = right.endToken;
                left = combined;
            }
        }
        q.startToken = start;
        q.endToken = prev();
        return q;
    }

    /** a branch of q's set operation; it sees q's WITH names while it is read */
    private TSelectSqlStatement branch(TSelectSqlStatement q) {
        TSelectSqlStatement b = stmt(new TSelectSqlStatement(), ESqlStatementType.sstselect, null);
        ((TCustomSqlStatement) b).parentStmt = q;
        return selectCore(b);
    }

    private TSelectSqlStatement selectCore(TSelectSqlStatement s) {
        TCustomSqlStatement saved = cur;
        cur = s;
        s.selectToken = expectKw("SELECT");
        s.startToken = s.selectToken;
        if (isKw(peek(), "DISTINCT")) {
            s.distinctToken = next();
        } else if (isKw(peek(), "ALL")) {
            p++;
        }
        if (isKw(peek(), "TOP")) {
            p++;
            primary();
        }
        do {
            s.resultColumnList.addElement(resultColumn());
        } while (accept(","));
        if (vendor == EDbVendor.dbvmssql && isKw(peek(), "INTO")) {
            p++;
            objectName(3);
        }
        if (isKw(peek(), "FROM")) {
            s.fromToken = next();
            s.fromList = new TParseTreeNodeList<>();
            do {
                s.fromList.addElement(fromItem(s, s.fromToken, s.joins));
            } while (accept(","));
        }
        if (isKw(peek(), "WHERE")) {
            s.whereClause = clause();
        }
        while (hierarchyAhead()) {
            keyword(next());
            p++;
            if (isWord(peek(), "NOCYCLE")) {
                word("NOCYCLE");
            }
            boolean wasHierarchical = hierarchical;
            hierarchical = true;
            // The START WITH and CONNECT BY conditions are read but kept in no node of the
            // statement; the library keeps them as a hierarchical clause of the select.
            expr();
            hierarchical = wasHierarchical;
        }
        if (isKw(peek(), "GROUP")) {
            s.groupToken = next();
            expectKw("BY");
            s.groupByList = exprList();
        }
        if (isKw(peek(), "HAVING")) {
            s.havingToken = peek();
            s.havingClause = clause();
        }
        if (isKw(peek(), "ORDER")) {
            s.orderToken = next();
            if (isWord(peek(), "SIBLINGS")) {
                word("SIBLINGS");
            }
            expectKw("BY");
            s.orderByList = orderByList();
        }
        // LIMIT, OFFSET and FETCH are read and dropped, and of FOR UPDATE only the OF columns are
        // kept; the library keeps such clauses as nodes of the select.
        if (isKw(peek(), "LIMIT")) {
            p++;
            expr();
            if (vendor == EDbVendor.dbvmysql && accept(",")) {
                expr();
            } else if (isKw(peek(), "OFFSET")) {
                p++;
                expr();
            }
        }
        if (isKw(peek(), "OFFSET")) {
            p++;
            expr();
            rows();
        }
        if (isWord(peek(), "FETCH") && clauseAhead()) {
            word("FETCH");
            next();
            keyword(prev());
            expr();
            rows();
            word("ONLY");
        }
        if (isWord(peek(), "FOR") && clauseAhead()) {
            keyword(next());
            p++;
            if (isWord(peek(), "OF")) {
                word("OF");
                do {
                    cur.columnRefs.add(objectName(0));
                } while (accept(","));
            }
            if (isWord(peek(), "NOWAIT")) {
                word("NOWAIT");
            } else if (isWord(peek(), "WAIT")) {
                word("WAIT");
                next();
            } else if (isWord(peek(), "SKIP")) {
                word("SKIP");
                word("LOCKED");
            }
        }
        s.endToken = prev();
        cur = saved;
        return s;
    }

    /** ROW or ROWS of OFFSET and FETCH */
    private void rows() {
        word(isWord(peek(), "ROW") ? "ROW" : "ROWS");
    }

    /** ORDER BY items, outside a select's own ORDER BY */
    private void orderBy() {
        expectKw("ORDER");
        expectKw("BY");
        orderByList();
    }

    /** expr [ASC|DESC] [NULLS FIRST|LAST] {, ...} */
    private TResultColumnList orderByList() {
        TResultColumnList items = new TResultColumnList();
        do {
            TResultColumn item = new TResultColumn();
            item.expr = expr();
            item.startToken = item.expr.startToken;
            if (isKw(peek(), "ASC") || isKw(peek(), "DESC")) {
                p++;
            }
            if (isWord(peek(), "NULLS")) {
                word("NULLS");
                if (isKw(peek(), "FIRST")) {
                    p++;
                } else {
                    word("LAST");
                }
            }
            item.endToken = prev();
            items.addElement(item);
        } while (accept(","));
        return items;
    }

    private static void keyword(TSourceToken t) {
        t.tokentype = ETokenType.ttkeyword;
    }

    private TWhereClause clause() {
        TWhereClause w = new TWhereClause();
        w.startToken = next();
        w.condition = expr();
        w.endToken = prev();
        return w;
    }

    private TResultColumn resultColumn() {
        TResultColumn rc = new TResultColumn();
        if (is(peek(), "*")) {
            TObjectName star = new TObjectName();
            star.startToken = star.endToken = next();
            star.parts.add(star.startToken);
            cur.columnRefs.add(star);
            rc.expr = nameExpr(star);
        } else {
            rc.expr = expr();
        }
        rc.startToken = rc.expr.startToken;
        TSourceToken as = isKw(peek(), "AS") ? next() : null;
        if (as != null || (peek() != null && peek().tokentype == ETokenType.ttidentifier && !startsStatement(p))) {
            TAliasClause alias = new TAliasClause();
            alias.asToken = as;
            alias.aliasName = singleName(nameToken(), 2);
            alias.startToken = as != null ? as : alias.aliasName.startToken;
            alias.endToken = alias.aliasName.endToken;
            rc.aliasClause = alias;
        }
        rc.endToken = prev();
        return rc;
    }

    private static TObjectName singleName(TSourceToken t, int objType) {
        TObjectName n = new TObjectName();
        n.parts.add(t);
        n.startToken = n.endToken = t;
        t.dbObjType = objType;
        return n;
    }

    /** name{.name}, each part of the given object type */
    private TObjectName objectName(int objType) {
        TObjectName n = new TObjectName();
        n.parts.add(nameToken());
        while (is(peek(), ".")) {
            p++;
            n.parts.add(is(peek(), "*") ? next() : nameToken());
        }
        n.startToken = n.parts.get(0);
        n.endToken = prev();
        for (TSourceToken t : n.parts) {
            t.dbObjType = objType;
        }
        return n;
    }

    /** a table and its joins (USING ( cols ); with MSSQL also CROSS|OUTER APPLY) */
    private TParseTreeNode fromItem(TCustomSqlStatement s, TSourceToken fromToken, List<TJoinItem> joins) {
        TParseTreeNode item = new TParseTreeNode();
        TTable first = tableRef(s, true);
        item.startToken = first.startToken;
        while (isKw(peek(), "JOIN") || isKw(peek(), JOIN_WORDS) && (isKw(at(p + 1), "JOIN")
                || isKw(at(p + 1), "OUTER") && isKw(at(p + 2), "JOIN")) || vendor == EDbVendor.dbvmssql
                && (isKw(peek(), "CROSS") || isKw(peek(), "OUTER")) && isWord(at(p + 1), "APPLY")) {
            TJoinItem join = new TJoinItem();
            join.startToken = peek();
            join.firstTable = first;
            join.fromToken = fromToken;
            while (!isKw(next(), "JOIN") && !isWord(prev(), "APPLY")) {
                // INNER, CROSS, LEFT, RIGHT, FULL, OUTER
            }
            keyword(prev());
            join.table = tableRef(s, true);
            if (isKw(peek(), "ON")) {
                join.onToken = next();
                join.onCondition = expr();
            } else if (isKw(peek(), "USING")) {
                p++;
                expect("(");
                do {
                    cur.columnRefs.add(objectName(0));
                } while (accept(","));
                expect(")");
            }
            join.endToken = prev();
            joins.add(join);
        }
        item.endToken = prev();
        return item;
    }

    /** name{.name} [[AS] alias] or ( select ) [[AS] alias], added to the statement's tables */
    private TTable tableRef(TCustomSqlStatement s, boolean aliased) {
        TTable t = new TTable();
        t.startToken = peek();
        if (is(peek(), "(")) {
            p++;
            query(s);
            expect(")");
        } else if (isWord(prev(), "APPLY")) {
            nameOrFunction();
        } else {
            t.tableName = objectName(3);
            t.baseTable = t.tableName.parts.size() > 1 || !isCteName(s, t.tableName.toString());
            if (vendor == EDbVendor.dbvoracle && peek() != null && peek().tokentype == ETokenType.ttvariable) {
                p++;
            }
        }
        TSourceToken as = aliased && isKw(peek(), "AS") ? next() : null;
        if (as != null || aliased && peek() != null && peek().tokentype == ETokenType.ttidentifier && !clauseAhead()) {
            t.aliasToken = nameToken();
            t.aliasToken.dbObjType = 4;
        }
        if (vendor == EDbVendor.dbvmssql && aliased && (isKw(peek(), "WITH") && is(at(p + 1), "(")
                || is(peek(), "(") && is(at(p + 2), ")") && at(p + 1).tokentype == ETokenType.ttidentifier)) {
            if (isKw(peek(), "WITH")) {
                p++;
            }
            expect("(");
            do {
                next();
            } while (accept(","));
            expect(")");
        }
        t.endToken = prev();
        s.tables.add(t);
        return t;
    }

    private static boolean isCteName(TCustomSqlStatement s, String name) {
        for (TCustomSqlStatement st = s; st != null; st = st.parentStmt) {
            for (String cte : st.cteNames) {
                if (cte.equalsIgnoreCase(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private TInsertSqlStatement insert() {
        TInsertSqlStatement s = stmt(new TInsertSqlStatement(), ESqlStatementType.sstinsert, null);
        cur = s;
        s.insertToken = next();
        s.startToken = s.insertToken;
        if (isKw(peek(), "ALL") || isKw(peek(), "FIRST")) {
            p++;
            s.insertIntoValues = new TPTNodeList<>();
            do {
                TInsertIntoValue into = new TInsertIntoValue();
                into.startToken = expectKw("INTO");
                into.table = tableRef(s, false);
                into.columnList = is(peek(), "(") ? columnList(into.table) : null;
                expectKw("VALUES");
                expect("(");
                into.targetList = exprList();
                into.endToken = expect(")");
                s.insertIntoValues.addElement(into);
            } while (isKw(peek(), "INTO"));
            query(s);
        } else {
            boolean hive = vendor == EDbVendor.dbvhive;
            if (hive && isWord(peek(), "OVERWRITE")) {
                word("OVERWRITE");
                expectKw("TABLE");
            } else {
                expectKw("INTO");
                if (hive && isKw(peek(), "TABLE")) {
                    p++;
                }
            }
            s.targetTable = tableRef(s, false);
            if (hive && isWord(peek(), "PARTITION")) {
                word("PARTITION");
                expect("(");
                do {
                    targetColumn(s.targetTable);
                    if (accept("=")) {
                        expr();
                    }
                } while (accept(","));
                expect(")");
            }
            if (is(peek(), "(") && !isKw(at(p + 1), "SELECT") && !isKw(at(p + 1), "WITH")) {
                s.columnList = columnList(s.targetTable);
            }
            if (vendor == EDbVendor.dbvmssql && isWord(peek(), "OUTPUT")) {
                s.outputClause = new TParseTreeNode();
                s.outputClause.startToken = word("OUTPUT");
                do {
                    resultColumn();
                } while (accept(","));
                s.outputClause.endToken = prev();
                if (isKw(peek(), "INTO")) {
                    p++;
                    if (peek() != null && peek().tokentype == ETokenType.ttvariable) {
                        p++;
                    } else {
                        objectName(3);
                    }
                }
            }
            if (isKw(peek(), "VALUES")) {
                p++;
                expect("(");
                s.values = exprList();
                expect(")");
                while (accept(",")) {
                    expect("(");
                    exprList();
                    expect(")");
                }
                if (vendor == EDbVendor.dbvmysql && isKw(peek(), "ON") && isWord(at(p + 1), "DUPLICATE")) {
                    p++;
                    word("DUPLICATE");
                    word("KEY");
                    expectKw("UPDATE");
                    do {
                        assignment(s.targetTable);
                    } while (accept(","));
                }
            } else {
                query(s);
            }
            if (isKw(peek(), "ON") && isWord(at(p + 1), "CONFLICT")) {
                p++;
                word("CONFLICT");
                if (is(peek(), "(")) {
                    columnList(s.targetTable);
                }
                word("DO");
                if (isWord(peek(), "NOTHING")) {
                    word("NOTHING");
                } else {
                    expectKw("UPDATE");
                    expectKw("SET");
                    do {
                        assignment(s.targetTable);
                    } while (accept(","));
                    if (isKw(peek(), "WHERE")) {
                        p++;
                        expr();
                    }
                }
            }
            returning();
        }
        s.endToken = prev();
        return s;
    }

    /** RETURNING items, ending an INSERT, UPDATE or DELETE */
    private void returning() {
        if (isWord(peek(), "RETURNING")) {
            word("RETURNING");
            do {
                resultColumn();
            } while (accept(","));
        }
    }

    /** ( col {, col} ), linked to the target table */
    private TObjectNameList columnList(TTable target) {
        expect("(");
        TObjectNameList columns = new TObjectNameList();
        do {
            TObjectName column = targetColumn(target);
            columns.addElement(column);
        } while (accept(","));
        expect(")");
        return columns;
    }

    private TObjectName targetColumn(TTable target) {
        TObjectName column = objectName(target.aliasToken != null ? 4 : 3);
        column.endToken.dbObjType = 1;
        target.linkedColumns.addElement(column);
        return column;
    }

    private TExpressionList exprList() {
        TExpressionList l = new TExpressionList();
        do {
            l.addElement(expr());
        } while (accept(","));
        return l;
    }

    /** col = expr of an update or merge SET; Oracle also ( cols ) = ( select ) */
    private TResultColumn assignment(TTable target) {
        TExpression left;
        if (vendor == EDbVendor.dbvoracle && is(peek(), "(")) {
            TSourceToken open = peek();
            columnList(target);
            left = node(EExpressionType.list_t, open);
        } else {
            left = nameExpr(targetColumn(target));
        }
        expect("=");
        TResultColumn rc = new TResultColumn();
        rc.expr = binary(EExpressionType.simple_comparison_t, left, expr());
        rc.startToken = rc.expr.startToken;
        rc.endToken = rc.expr.endToken;
        return rc;
    }

    private TUpdateSqlStatement update() {
        TUpdateSqlStatement s = stmt(new TUpdateSqlStatement(), ESqlStatementType.sstupdate, null);
        cur = s;
        s.updateToken = next();
        s.startToken = s.updateToken;
        s.targetTable = tableRef(s, true);
        s.setToken = expectKw("SET");
        do {
            s.resultColumnList.addElement(assignment(s.targetTable));
        } while (accept(","));
        changeFrom(s, s.targetTable);
        if (isKw(peek(), "WHERE")) {
            s.whereClause = clause();
        }
        orderLimit();
        returning();
        s.endToken = prev();
        return s;
    }

    /**
     * FROM refs [joins] of an UPDATE or DELETE, the statement's tables; a FROM table that the
     * target names (by its alias, else its name) is the target
     */
    private void changeFrom(TCustomSqlStatement s, TTable target) {
        if (!isKw(peek(), "FROM")) {
            return;
        }
        int first = s.tables.size();
        TSourceToken from = next();
        do {
            fromItem(s, from, new ArrayList<>());
        } while (accept(","));
        for (int i = first; i < s.tables.size(); i++) {
            TTable t = s.tables.getTable(i);
            if (t.tableName != null && target.aliasToken == null && target.getFullName().equalsIgnoreCase(
                    t.aliasToken != null ? t.aliasToken.astext : t.getFullName())) {
                target.tableName = t.tableName;
                target.aliasToken = t.aliasToken;
                t.baseTable = false;
            }
        }
    }

    /** MySQL [ORDER BY ...] LIMIT n ending an UPDATE or DELETE */
    private void orderLimit() {
        if (vendor != EDbVendor.dbvmysql) {
            return;
        }
        if (isKw(peek(), "ORDER")) {
            orderBy();
        }
        if (isKw(peek(), "LIMIT")) {
            p++;
            expr();
        }
    }

    private TDeleteSqlStatement delete() {
        TDeleteSqlStatement s = stmt(new TDeleteSqlStatement(), ESqlStatementType.sstdelete, null);
        cur = s;
        s.deleteToken = next();
        s.startToken = s.deleteToken;
        if (isKw(peek(), "FROM")) {
            p++;
        }
        s.targetTable = tableRef(s, true);
        if (vendor == EDbVendor.dbvmssql) {
            changeFrom(s, s.targetTable);
        }
        if (isKw(peek(), "WHERE")) {
            s.whereClause = clause();
        }
        orderLimit();
        returning();
        s.endToken = prev();
        return s;
    }

    private TMergeSqlStatement merge() {
        TMergeSqlStatement s = stmt(new TMergeSqlStatement(), ESqlStatementType.sstmerge, null);
        cur = s;
        s.mergeToken = next();
        s.startToken = s.mergeToken;
        expectKw("INTO");
        s.targetTable = tableRef(s, true);
        s.usingToken = expectKw("USING");
        s.usingTable = tableRef(s, true);
        s.onToken = expectKw("ON");
        s.onCondition = expr();
        do {
            TMergeWhenClause w = new TMergeWhenClause();
            w.startToken = expectKw("WHEN");
            if (isKw(peek(), "NOT")) {
                p++;
            }
            expectKw("MATCHED");
            expectKw("THEN");
            if (isKw(peek(), "UPDATE")) {
                TMergeUpdateClause u = new TMergeUpdateClause();
                u.startToken = next();
                expectKw("SET");
                do {
                    u.updateColumnList.addElement(assignment(s.targetTable));
                } while (accept(","));
                if (isKw(peek(), "WHERE")) {
                    p++;
                    u.updateWhereClause = expr();
                }
                if (isKw(peek(), "DELETE") && isKw(at(p + 1), "WHERE")) {
                    p += 2;
                    u.deleteWhereClause = expr();
                }
                u.endToken = prev();
                w.updateClause = u;
            } else if (isKw(peek(), "INSERT")) {
                TMergeInsertClause i = new TMergeInsertClause();
                i.startToken = next();
                i.columnList = is(peek(), "(") ? columnList(s.targetTable) : null;
                expectKw("VALUES");
                expect("(");
                do {
                    TResultColumn value = new TResultColumn();
                    value.expr = expr();
                    value.startToken = value.expr.startToken;
                    value.endToken = value.expr.endToken;
                    i.valuelist.addElement(value);
                } while (accept(","));
                expect(")");
                if (isKw(peek(), "WHERE")) {
                    p++;
                    expr();
                }
                i.endToken = prev();
                w.insertClause = i;
            } else {
                TMergeDeleteClause d = new TMergeDeleteClause();
                d.startToken = expectKw("DELETE");
                d.endToken = d.startToken;
                w.deleteClause = d;
            }
            w.endToken = prev();
            s.whenClauses.addElement(w);
        } while (isKw(peek(), "WHEN"));
        s.endToken = prev();
        return s;
    }

    // ---------------------------------------------------------------- expressions

    private static TExpression binary(EExpressionType type, TExpression left, TExpression right) {
        TExpression e = new TExpression(type);
        e.leftOperand = left;
        e.rightOperand = right;
        e.startToken = left.startToken;
        e.endToken = right.endToken;
        return e;
    }

    private TExpression node(EExpressionType type, TSourceToken start) {
        TExpression e = new TExpression(type);
        e.startToken = start;
        e.endToken = prev();
        return e;
    }

    private static TExpression nameExpr(TObjectName name) {
        TExpression e = new TExpression(EExpressionType.simple_object_name_t);
        e.startToken = name.startToken;
        e.endToken = name.endToken;
        return e;
    }

    private TExpression expr() {
        TExpression left = and();
        while (isKw(peek(), "OR")) {
            p++;
            left = binary(EExpressionType.logical_or_t, left, and());
        }
        return left;
    }

    private TExpression and() {
        TExpression left = not();
        while (isKw(peek(), "AND")) {
            p++;
            left = binary(EExpressionType.logical_and_t, left, not());
        }
        return left;
    }

    private TExpression not() {
        if (isKw(peek(), "NOT")) {
            TSourceToken start = next();
            not();
            return node(EExpressionType.logical_not_t, start);
        }
        return comparison();
    }

    private TExpression comparison() {
        TExpression left = concat();
        TSourceToken t = peek();
        if (t != null && t.tokentype == ETokenType.ttoperator && COMPARISONS.contains(t.astext)) {
            p++;
            TExpression right;
            if ((isWord(peek(), "ANY") || isWord(peek(), "SOME") || isKw(peek(), "ALL")) && is(at(p + 1), "(")) {
                TSourceToken quantifier = word(peek().astext);
                primary();
                right = node(EExpressionType.list_t, quantifier);
            } else {
                right = concat();
            }
            return binary(":=".equals(t.astext) ? EExpressionType.assignment_t : EExpressionType.simple_comparison_t, left, right);
        }
        if (isKw(t, "IS")) {
            p++;
            if (isKw(peek(), "NOT")) {
                p++;
            }
            expectKw("NULL");
            return node(EExpressionType.null_t, left.startToken);
        }
        boolean not = isKw(t, "NOT") && (isWord(at(p + 1), LIKE_WORDS) || isKw(at(p + 1), "IN") || isKw(at(p + 1), "BETWEEN"));
        if (not) {
            p++;
        }
        if (isWord(peek(), LIKE_WORDS)) {
            keyword(next());
            TExpression like = binary(EExpressionType.pattern_matching_t, left, concat());
            if (isWord(peek(), "ESCAPE")) {
                word("ESCAPE");
                concat();
                like.endToken = prev();
            }
            return like;
        }
        if (isKw(peek(), "IN")) {
            p++;
            TSourceToken open = expect("(");
            if (isKw(peek(), "SELECT") || isKw(peek(), "WITH")) {
                query(cur);
            } else {
                exprList();
            }
            expect(")");
            TExpression in = node(EExpressionType.in_t, left.startToken);
            in.leftOperand = left;
            in.inExpr = node(EExpressionType.list_t, open);
            return in;
        }
        if (isKw(peek(), "BETWEEN")) {
            p++;
            concat();
            expectKw("AND");
            concat();
            return node(EExpressionType.between_t, left.startToken);
        }
        return left;
    }

    private TExpression concat() {
        TExpression left = additive();
        while (peek() != null && peek().tokentype == ETokenType.ttconcatenationop) {
            p++;
            left = binary(EExpressionType.concatenate_t, left, additive());
        }
        return left;
    }

    private TExpression additive() {
        TExpression left = multiplicative();
        while (is(peek(), "+") || is(peek(), "-")) {
            p++;
            left = binary(EExpressionType.arithmetic_t, left, multiplicative());
        }
        return left;
    }

    private TExpression multiplicative() {
        TExpression left = unary();
        while (is(peek(), "*") || is(peek(), "/") || is(peek(), "%")) {
            p++;
            left = binary(EExpressionType.arithmetic_t, left, unary());
        }
        return left;
    }

    private TExpression unary() {
        if (is(peek(), "-") || is(peek(), "+")) {
            TSourceToken start = next();
            unary();
            return node(EExpressionType.unary_minus_t, start);
        }
        if (hierarchical && isWord(peek(), "PRIOR")) {
            TSourceToken start = word("PRIOR");
            unary();
            return node(EExpressionType.unary_prior_t, start);
        }
        TExpression e = primary();
        while (is(peek(), "::")) {
            p++;
            dataType();
            e = node(EExpressionType.typecast_t, e.startToken);
        }
        return e;
    }

    /** a type name [( n [, n] )] of CAST or :: */
    private void dataType() {
        nameToken();
        if (accept("(")) {
            next();
            if (accept(",")) {
                next();
            }
            expect(")");
        }
    }

    private TExpression primary() {
        TSourceToken t = peek();
        if (t == null) {
            throw error(null);
        }
        switch (t.tokentype) {
            case ttnumber:
            case ttsqstring:
            case ttbindvar:
            case ttvariable:
                p++;
                return node(EExpressionType.simple_constant_t, t);
            case ttleftparenthesis:
                p++;
                if (isKw(peek(), "SELECT") || isKw(peek(), "WITH")) {
                    query(cur);
                    expect(")");
                    return node(EExpressionType.subquery_t, t);
                }
                TExpression inner = expr();
                if (accept(",")) {
                    exprList();
                    expect(")");
                    return node(EExpressionType.list_t, t);
                }
                expect(")");
                TExpression parenthesis = node(EExpressionType.parenthesis_t, t);
                parenthesis.leftOperand = inner;
                return parenthesis;
            case ttidentifier:
                TSourceToken text = at(p + 1);
                boolean string = text != null && text.tokentype == ETokenType.ttsqstring;
                if ((isWord(t, "DATE") || isWord(t, "TIMESTAMP")) && string) {
                    keyword(next());
                    p++;
                    return node(EExpressionType.simple_constant_t, t);
                } else if (isWord(t, "INTERVAL") && (string || text != null && text.tokentype == ETokenType.ttnumber)) {
                    keyword(next());
                    primary();
                    keyword(nameToken());
                    if (isWord(peek(), "TO")) {
                        word("TO");
                        keyword(nameToken());
                    }
                    return node(EExpressionType.simple_constant_t, t);
                }
                return nameOrFunction();
            case ttkeyword:
                if (isKw(t, KEYWORD_VALUES)) {
                    p++;
                    return node(EExpressionType.simple_constant_t, t);
                } else if (vendor == EDbVendor.dbvmysql && isKw(t, "VALUES") && is(at(p + 1), "(")) {
                    p += 2;
                    expr();
                    expect(")");
                    return node(EExpressionType.function_t, t);
                } else if (isKw(t, "EXISTS")) {
                    p++;
                    expect("(");
                    query(cur);
                    expect(")");
                    return node(EExpressionType.exists_t, t);
                } else if (isKw(t, "CASE")) {
                    return caseExpr();
                }
                throw error(t);
            default:
                throw error(t);
        }
    }

    private TExpression nameOrFunction() {
        TObjectName name = objectName(0);
        boolean outerJoin = is(peek(), "(") && is(at(p + 1), "+") && is(at(p + 2), ")");
        if (!is(peek(), "(") || outerJoin) {
            cur.columnRefs.add(name);
            TExpression column = nameExpr(name);
            if (outerJoin) {
                p += 3;
                column.endToken = prev();
            }
            return column;
        }
        name.endToken.dbObjType = 13;
        TFunctionCall f = new TFunctionCall();
        f.functionName = name;
        f.startToken = name.startToken;
        String fn = name.toString().toUpperCase();
        p++;
        if (isKw(peek(), "DISTINCT") || isKw(peek(), "ALL")) {
            p++;
        }
        if (is(peek(), "*")) {
            p++;
        } else if (!is(peek(), ")")) {
            if ("EXTRACT".equals(fn) && isKw(at(p + 1), "FROM") || "TRIM".equals(fn) && isWord(peek(), TRIM_WORDS)) {
                keyword(next());
            }
            if (!isKw(peek(), "FROM")) {
                f.args = exprList();
            }
            if (("EXTRACT".equals(fn) || "TRIM".equals(fn)) && isKw(peek(), "FROM")) {
                p++;
                expr();
            } else if ("CAST".equals(fn) && isKw(peek(), "AS")) {
                p++;
                dataType();
            } else if ("GROUP_CONCAT".equals(fn)) {
                if (isKw(peek(), "ORDER")) {
                    orderBy();
                }
                if (isWord(peek(), "SEPARATOR")) {
                    word("SEPARATOR");
                    next();
                }
            }
        }
        f.endToken = expect(")");
        if (isWord(peek(), "WITHIN") && isKw(at(p + 1), "GROUP")) {
            word("WITHIN");
            p++;
            expect("(");
            orderBy();
            expect(")");
        }
        if (isWord(peek(), "OVER") && is(at(p + 1), "(")) {
            word("OVER");
            p++;
            if (isWord(peek(), "PARTITION")) {
                word("PARTITION");
                expectKw("BY");
                exprList();
            }
            if (isKw(peek(), "ORDER")) {
                orderBy();
            }
            if (isWord(peek(), "ROWS") || isWord(peek(), "RANGE")) {
                keyword(next());
                if (isKw(peek(), "BETWEEN")) {
                    p++;
                    frameBound();
                    expectKw("AND");
                }
                frameBound();
            }
            expect(")");
        }
        TExpression e = node(EExpressionType.function_t, f.startToken);
        e.functionCall = f;
        return e;
    }

    /** UNBOUNDED PRECEDING|FOLLOWING, n PRECEDING|FOLLOWING or CURRENT ROW */
    private void frameBound() {
        if (isWord(peek(), "CURRENT")) {
            word("CURRENT");
            word("ROW");
            return;
        }
        if (isWord(peek(), "UNBOUNDED")) {
            word("UNBOUNDED");
        } else {
            primary();
        }
        word(isWord(peek(), "PRECEDING") ? "PRECEDING" : "FOLLOWING");
    }

    private TExpression caseExpr() {
        TCaseExpression c = new TCaseExpression();
        c.startToken = next();
        if (!isKw(peek(), "WHEN")) {
            expr();
        }
        do {
            TWhenClauseItem item = new TWhenClauseItem();
            item.startToken = expectKw("WHEN");
            item.comparisonExpr = expr();
            expectKw("THEN");
            item.returnExpr = expr();
            item.endToken = prev();
            c.whenClauseItemList.addElement(item);
        } while (isKw(peek(), "WHEN"));
        if (isKw(peek(), "ELSE")) {
            p++;
            c.elseExpr = expr();
        }
        c.endToken = expectKw("END");
        TExpression e = node(EExpressionType.case_t, c.startToken);
        e.caseExpression = c;
        return e;
    }

    // ---------------------------------------------------------------- column links

    private void link(TCustomSqlStatement s) {
        for (TObjectName ref : s.columnRefs) {
            linkColumn(s, ref);
        }
        for (int i = 0; i < s.statements.size(); i++) {
            link(s.statements.get(i));
        }
    }

    /**
     * q.col goes to the table whose alias (or, with no alias, whose name) is q, here or in an
     * enclosing statement; col to the only table of the statement; * to every table.
     */
    private static void linkColumn(TCustomSqlStatement s, TObjectName ref) {
        List<TSourceToken> parts = ref.parts;
        TSourceToken column = parts.get(parts.size() - 1);
        boolean star = "*".equals(column.astext);
        if (!star) {
            column.dbObjType = 1;
        }
        if (parts.size() == 1) {
            for (int i = 0; i < s.tables.size(); i++) {
                if (star || s.tables.size() == 1) {
                    s.tables.getTable(i).linkedColumns.addElement(ref);
                }
            }
            return;
        }
        StringBuilder qualifier = new StringBuilder();
        for (int i = 0; i < parts.size() - 1; i++) {
            qualifier.append(i > 0 ? "." : "").append(parts.get(i).astext);
        }
        String q = qualifier.toString();
        for (TCustomSqlStatement st = s; st != null; st = st.parentStmt) {
            for (int i = 0; i < st.tables.size(); i++) {
                TTable table = st.tables.getTable(i);
                boolean byAlias = table.aliasToken != null;
                if (byAlias ? table.aliasToken.astext.equalsIgnoreCase(q) : table.tableName != null
                        && (table.getFullName().equalsIgnoreCase(q) || table.tableName.getColumnNameOnly().equalsIgnoreCase(q))) {
                    for (int j = 0; j < parts.size() - 1; j++) {
                        parts.get(j).dbObjType = byAlias ? 4 : 3;
                    }
                    table.linkedColumns.addElement(ref);
                    return;
                }
            }
        }
    }
}
