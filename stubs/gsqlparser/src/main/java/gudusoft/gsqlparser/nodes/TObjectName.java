/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.nodes;

import gudusoft.gsqlparser.TSourceToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A name of one or more parts joined by dots (schema.table, alias.column, ...).
 */
public class TObjectName extends TParseTreeNode {

    /** the parts, without the dots */
    public final List<TSourceToken> parts = new ArrayList<>();

    public String getColumnNameOnly() {
        return endToken.astext;
    }
}
