/*
 * Holds the outcome of one alias-rewrite run: the original and rewritten SQL, the parse error
 * state, and one entry per select-list column keyed by its original text. The modifier records
 * columns through setModifiedInfo, which also stores each first-branch alias by position so later
 * union branches can read it back with getAliasSql. getModifiedInfo and toString render this into
 * a report whose column widths follow the longest recorded clauses.
 */
package bxm.parser.alias;

import bxm.parser.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sql Alias Modification 수행 결과
 */
public class SqlAliasModificationResult {

    private String modifiedSql;
    private String originalSql;
    /**
     * Insertion-ordered so the report lists columns as they were recorded; a repeated original
     * clause replaces the earlier entry but keeps its position.
     */
    private Map<String, SqlColumnModifiedInfo> modifiedInfo = new LinkedHashMap<>();
    /**
     * Aliases chosen in the first select branch, one per recorded column, in column order.
     */
    private List<String> aliasSqls = new ArrayList<>();
    private boolean isError = false;
    private String errorMessage;
    private boolean isFirstEnd = false;
    /**
     * Longest original and modified clause lengths seen so far, used as report column widths.
     */
    private int originalLength = 0;
    private int modifiedLength = 0;

    public String getModifiedSql() {
        return modifiedSql;
    }

    protected void setModifiedSql(String modifiedSql) {
        this.modifiedSql = modifiedSql;
    }

    public String getOriginalSql() {
        return originalSql;
    }

    protected void setOriginalSql(String originalSql) {
        this.originalSql = originalSql;
    }

    /**
     * Builds one line per recorded column, joined by newlines, and returns null when nothing has
     * been recorded.
     */
    public String getModifiedInfo() {

        StringBuilder stringBuilder = null;

        for(final String key: modifiedInfo.keySet()) {
            if(stringBuilder == null) {
                stringBuilder = new StringBuilder();
            }else{
                stringBuilder.append("\n");
            }

            final SqlColumnModifiedInfo sqlColumnModifiedInfo = modifiedInfo.get(key);
            final boolean isModified = sqlColumnModifiedInfo.isModified();

            final String modifiedClause = StringUtils.hasText(sqlColumnModifiedInfo.getModifiedSql()) ? sqlColumnModifiedInfo.getModifiedSql() : "";

            // Widths are left-aligned and capped at 30: with originalLength 12 the pattern is
            // %-12s, with 45 it is %-30s, and with 0 no width is applied.
            stringBuilder.append(String.format(">> Changed : [%s] Original : [%" + (originalLength == 0 ? "" : "-" + String.valueOf(originalLength > 30 ? 30 : originalLength)) + "s] " + "Modified : [%" + (modifiedLength == 0 ? "" : "-" + String.valueOf(modifiedLength > 30 ? 30 : modifiedLength)) + "s] ", isModified ? "Y": "N", key, modifiedClause));
        }

        return stringBuilder == null ? null : stringBuilder.toString();
    }

    /**
     * Position is 1-based: ix 1 returns the first stored alias, while 0, negatives or values past
     * the list size throw IllegalStateException.
     */
    protected String getAliasSql(final int ix){
        if(ix <= 0 || ix > aliasSqls.size()) {
            throw new IllegalStateException("Column Count Error. getAliasSql() failed. ix : " + ix);
        }
        return aliasSqls.get(ix-1);
    }

    /**
     * Rejects an empty original clause because it becomes the map key; aliasSql is appended to the
     * positional list only when isFirst is true, so only the first branch defines aliases.
     */
    protected void setModifiedInfo(final String originalClause, final boolean isModified, final String modifiedClause, final String aliasSql, final boolean isFirst) {

        if(StringUtils.isEmpty(originalClause)) {
            throw new IllegalStateException("originalClause is emptry.");
        }

        final SqlColumnModifiedInfo sqlColumnModifiedInfo = new SqlColumnModifiedInfo();

        sqlColumnModifiedInfo.setModified(isModified);
        sqlColumnModifiedInfo.setModifiedSql(modifiedClause);

        if(isFirst) {
            aliasSqls.add(aliasSql);
        }

        // Widths only ever grow; the modified width ignores clauses without text, such as the
        // empty string passed for skipped or unmodified columns.
        originalLength = originalClause.length() > originalLength ? originalClause.length() : originalLength;
        if(StringUtils.hasText(modifiedClause)) {
            modifiedLength = modifiedClause.length() > modifiedLength ? modifiedClause.length() : modifiedLength;
        }

        modifiedInfo.put(originalClause, sqlColumnModifiedInfo);
    }

    public boolean isError() {
        return isError;
    }

    protected void setError(boolean error) {
        isError = error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    protected void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    protected boolean isFirstEnd() {
        return isFirstEnd;
    }

    protected void setFirstEnd(boolean firstEnd) {
        isFirstEnd = firstEnd;
    }

    /**
     * Multi-section text dump; null fields print as the word null because they are concatenated
     * with a space.
     */
    @Override
    public String toString() {

        final StringBuilder builder = new StringBuilder();

        return builder
                .append("=========================================================================").append("\n")
                .append(" SqlAliasModificationResult ").append("\n")
                .append("-------------------------------------------------------------------------").append("\n")
                .append("[ originalSql ] ").append("\n").append(originalSql + " ").append("\n")
                .append("-------------------------------------------------------------------------").append("\n")
                .append("[ modifiedSql ] ").append("\n").append(modifiedSql + " ").append("\n")
                .append("-------------------------------------------------------------------------").append("\n")
                .append("[ modifiedInfo ] ").append("\n").append(getModifiedInfo() + " ").append("\n")
                .append("-------------------------------------------------------------------------").append("\n")
                .append("[ isError ] ").append("\n").append(isError + " ").append("\n")
                .append("-------------------------------------------------------------------------").append("\n")
                .append("[ errorMessage ] ").append("\n").append(errorMessage + " ").append("\n")
                .append("=========================================================================").append("\n")
                .toString();
    }
}
