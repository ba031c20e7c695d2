/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.nodes;

import gudusoft.gsqlparser.TSourceToken;

public class TAliasClause extends TParseTreeNode {

    public TSourceToken asToken;
    public TObjectName aliasName;

    public TSourceToken getAsToken() {
        return asToken;
    }

    public TObjectName getAliasName() {
        return aliasName;
    }
}
