/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.pp.utils;

import gudusoft.gsqlparser.ETokenType;
import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.TSourceTokenList;

/**
 * Finds tokens by text (ignoring case and the padding that alignment puts around a keyword).
 */
public class SourceTokenSearcher {

    /** the token itself or one of the solid tokens after it, at most n tokens in all */
    public static TSourceToken forwardSearch(TSourceToken token, int n, String text) {
        return search(token, n, text, true);
    }

    /** the token itself or one of the solid tokens before it, at most n tokens in all */
    public static TSourceToken backforwardSearch(TSourceToken token, int n, String text) {
        return search(token, n, text, false);
    }

    private static TSourceToken search(TSourceToken token, int n, String text, boolean forward) {
        TSourceToken t = token;
        for (int count = 0; t != null && count < n; count++) {
            if (t.astext != null && t.astext.trim().equalsIgnoreCase(text)) {
                return t;
            }
            t = forward ? t.nextSolidToken() : t.prevSolidToken();
        }
        return null;
    }

    /** the last token at start <= i < end that is not whitespace or a line break */
    public static TSourceToken lastNotWhitespaceAndReturnToken(TSourceTokenList list, int start, int end) {
        for (int i = Math.min(end, list.size()) - 1; i >= start && i >= 0; i--) {
            if (!isWhitespaceOrReturn(list.get(i))) {
                return list.get(i);
            }
        }
        return null;
    }

    /** the last token at or before pos that is not whitespace or a line break */
    public static TSourceToken lastNotWhitespaceAndReturnToken(TSourceTokenList list, int pos) {
        return lastNotWhitespaceAndReturnToken(list, 0, pos + 1);
    }

    /** the first token at start <= i < end that is not whitespace or a line break */
    public static TSourceToken firstNotWhitespaceAndReturnToken(TSourceTokenList list, int start, int end) {
        for (int i = Math.max(start, 0); i < end && i < list.size(); i++) {
            if (!isWhitespaceOrReturn(list.get(i))) {
                return list.get(i);
            }
        }
        return null;
    }

    static boolean isWhitespaceOrReturn(TSourceToken t) {
        return t.tokentype == ETokenType.ttwhitespace || t.tokentype == ETokenType.ttreturn;
    }
}
