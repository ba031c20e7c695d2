/*
 * Collects, for one select-list column, the column names, function names and table aliases met
 * while its tokens are walked, each list in the order found. The modifier fills it through the add
 * methods and reads the first column name to derive the column's alias.
 */
package bxm.parser.alias;

import java.util.ArrayList;
import java.util.List;

class ColumnAnalyzeInfo {

    /**
     * The getters return these live lists, so a caller's changes to them change this object's
     * state.
     */
    private List<String> tableAliases = new ArrayList<>();
    private List<String> columnNames = new ArrayList<>();
    private List<String> functionNames = new ArrayList<>();

    public List<String> getTableAliases() {
        return tableAliases;
    }

    /**
     * Returns null rather than throwing when nothing has been added; the column and function
     * variants behave the same way.
     */
    public String getFirstTableAlias() {
        if(tableAliases.size() == 0) {
            return null;
        }
        return tableAliases.get(0);
    }

    /**
     * Out-of-range indexes, negatives included, give null instead of an IndexOutOfBoundsException.
     */
    public String getTableAlias(final int ix) {
        if(ix < 0 || ix >= tableAliases.size()) return null;
        return tableAliases.get(ix);
    }

    public void addTableAlias(final String tableAlias) {
        this.tableAliases.add(tableAlias);
    }

    /**
     * List.remove(Object) drops only the first equal entry, so a name added twice is still present
     * once afterwards.
     */
    public void removeTableAlias(final String tableAlias) {
        this.tableAliases.remove(tableAlias);
    }

    public List<String> getColumnNames() {
        return columnNames;
    }

    public String getFirstColumn() {
        if(columnNames.size() == 0) {
            return null;
        }
        return columnNames.get(0);
    }

    public String getColumnName(final int ix) {
        if(ix < 0 || ix >= columnNames.size()) return null;
        return columnNames.get(ix);
    }

    public void addColumnName(final String columnName) {
        this.columnNames.add(columnName);
    }

    public void removeColumn(final String columnName) {
        this.columnNames.remove(columnName);
    }

    public List<String> getFunctionNames() {
        return functionNames;
    }

    public String getFirstFunctionName() {
        if(functionNames.size() == 0) {
            return null;
        }
        return functionNames.get(0);
    }

    public String getFunctionName(final int ix) {
        if(ix < 0 || ix >= functionNames.size()) return null;
        return functionNames.get(ix);
    }

    public void addFunctionName(final String functionName) {
        this.functionNames.add(functionName);
    }

    public void removeFunctionName(final String functionName) {
        this.functionNames.remove(functionName);
    }

    public void clear() {
        this.tableAliases.clear();
        this.columnNames.clear();
        this.functionNames.clear();
    }
}
