/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser;

import java.util.ArrayList;
import java.util.List;

/**
 * One token of the text. Tokens made by the formatter belong to no container; they are printed
 * before or after a container token (beforeTokens / afterTokens).
 */
public class TSourceToken {

    public String astext;
    public ETokenType tokentype;
    /** index in the container, -1 for a token of no container */
    public int posinlist = -1;
    public TSourceTokenList container;
    /** 1-based position in the text, for error messages */
    int lineNo;
    int columnNo;
    public final List<TSourceToken> beforeTokens = new ArrayList<>();
    public final List<TSourceToken> afterTokens = new ArrayList<>();
    int dbObjType;
    private TSourceToken replaceToken;

    public TSourceToken(String astext, ETokenType tokentype) {
        this.astext = astext;
        this.tokentype = tokentype;
    }

    /** 1 column, 2 column alias, 3 table, 4 table alias, 5 CTE name, 13 function, 0 other */
    public int getDbObjType() {
        return dbObjType;
    }

    /** Whitespace, line breaks and comments are not solid. */
    boolean isSolid() {
        return tokentype != ETokenType.ttwhitespace && tokentype != ETokenType.ttreturn
                && tokentype != ETokenType.ttsimplecomment && tokentype != ETokenType.ttbracketedcomment;
    }

    public TSourceToken nextSolidToken() {
        return solidToken(1);
    }

    public TSourceToken prevSolidToken() {
        return solidToken(-1);
    }

    private TSourceToken solidToken(int step) {
        if (container == null) {
            return null;
        }
        for (int i = posinlist + step; i >= 0 && i < container.size(); i += step) {
            if (container.get(i).isSolid()) {
                return container.get(i);
            }
        }
        return null;
    }

    public void setString(String s) {
        astext = s;
    }

    /** The printer prints the replace token's text instead of this token's. */
    public void setReplaceToken(TSourceToken replaceToken) {
        this.replaceToken = replaceToken;
    }

    /** The text the printer writes for this token alone. */
    public String printedText() {
        return replaceToken != null ? replaceToken.astext : astext;
    }

    @Override
    public String toString() {
        return astext;
    }
}
