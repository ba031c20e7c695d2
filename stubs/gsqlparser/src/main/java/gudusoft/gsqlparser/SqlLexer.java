/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Splits a text into tokens: every character belongs to exactly one token.
 */
class SqlLexer {

    /** the words of the grammar, plus the keyword values */
    static final Set<String> KEYWORDS = new HashSet<>(Arrays.asList(
            "SELECT", "DISTINCT", "ALL", "TOP", "FROM", "WHERE", "GROUP", "BY", "HAVING", "ORDER",
            "ASC", "DESC", "LIMIT", "OFFSET", "UNION", "MINUS", "INTERSECT", "EXCEPT", "WITH", "AS",
            "INNER", "CROSS", "LEFT", "RIGHT", "FULL", "OUTER", "JOIN", "ON", "INSERT", "INTO",
            "VALUES", "FIRST", "UPDATE", "SET", "DELETE", "MERGE", "USING", "WHEN", "MATCHED", "THEN",
            "NOT", "AND", "OR", "LIKE", "IS", "IN", "BETWEEN", "EXISTS", "CASE", "ELSE", "END",
            "CREATE", "TABLE", "VIEW", "REPLACE", "ALTER", "PROCEDURE", "FUNCTION", "IF", "BEGIN", "DECLARE",
            "EXEC", "EXECUTE", "GO", "RETURN",
            "ROWNUM", "ROWID", "UID", "USER", "NULL", "SYSDATE"));

    private static final String[] OPERATORS = {"::", ":=", "<=", ">=", "<>", "!=", "^=", "<", ">", "=", "+", "-", "*", "/", "%"};

    private final String text;
    private final EDbVendor vendor;
    private final TSourceTokenList list = new TSourceTokenList();
    private int pos;
    private int line = 1;
    private int lineStart;

    SqlLexer(String text, EDbVendor vendor) {
        this.text = text;
        this.vendor = vendor;
    }

    TSourceTokenList tokenize() {
        while (pos < text.length()) {
            int start = pos;
            int startLine = line;
            int startColumn = pos - lineStart + 1;
            ETokenType type = scan();
            TSourceToken token = new TSourceToken(text.substring(start, pos), type);
            token.lineNo = startLine;
            token.columnNo = startColumn;
            if (type == ETokenType.ttidentifier && KEYWORDS.contains(token.astext.toUpperCase(Locale.ROOT))) {
                token.tokentype = ETokenType.ttkeyword;
            }
            list.addOwned(token);
        }
        return list;
    }

    private char at(int i) {
        return i < text.length() ? text.charAt(i) : '\0';
    }

    private static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#';
    }

    private ETokenType scan() {
        char c = at(pos);
        if (c == ' ' || c == '\t' || c == '\f') {
            while (at(pos) == ' ' || at(pos) == '\t' || at(pos) == '\f') {
                pos++;
            }
            return ETokenType.ttwhitespace;
        }
        if (c == '\r' || c == '\n') {
            pos += (c == '\r' && at(pos + 1) == '\n') ? 2 : 1;
            line++;
            lineStart = pos;
            return ETokenType.ttreturn;
        }
        if (c == '-' && at(pos + 1) == '-') {
            while (pos < text.length() && at(pos) != '\n' && at(pos) != '\r') {
                pos++;
            }
            return ETokenType.ttsimplecomment;
        }
        if (c == '/' && at(pos + 1) == '*') {
            int end = text.indexOf("*/", pos + 2);
            for (int i = pos; i < (end < 0 ? text.length() : end); i++) {
                if (text.charAt(i) == '\n') {
                    line++;
                    lineStart = i + 1;
                }
            }
            pos = end < 0 ? text.length() : end + 2;
            return end < 0 ? ETokenType.ttunknown : ETokenType.ttbracketedcomment;
        }
        if ((c == 'N' || c == 'n') && at(pos + 1) == '\'' && vendor == EDbVendor.dbvmssql) {
            pos++;
            return quoted('\'', ETokenType.ttsqstring);
        }
        if (Character.isLetter(c) || c == '_' || c == '#' && vendor == EDbVendor.dbvmssql) {
            while (isWordChar(at(pos))) {
                pos++;
            }
            return ETokenType.ttidentifier;
        }
        if (Character.isDigit(c) || (c == '.' && Character.isDigit(at(pos + 1)))) {
            while (Character.isDigit(at(pos))) {
                pos++;
            }
            if (at(pos) == '.') {
                pos++;
                while (Character.isDigit(at(pos))) {
                    pos++;
                }
            }
            if ((at(pos) == 'e' || at(pos) == 'E') && (Character.isDigit(at(pos + 1))
                    || (at(pos + 1) == '+' || at(pos + 1) == '-') && Character.isDigit(at(pos + 2)))) {
                pos += 2;
                while (Character.isDigit(at(pos))) {
                    pos++;
                }
            }
            return ETokenType.ttnumber;
        }
        if (c == '\'') {
            return quoted('\'', ETokenType.ttsqstring);
        }
        if (c == '"') {
            return quoted('"', ETokenType.ttidentifier);
        }
        if (c == '[' && vendor == EDbVendor.dbvmssql) {
            return quoted(']', ETokenType.ttidentifier);
        }
        if (c == '`' && vendor == EDbVendor.dbvmysql) {
            return quoted('`', ETokenType.ttidentifier);
        }
        if (c == ':' && isWordChar(at(pos + 1))) {
            pos++;
            while (isWordChar(at(pos))) {
                pos++;
            }
            return ETokenType.ttbindvar;
        }
        if (c == '@' && (isWordChar(at(pos + 1)) || at(pos + 1) == '@')) {
            pos += 2;
            while (isWordChar(at(pos))) {
                pos++;
            }
            return ETokenType.ttvariable;
        }
        pos++;
        switch (c) {
            case '?':
                return ETokenType.ttbindvar;
            case ',':
                return ETokenType.ttcomma;
            case '(':
                return ETokenType.ttleftparenthesis;
            case ')':
                return ETokenType.ttrightparenthesis;
            case ';':
                return ETokenType.ttsemicolon;
            case '.':
                return ETokenType.ttperiod;
            case '|':
                if (at(pos) == '|') {
                    pos++;
                    return ETokenType.ttconcatenationop;
                }
                return ETokenType.ttunknown;
            default:
                pos--;
                for (String op : OPERATORS) {
                    if (text.startsWith(op, pos)) {
                        pos += op.length();
                        return ETokenType.ttoperator;
                    }
                }
                pos++;
                return ETokenType.ttunknown;
        }
    }

    /** A run up to the closing character; a doubled closing character stands for itself. */
    private ETokenType quoted(char close, ETokenType type) {
        pos++;
        while (pos < text.length()) {
            char c = text.charAt(pos++);
            if (c == '\n') {
                line++;
                lineStart = pos;
            }
            if (c == close) {
                if (at(pos) != close) {
                    return type;
                }
                pos++;
            }
        }
        return ETokenType.ttunknown;
    }
}
