/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser;

import java.util.ArrayList;
import java.util.List;

public class TStatementList {

    private final List<TCustomSqlStatement> statements = new ArrayList<>();

    public int size() {
        return statements.size();
    }

    public TCustomSqlStatement get(int i) {
        return statements.get(i);
    }

    void add(TCustomSqlStatement stmt) {
        statements.add(stmt);
    }

    void clear() {
        statements.clear();
    }
}
