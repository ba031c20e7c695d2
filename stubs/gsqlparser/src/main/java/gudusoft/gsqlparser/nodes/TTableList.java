/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.nodes;

import java.util.ArrayList;
import java.util.List;

public class TTableList {

    private final List<TTable> tables = new ArrayList<>();

    public int size() {
        return tables.size();
    }

    public TTable getTable(int i) {
        return tables.get(i);
    }

    public void add(TTable table) {
        tables.add(table);
    }
}
