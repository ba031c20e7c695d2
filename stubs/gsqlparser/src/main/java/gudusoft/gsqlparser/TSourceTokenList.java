/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser;

import java.util.ArrayList;
import java.util.List;

/**
 * The tokens of a text in order. hasNext() / next() share one cursor per list.
 */
public class TSourceTokenList {

    private final List<TSourceToken> tokens = new ArrayList<>();
    private int cursor;

    public int size() {
        return tokens.size();
    }

    public TSourceToken get(int i) {
        return tokens.get(i);
    }

    /** Appends the token; its container and position stay as they are. */
    public void add(TSourceToken token) {
        tokens.add(token);
    }

    void addOwned(TSourceToken token) {
        token.container = this;
        token.posinlist = tokens.size();
        tokens.add(token);
    }

    public boolean hasNext() {
        return cursor < tokens.size();
    }

    public TSourceToken next() {
        return tokens.get(cursor++);
    }
}
