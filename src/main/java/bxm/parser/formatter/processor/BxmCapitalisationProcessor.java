/*
 * Re-cases identifier and keyword tokens under the custom BxmGFmtOpt options. All the work happens
 * in beforeProcess; process and afterProcess do nothing. Identifiers are re-cased by their object
 * type: column, column alias, table or table alias, each with its own option. Among keywords, only
 * untyped UNION, an ALL right after UNION, and MINUS get the keyword case. Any other option object
 * leaves every token unchanged.
 */
package bxm.parser.formatter.processor;

import bxm.parser.alias.SqlAliasAnalyzeConstants;
import bxm.parser.formatter.BxmGFmtOpt;

import gudusoft.gsqlparser.ETokenType;
import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.TSourceTokenList;
import gudusoft.gsqlparser.nodes.TParseTreeNode;
import gudusoft.gsqlparser.pp.para.styleenums.TCaseOption;
import gudusoft.gsqlparser.pp.processor.type.comm.AbstractProcessor;

/**
 * @className :  BxmCapitalisationProcessor
 * @packageName :    bxm.parser.formatter.processor
 * @description:    解决自定义数据更改
 */

public class BxmCapitalisationProcessor extends AbstractProcessor<TParseTreeNode> {

    boolean isBxmGFmtOpt = false;
    public void beforeProcess(TParseTreeNode node) {
        // A node without start and end tokens cannot be walked, so it is skipped.
        if(node.getStartToken() == null || node.getEndToken() == null)
            return;
        if (!(this.getOption() instanceof BxmGFmtOpt))
            return;
        BxmGFmtOpt gFmtOpt = (BxmGFmtOpt) this.getOption();
        TSourceTokenList container = node.getStartToken().container;
        // The walk starts at the node's first token and runs to the end of the shared token list,
        // so tokens after the node's end are re-cased too.
        for(int i=node.getStartToken().posinlist; i<container.size(); i++){
            TSourceToken token = container.get(i);
            if(token.tokentype == ETokenType.ttidentifier){
                // Column names, column aliases, table names and table aliases take their own
                // options. Other codes keep their text.
                switch(token.getDbObjType()){
                    case SqlAliasAnalyzeConstants.DB_OBJ_TYPE_COLUMN:
                        applyCase(token, gFmtOpt.caseColumnName);
                        break;
                    case SqlAliasAnalyzeConstants.DB_OBJ_TYPE_COLUMN_ALIAS:
                        applyCase(token, gFmtOpt.caseColumnAlias);
                        break;
                    case SqlAliasAnalyzeConstants.DB_OBJ_TYPE_TABLE:
                        applyCase(token, gFmtOpt.caseTableName);
                        break;
                    case SqlAliasAnalyzeConstants.DB_OBJ_TYPE_TABLE_ALIAS:
                        applyCase(token, gFmtOpt.caseTableAlias);
                        break;
                    default:
                        break;
                }
            }
            if(token.tokentype == ETokenType.ttkeyword){
                switch(token.getDbObjType()){
                    // Only untyped UNION and MINUS get keyword case here. ALL is recased only when
                    // it directly follows UNION.
                    case SqlAliasAnalyzeConstants.DB_OBJ_TYPE_NOT_CHECK:
                        if("union".equalsIgnoreCase(token.astext)){
                            applyCase(token, gFmtOpt.caseKeywords);
                            // The next solid token is checked so that "UNION ALL" is cased as a
                            // pair, while "ALL" in other places keeps its text.
                            TSourceToken nt = token.nextSolidToken();
                            if(nt != null){
                                switch(nt.getDbObjType()){
                                    case SqlAliasAnalyzeConstants.DB_OBJ_TYPE_NOT_CHECK:
                                        if("all".equalsIgnoreCase(nt.astext)){
                                            applyCase(nt, gFmtOpt.caseKeywords);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }else if("minus".equalsIgnoreCase(token.astext)){
                            applyCase(token, gFmtOpt.caseKeywords);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Left empty because beforeProcess has already done every change.
     */
    public void process(TParseTreeNode node) {

    }
    public void afterProcess(TParseTreeNode node) {
    }

    /**
     * Null tokens and null text are skipped. Case options other than upper, lower and init-cap
     * leave the text as it is.
     */
    private static void applyCase(TSourceToken token, TCaseOption caseOption) {
        if (token == null) {
            return;
        } else if (token.astext == null) {
            return;
        }

        if (caseOption == TCaseOption.CoUppercase) {
            token.astext = token.astext.toUpperCase();
        } else if (caseOption == TCaseOption.CoLowercase) {
            token.astext = token.astext.toLowerCase();
        } else if (caseOption == TCaseOption.CoInitCap) {
            // Only a space counts as a word break: "order date" becomes "Order Date", while
            // "ORDER_DATE" becomes "Order_date".
            StringBuilder sb = new StringBuilder();
            char[] chars = token.astext.toCharArray();
            // pc starts as a space, so the first non-space character is always capitalised.
            char pc = ' ';
            for (char c : chars) {
                // 空格后的首字母大写，其余小写
                if (c != ' ' && pc == ' ') {
                    sb.append(Character.toUpperCase(c));
                } else {
                    sb.append(Character.toLowerCase(c));
                }
                pc = c;
            }
            token.astext = sb.toString();
        }
    }

}
