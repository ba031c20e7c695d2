/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.pp.utils;

import gudusoft.gsqlparser.ETokenType;
import gudusoft.gsqlparser.TSourceToken;

/**
 * Shared tokens for the formatter's edits; never changed.
 */
public class SourceTokenConstant {

    public static final TSourceToken WHITESPACE = new TSourceToken(" ", ETokenType.ttwhitespace);
    public static final TSourceToken EMPTY = new TSourceToken("", ETokenType.ttwhitespace);
}
