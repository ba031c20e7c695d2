/*
 * Rewrites the select list of parsed SQL so that each column carries a lowercase as and an alias
 * derived from its first column name. modifySql substitutes tags with
 * SqlFormatterUtils.replaceMabatisParmTag, parses with TGSqlParser, passes every statement to
 * modifyAnalyzeStmt, then takes the text of the first statement and restores the tags. For a
 * combined query the leftmost branch is processed first, and the aliases it stores in the result
 * by column position are reused for the same positions in the other branches. isWithClause decides
 * whether unclassified tokens count as column names.
 */
package bxm.parser.alias;

import bxm.parser.formatter.ReplaceMabatisTag;
import bxm.parser.formatter.SqlFormatterUtils;
import bxm.parser.utils.AliasUtils;
import bxm.parser.utils.StringUtils;

import gudusoft.gsqlparser.EDbVendor;
import gudusoft.gsqlparser.ETokenType;
import gudusoft.gsqlparser.TCustomSqlStatement;
import gudusoft.gsqlparser.TGSqlParser;
import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.nodes.TResultColumn;
import gudusoft.gsqlparser.nodes.TResultColumnList;
import gudusoft.gsqlparser.stmt.TSelectSqlStatement;

import java.util.ArrayList;
import java.util.List;

public class SqlAliasModifier {

    /**
     * Uses the Oracle dialect; the overload below does the same steps with a vendor chosen by the
     * caller.
     */
    public static SqlAliasModificationResult modifySql(final String sql) {

        final SqlAliasModificationResult sqlAliasModificationResult = new SqlAliasModificationResult();
        sqlAliasModificationResult.setOriginalSql(sql);

        final TGSqlParser sqlparser = new TGSqlParser(EDbVendor.dbvoracle);

        // Parsing runs on the substituted text; the replaced strings are kept so they can be put
        // back after rewriting.
        final ReplaceMabatisTag replaceMabatisTag = SqlFormatterUtils.replaceMabatisParmTag(sql);

        sqlparser.sqltext = replaceMabatisTag.getReplaceSql();
        final int ret = sqlparser.parse();

        // A non-zero return means the parse failed: nothing is rewritten, modifiedSql stays null
        // and the parser's message is stored instead.
        if(ret == 0){
            modify(sqlparser, sqlAliasModificationResult);
            sqlAliasModificationResult.setFirstEnd(true);
            // Only the first statement's text becomes the result, even when several statements
            // were parsed and processed.
            sqlparser.sqltext = sqlparser.sqlstatements.get(0).toString();
            final String replacedSql = SqlFormatterUtils.restoreMabatisParmTag(sqlparser.sqltext, replaceMabatisTag.getReplaceStrs());
            sqlAliasModificationResult.setModifiedSql(replacedSql);
        }else{
            sqlAliasModificationResult.setError(true);
            sqlAliasModificationResult.setErrorMessage(sqlparser.getErrormessage());
        }

        return sqlAliasModificationResult;
    }

    public static SqlAliasModificationResult modifySql(final EDbVendor vendor, final String sql) {

        final SqlAliasModificationResult sqlAliasModificationResult = new SqlAliasModificationResult();
        sqlAliasModificationResult.setOriginalSql(sql);

        final TGSqlParser sqlparser = new TGSqlParser(vendor);

        final ReplaceMabatisTag replaceMabatisTag = SqlFormatterUtils.replaceMabatisParmTag(sql);

        sqlparser.sqltext = replaceMabatisTag.getReplaceSql();
        final int ret = sqlparser.parse();

        if(ret == 0){
            modify(sqlparser, sqlAliasModificationResult);
            sqlAliasModificationResult.setFirstEnd(true);
            sqlparser.sqltext = sqlparser.sqlstatements.get(0).toString();
            final String replacedSql = SqlFormatterUtils.restoreMabatisParmTag(sqlparser.sqltext, replaceMabatisTag.getReplaceStrs());
            sqlAliasModificationResult.setModifiedSql(replacedSql);
        }else{
            sqlAliasModificationResult.setError(true);
            sqlAliasModificationResult.setErrorMessage(sqlparser.getErrormessage());
        }

        return sqlAliasModificationResult;
    }

    private static void modify(final TGSqlParser sqlparser, final SqlAliasModificationResult sqlAliasModificationResult) {

        // Statements are processed in parse order, all writing into the same result object.
        for(int ix = 0; ix < sqlparser.sqlstatements.size(); ix++){
            modifyAnalyzeStmt(sqlparser.sqlstatements.get(ix), sqlAliasModificationResult);
        }
    }

    /**
     * Only SELECT statements are rewritten; update, create table, alter table and create view are
     * passed over, and any other type is printed to standard output and left as is.
     */
    private static void modifyAnalyzeStmt(final TCustomSqlStatement stmt, final SqlAliasModificationResult sqlAliasModificationResult) {

        switch (stmt.sqlstatementtype) {
            case sstselect:
                modifyAnalyzeSelectStmt((TSelectSqlStatement) stmt, sqlAliasModificationResult);
                break;
            case sstupdate:
            case sstcreatetable:
            case sstaltertable:
            case sstcreateview:
                break;
            default:
                System.out.println(stmt.sqlstatementtype.toString());
                break;
        }
    }

    private static void modifyAnalyzeSelectStmt(final TSelectSqlStatement tSelectSqlStatement, final SqlAliasModificationResult sqlAliasModificationResult) {

        // The loop follows left children: for a tree ((A UNION B) UNION C) it collects C, then B,
        // then A, stopping at the first left child that is not combined.
        if(tSelectSqlStatement.isCombinedQuery()) {

            List<TSelectSqlStatement> tSelectSqlStatements = new ArrayList<>();
            TSelectSqlStatement processTSelectSqlStatement = tSelectSqlStatement;
            for(; ;) {
                final TSelectSqlStatement leftStmt = processTSelectSqlStatement.getLeftStmt();
                final TSelectSqlStatement rightStmt = processTSelectSqlStatement.getRightStmt();
                tSelectSqlStatements.add(rightStmt);
                if(leftStmt.isCombinedQuery()) {
                    processTSelectSqlStatement = leftStmt;
                }else{
                    tSelectSqlStatements.add(leftStmt);
                    break;
                }
            }

            // Iterating backwards processes A first with isFirst true, so B and C take their
            // aliases from A by column position.
            boolean isFirst = true;
            for(int ix = tSelectSqlStatements.size() - 1; ix >= 0; ix--) {
                modifyAliasAnalyzeSelectStmt(tSelectSqlStatements.get(ix), sqlAliasModificationResult, isFirst);
                isFirst = false;
            }

        }else {
            modifyAliasAnalyzeSelectStmt(tSelectSqlStatement, sqlAliasModificationResult, true);
        }
    }

    private static void modifyAliasAnalyzeSelectStmt(final TSelectSqlStatement tSelectSqlStatement, final SqlAliasModificationResult sqlAliasModificationResult, final boolean isFirst) {

        final TResultColumnList tResultColumnList = new TResultColumnList();

        // with 절이 있는지 체크.
        final boolean isWithClause = isWithClause(tSelectSqlStatement);

        // ix is the column position later used to look up the first branch's alias for the same
        // column.
        for(int ix = 0; ix < tSelectSqlStatement.getResultColumnList().size(); ix++){
            final TResultColumn resultColumn = tSelectSqlStatement.getResultColumnList().getResultColumn(ix);
            final String columnStr = resultColumn.getExpr().toString();
            String originalSql = columnStr;
            String modifiedSql = "";
            String toAliasStr = "";

            boolean isModified = false;
            boolean isSkip = false;

            if(StringUtils.isEmpty(columnStr) || "*".equals(columnStr)) {
                continue;
            }

            // The walk starts at the expression's first token and advances over solid tokens only.
            TSourceToken tSourceToken = resultColumn.getExpr().getStartToken();
            final String checkColumnStr = columnStr.replaceAll("\\s", "");
            String addStr = "";

            final ColumnAnalyzeInfo columnAnalyzeInfo = new ColumnAnalyzeInfo();
            // Tokens are joined without whitespace until they equal the expression text without
            // whitespace, which limits the walk to this column. If they never match, the walk runs to
            // the last token.
            for(; tSourceToken != null && checkColumnStr.equals(addStr) == false; tSourceToken = tSourceToken.nextSolidToken()){
                addStr += tSourceToken.toString().replaceAll("\\s", "");

                // Tokens are sorted by the parser's object type: columns, functions and table
                // aliases are collected, a table-type token marks the column to be skipped, and
                // unclassified tokens are handled below.
                final int dbObjType = tSourceToken.getDbObjType();

                if(SqlAliasAnalyzeConstants.DB_OBJ_TYPE_COLUMN == dbObjType) {
                    columnAnalyzeInfo.addColumnName(tSourceToken.toString());
                } else if(SqlAliasAnalyzeConstants.DB_OBJ_TYPE_FUNCTION == dbObjType) {
                    columnAnalyzeInfo.addFunctionName(tSourceToken.toString());
                } else if(SqlAliasAnalyzeConstants.DB_OBJ_TYPE_TABLE_ALIAS == dbObjType) {
                    columnAnalyzeInfo.addTableAlias(tSourceToken.toString());
                } else if(SqlAliasAnalyzeConstants.DB_OBJ_TYPE_NOT_CHECK == dbObjType) {
                    // with 절이 있으면 skip 문자열이 없는 토큰을 컬럼명으로 처리.
                    if(isWithClause) {

                        // A token such as a.b or 'x' contains a skip string and so is not recorded
                        // as a column.
                        boolean isSkipStr = false;
                        for(final String skipStr: SqlAliasAnalyzeConstants.SKIP_STRS) {
                            if(tSourceToken.toString().contains(skipStr)) {
                                isSkipStr = true;
                                break;
                            }
                        }

                        if(isSkipStr == false) {
                            columnAnalyzeInfo.addColumnName(tSourceToken.toString());
                        }

                        // Skips the keyword check below for unclassified tokens; the for update
                        // still advances to the next token.
                        continue;
                    }

                    if (ETokenType.ttkeyword == tSourceToken.tokentype) {
                        final String tokenStr = tSourceToken.toString();

                        // ROWNUM, ROWID, UID, USER, NULL 키워드는 컬럼명으로 처리.
                        if (StringUtils.hasText(tokenStr)
                                && (SqlAliasAnalyzeConstants.ROWNUM_STR.equalsIgnoreCase(tokenStr)
                                || SqlAliasAnalyzeConstants.ROWID_STR.equalsIgnoreCase(tokenStr)
                                || SqlAliasAnalyzeConstants.UID_STR.equalsIgnoreCase(tokenStr)
                                || SqlAliasAnalyzeConstants.USER_STR.equalsIgnoreCase(tokenStr)
                                || SqlAliasAnalyzeConstants.NULL_STR.equalsIgnoreCase(tokenStr))) {

                            columnAnalyzeInfo.addColumnName(tokenStr);
                        }
                    }

                } else if(SqlAliasAnalyzeConstants.DB_OBJ_TYPE_TABLE == dbObjType) {
                    // table 타입 토큰이 있는 컬럼은 alias 수정 대상에서 제외.
                    isSkip = true;
                }
            }

            // A skipped column is still recorded with an empty alias, so the first branch keeps
            // one stored alias per recorded column.
            if(isSkip) {
                sqlAliasModificationResult.setModifiedInfo(originalSql, false, "", "", isFirst);
                continue;
            }

            // Case without any alias: the target is the first collected column name passed through
            // StringUtils.toCamelCase, and nothing is rewritten when no column name was found.
            if (resultColumn.getAliasClause() == null) {
                toAliasStr = "";
                if(StringUtils.hasText(columnAnalyzeInfo.getFirstColumn())) {
                    toAliasStr = StringUtils.toCamelCase(columnAnalyzeInfo.getFirstColumn());
                }
                // first sql 이 아닌경우 alias 가 없으면 first sql 을 따라간다.
                if(isFirst == false) {
                    // ix + 1 because getAliasSql is 1-based; it throws when the first branch
                    // recorded fewer columns than this position.
                    toAliasStr = sqlAliasModificationResult.getAliasSql(ix + 1);
                }

                // alias 가 없으면 select column 을 임의로 alias 설정해준다.
                if(StringUtils.hasText(toAliasStr)){
                    isModified = true;
                    // alias name 설정.
                    modifiedSql = AliasUtils.addSql(resultColumn.getExpr().toString(), SqlAliasAnalyzeConstants.AS_STR, toAliasStr);
                    // Replaces the column's text in the parse tree, from which modifySql later
                    // takes the statement text.
                    resultColumn.setString(modifiedSql);
                }

            }else if(resultColumn.getAliasClause().getAsToken() != null) {

                final String currAliasStr = resultColumn.getAliasClause().getAliasName().toString();
                // first sql 인 경우에만 select column 에서 alias 를 추출해야 함.
                if(isFirst){
                    if(StringUtils.hasText(columnAnalyzeInfo.getFirstColumn())) {
                        toAliasStr = StringUtils.toCamelCase(columnAnalyzeInfo.getFirstColumn());
                    }
                }else{
                    // first sql 이 아닌경우 first sql 을 따라간다.
                    toAliasStr = sqlAliasModificationResult.getAliasSql(ix + 1);
                }

                final String asStr = resultColumn.getAliasClause().getAsToken().toString();

                // The recorded original clause is rebuilt from the expression, the as token and
                // the current alias, so the report key shows the column as written.
                originalSql = AliasUtils.addSql(originalSql, asStr, currAliasStr);

                // An uppercase or mixed-case AS counts as a change and is normalised to the
                // lowercase as.
                if(!SqlAliasAnalyzeConstants.AS_STR.equals(asStr)) {
                    isModified = true;
                    resultColumn.getAliasClause().getAsToken().setString(SqlAliasAnalyzeConstants.AS_STR);
                }

                // When no target alias could be derived, the existing alias name is kept
                // unchanged.
                if(StringUtils.hasText(currAliasStr) && StringUtils.hasText(toAliasStr)) {

                    // 현재 alias 와 컬럼명에서 추출한 alias 가 다를 경우 modify alias.
                    if(currAliasStr.equals(toAliasStr)) {
                        toAliasStr = currAliasStr;
                    }else{
                        isModified = true;
                        resultColumn.getAliasClause().getAliasName().setString(toAliasStr);
                    }
                }

                // Built from the expression text, the lowercase as and the target alias, which is
                // empty if none was derived.
                if(isModified) {
                    // alias name 설정.
                    modifiedSql = AliasUtils.addSql(columnStr, SqlAliasAnalyzeConstants.AS_STR, toAliasStr);
                }

            }else{

                final String currAliasStr = resultColumn.getAliasClause().getAliasName().toString();
                // first sql 인 경우에만 select column 에서 alias 를 추출해야 함.
                if(isFirst) {
                    if(StringUtils.hasText(columnAnalyzeInfo.getFirstColumn())) {
                        toAliasStr = StringUtils.toCamelCase(columnAnalyzeInfo.getFirstColumn());
                    }
                }else{
                    // first sql 이 아닌경우 first sql 을 따라간다.
                    toAliasStr = sqlAliasModificationResult.getAliasSql(ix + 1);
                }

                // 그냥 as 생략한 경우. ex) aa.a aa
                originalSql = AliasUtils.addSql(originalSql, currAliasStr);

                // Marked modified even when the existing alias equals the target, because the
                // rewrite always inserts the as keyword.
                if(StringUtils.hasText(currAliasStr) && StringUtils.hasText(toAliasStr)) {
                    isModified = true;
                    // alias name 설정.
                    modifiedSql = AliasUtils.addSql(resultColumn.getExpr().toString(), SqlAliasAnalyzeConstants.AS_STR, toAliasStr);
                    resultColumn.setString(modifiedSql);
                }
            }

            // Every non-skipped column is recorded, changed or not, so each column position gets
            // an alias entry on the first branch.
            if(isModified) {
                sqlAliasModificationResult.setModifiedInfo(originalSql, isModified, modifiedSql, toAliasStr, isFirst);
            }else{
                sqlAliasModificationResult.setModifiedInfo(originalSql, isModified, "", toAliasStr, isFirst);
            }
        }

        tSelectSqlStatement.setResultColumnList(tResultColumnList);
        sqlAliasModificationResult.setFirstEnd(true);
    }

    /**
     * Returns true only when the tokens hold WITH, an identifier typed as a with alias, the
     * keyword AS, and later a table-type identifier of the same name, e.g. WITH test AS (select 1
     * from dual) select * from test.
     */
    private static boolean isWithClause(final TSelectSqlStatement tSelectSqlStatement) {

        TSourceToken tSourceToken = tSelectSqlStatement.getStartToken();

        boolean isFindWith = false;
        int checkCount = 0;
        //= WITH test AS (select 1 from dual)
        String withAliasName = null;

        for(; tSourceToken != null; tSourceToken = tSourceToken.nextSolidToken()){

            final String tokenStr = tSourceToken.toString();

            // The first three steps must follow each other directly; a mismatch resets the count
            // and the search for WITH starts again at the next token.
            if(isFindWith == false) {
                if(SqlAliasAnalyzeConstants.WITH_STR.equalsIgnoreCase(tokenStr) && ETokenType.ttkeyword == tSourceToken.tokentype) {
                    isFindWith = true;
                    checkCount++;
                }
            }else if(isFindWith && checkCount == 1) {
                if(SqlAliasAnalyzeConstants.DB_OBJ_TYPE_WITH_ALIAS == tSourceToken.getDbObjType() && ETokenType.ttidentifier == tSourceToken.tokentype) {
                    checkCount++;
                    withAliasName = tSourceToken.toString();
                }else{
                    isFindWith = false;
                    checkCount = 0;
                }
            }else if(isFindWith && checkCount == 2) {
                if(SqlAliasAnalyzeConstants.AS_STR.equalsIgnoreCase(tokenStr) && ETokenType.ttkeyword == tSourceToken.tokentype) {
                    checkCount++;
                }else{
                    isFindWith = false;
                    checkCount = 0;
                }
            }else if(isFindWith && checkCount == 3
                    && SqlAliasAnalyzeConstants.DB_OBJ_TYPE_TABLE == tSourceToken.getDbObjType()
                    && withAliasName.equalsIgnoreCase(tSourceToken.toString())
                    && ETokenType.ttidentifier == tSourceToken.tokentype) {
                // After AS, non-matching tokens are passed over without a reset until the name
                // appears as a table-type identifier, which ends the scan.
                checkCount++;
                break;
            }
        }

        // checkCount reaches 4 only through the break above.
        if(isFindWith && checkCount == 4) {
            return true;
        }

        return false;
    }
}
