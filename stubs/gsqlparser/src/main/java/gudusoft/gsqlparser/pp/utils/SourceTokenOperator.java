/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.pp.utils;

import gudusoft.gsqlparser.ETokenType;
import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.TSourceTokenList;
import gudusoft.gsqlparser.pp.para.GFmtOpt;

/**
 * Edits of the printed layout. Container tokens never move: tokens are inserted before or after
 * them, and whitespace and line breaks of the container are blanked. "VT" is the printed layout,
 * inserted tokens included.
 */
public class SourceTokenOperator {

    public static void addBefore(GFmtOpt option, TSourceToken anchor, TSourceToken token) {
        if (anchor != null) {
            anchor.beforeTokens.add(token);
        }
    }

    public static void addAfter(GFmtOpt option, TSourceToken anchor, TSourceToken token) {
        if (anchor != null) {
            anchor.afterTokens.add(token);
        }
    }

    public static TSourceToken createWhitespaceSourceToken(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(' ');
        }
        return new TSourceToken(sb.toString(), ETokenType.ttwhitespace);
    }

    public static TSourceToken createReturnSourceToken() {
        return new TSourceToken("\n", ETokenType.ttreturn);
    }

    public static void removeWhitespaceAndReturnFromEnd(GFmtOpt option, TSourceToken token) {
        if (token != null && token.container != null) {
            removeWhitespaceAndReturnFromEnd(option, token.container, token.posinlist);
        }
    }

    /** Blanks the whitespace and line breaks right before pos. */
    public static void removeWhitespaceAndReturnFromEnd(GFmtOpt option, TSourceTokenList list, int pos) {
        for (int i = pos - 1; i >= 0 && SourceTokenSearcher.isWhitespaceOrReturn(list.get(i)); i--) {
            blank(list, i);
        }
    }

    /** Blanks the whitespace and line breaks from pos on. */
    public static void removeWhitespaceAndReturnFromStart(GFmtOpt option, TSourceTokenList list, int pos) {
        for (int i = pos; i >= 0 && i < list.size() && SourceTokenSearcher.isWhitespaceOrReturn(list.get(i)); i++) {
            blank(list, i);
        }
    }

    public static void removeWhitespaceAndReturnFormBeforeAndAfter(GFmtOpt option, TSourceToken token) {
        if (token != null && token.container != null) {
            removeWhitespaceAndReturnFromEnd(option, token.container, token.posinlist);
            removeWhitespaceAndReturnFromStart(option, token.container, token.posinlist + 1);
        }
    }

    /** The line break that ends a -- comment stays. */
    private static void blank(TSourceTokenList list, int i) {
        if (!endsSimpleComment(list, i)) {
            list.get(i).astext = "";
        }
    }

    public static boolean endsSimpleComment(TSourceTokenList list, int i) {
        return list.get(i).tokentype == ETokenType.ttreturn && i > 0
                && list.get(i - 1).tokentype == ETokenType.ttsimplecomment;
    }

    /** Drops the tokens inserted before the token. */
    public static void removeAllBeforeTokenVT(GFmtOpt option, TSourceToken token) {
        if (token != null) {
            token.beforeTokens.clear();
        }
    }

    /** the 0-based column at which the token prints */
    public static int curColumnNumberVT(TSourceToken token) {
        return token == null ? 0 : linePrefix(token).length();
    }

    /** the spaces that open the printed line holding the token */
    public static int curIndentLenVT(TSourceToken token) {
        if (token == null) {
            return 0;
        }
        String line = linePrefix(token) + token.printedText();
        int n = 0;
        while (n < line.length() && line.charAt(n) == ' ') {
            n++;
        }
        return n;
    }

    /** whether only spaces print before the token on its line */
    public static boolean startsLine(TSourceToken token) {
        return linePrefix(token).trim().isEmpty();
    }

    /** the printed text from the last line break up to the token */
    public static String linePrefix(TSourceToken token) {
        StringBuilder before = new StringBuilder();
        for (TSourceToken t : token.beforeTokens) {
            print(t, before);
        }
        StringBuilder line = new StringBuilder(before);
        for (int i = token.posinlist - 1; token.container != null && i >= 0 && line.indexOf("\n") < 0; i--) {
            StringBuilder piece = new StringBuilder();
            print(token.container.get(i), piece);
            line.insert(0, piece);
        }
        return line.substring(line.lastIndexOf("\n") + 1);
    }

    /** the token as the printer writes it: its before list, its text, its after list */
    public static void print(TSourceToken token, StringBuilder out) {
        for (TSourceToken t : token.beforeTokens) {
            print(t, out);
        }
        out.append(token.printedText());
        for (TSourceToken t : token.afterTokens) {
            print(t, out);
        }
    }
}
