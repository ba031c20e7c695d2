/*
 * Lays out the comma-separated column or value list of an INSERT. It reads three positional
 * parameters: the comma option, the align style and a Boolean that picks the value-list type over
 * the column-list type. It passes them, together with the indentInsertComma setting from
 * BxmGFmtOpt, to the inherited processColumns.
 */
package bxm.parser.formatter.processor;

import bxm.parser.formatter.BxmGFmtOpt;

import gudusoft.gsqlparser.nodes.TParseTreeNode;
import gudusoft.gsqlparser.nodes.TParseTreeNodeList;
import gudusoft.gsqlparser.pp.para.GFmtOpt;
import gudusoft.gsqlparser.pp.para.styleenums.TAlignStyle;
import gudusoft.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;

public class BxmInsertColumnlistCommaProcessor extends BxmColumnlistCommaProcessor {

    @Override
    public void process(TParseTreeNode node) {
        // Any node passed here must be a TParseTreeNodeList.
        process((TParseTreeNodeList)node);
    }

    public void process(TParseTreeNodeList nodeList) {
        TLinefeedsCommaOption comma = this.getParameter(TLinefeedsCommaOption.class, 0);
        TAlignStyle align = this.getParameter(TAlignStyle.class, 1);
        Boolean insertComma = this.getParameter(Boolean.class, 2);
        // The third parameter must be non-null, since it is unboxed. When true it selects
        // SQL_TYPE_MERGE_INSERT_VAL instead of SQL_TYPE_MERGE_INSERT_COL. The option must be a
        // BxmGFmtOpt for the indentInsertComma cast.
        int type = SQL_TYPE_MERGE_INSERT_COL;
        if(insertComma) {
            type = SQL_TYPE_MERGE_INSERT_VAL;
        }
        insertProcess(getOption(), comma, align, nodeList, type, ((BxmGFmtOpt)getOption()).indentInsertComma, 0);
    }

    /**
     * Forwards its arguments unchanged to processColumns. The process method always passes 0 for
     * indentMergeComma.
     */
    public void insertProcess(GFmtOpt oldOption, TLinefeedsCommaOption comma, TAlignStyle alignStyle, TParseTreeNodeList columns, int sqlType, int indent, int indentMergeComma) {
        processColumns(oldOption, comma, alignStyle, columns, sqlType, indent, indentMergeComma);
    }
}
