/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.stmt;

import gudusoft.gsqlparser.TCustomSqlStatement;
import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.nodes.TTable;

public class TDeleteSqlStatement extends TCustomSqlStatement {

    public TSourceToken deleteToken;
    public TTable targetTable;

    public TSourceToken getDeleteToken() {
        return deleteToken;
    }
}
