/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.nodes;

import gudusoft.gsqlparser.TSourceToken;

/**
 * A part of a statement, from its start token to its end token.
 */
public class TParseTreeNode {

    public TSourceToken startToken;
    public TSourceToken endToken;

    public TSourceToken getStartToken() {
        return startToken;
    }

    public TSourceToken getEndToken() {
        return endToken;
    }

    /** the text of the tokens from start to end */
    @Override
    public String toString() {
        if (startToken == null || endToken == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = startToken.posinlist; i <= endToken.posinlist; i++) {
            sb.append(startToken.container.get(i).astext);
        }
        return sb.toString();
    }

    /** Puts s in the first token and blanks the others. */
    public void setString(String s) {
        if (startToken == null || endToken == null) {
            return;
        }
        for (int i = startToken.posinlist; i <= endToken.posinlist; i++) {
            startToken.container.get(i).astext = i == startToken.posinlist ? s : "";
        }
    }
}
