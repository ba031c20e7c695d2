/*
 * Holds, for one recorded select column, whether the alias rewrite changed it and the rewritten
 * clause shown in the report.
 */
package bxm.parser.alias;

class SqlColumnModifiedInfo {

    private boolean isModified = false;
    private String modifiedSql;

    protected boolean isModified() {
        return isModified;
    }

    protected void setModified(boolean modified) {
        isModified = modified;
    }

    protected String getModifiedSql() {
        return modifiedSql;
    }

    protected void setModifiedSql(String modifiedSql) {
        this.modifiedSql = modifiedSql;
    }
}
