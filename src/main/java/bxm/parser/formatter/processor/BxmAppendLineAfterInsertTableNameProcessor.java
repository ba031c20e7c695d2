/*
 * Puts line breaks around the opening parenthesis of INSERT column lists, for plain INSERT
 * statements and for each extra INTO target. It does the same for MERGE insert clauses through a
 * separate entry point. Breaks go in before and after the "(" token, with a zero-width indent
 * before it. In the MERGE case the indent is passed in by the caller. Each INTO value clause is
 * also moved onto its own line and indented to match the statement's start.
 */
package bxm.parser.formatter.processor;

import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.nodes.TInsertIntoValue;
import gudusoft.gsqlparser.nodes.TMergeInsertClause;
import gudusoft.gsqlparser.nodes.TObjectNameList;
import gudusoft.gsqlparser.nodes.TParseTreeNode;
import gudusoft.gsqlparser.nodes.TTable;
import gudusoft.gsqlparser.pp.processor.type.comm.AbstractProcessor;
import gudusoft.gsqlparser.pp.utils.SourceTokenOperator;
import gudusoft.gsqlparser.pp.utils.SourceTokenSearcher;
import gudusoft.gsqlparser.stmt.TInsertSqlStatement;

/**
 * @className :  BxmAppendLineAfterInsertTableNameProcessor
 * @packageName :    bxm.parser.formatter.processor
 */

public class BxmAppendLineAfterInsertTableNameProcessor extends AbstractProcessor<TParseTreeNode> {
    @Override
    public void process(TParseTreeNode node) {
        // Precondition: the processor is registered only for INSERT nodes, since any other node
        // fails this cast.
        TInsertSqlStatement insertStatement = (TInsertSqlStatement)node;

        TObjectNameList columnList = insertStatement.getColumnList();
        this.breakAroundColumnList(insertStatement.getTargetTable(), columnList);

        // Each extra INTO target starts a new line at the statement's indent, then gets the same
        // column-list breaks as the main target.
        if(insertStatement.getInsertIntoValues()!=null&&insertStatement.getInsertIntoValues().size()>0){
            for(int i=0; i<insertStatement.getInsertIntoValues().size();i++){
                TInsertIntoValue tInsertIntoValue = (TInsertIntoValue)insertStatement.getInsertIntoValues().getElement(i);
                TSourceToken pToken = insertStatement.getStartToken();
                // The indent is read from the statement's first token, so every INTO clause lines
                // up under the INSERT keyword.
                int curIndentLenVT = SourceTokenOperator.curIndentLenVT(pToken);
                SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), tInsertIntoValue.getStartToken());
                SourceTokenOperator.addBefore(getOption(), tInsertIntoValue.getStartToken(), SourceTokenOperator.createReturnSourceToken());
                // This is added after the return token, so the indent sits between the line break
                // and the clause.
                SourceTokenOperator.addBefore(getOption(), tInsertIntoValue.getStartToken(), SourceTokenOperator.createWhitespaceSourceToken(curIndentLenVT));
                breakAroundColumnList(tInsertIntoValue.getTable(), tInsertIntoValue.getColumnList());
            }
        }
    }

    /**
     * Entry point for MERGE; the caller supplies the indent because the MERGE layout is decided
     * outside this class.
     */
    public void process(TMergeInsertClause mergeInsertClause, int mergeIndent) {
        TObjectNameList columnList = mergeInsertClause.getColumnList();
        this.breakAroundMergeColumns(columnList, mergeIndent);
    }

    private void breakAroundColumnList(TTable targetTable, TObjectNameList columnList) {
        // Without columns there is no parenthesis to break around, so the tokens are left as they
        // are.
        if (columnList != null && columnList.size() > 0) {
            TSourceToken pToken = columnList.getStartToken();
            // The search range is the whole container size, so the "(" is found however far back
            // it sits.
            TSourceToken lBToken = SourceTokenSearcher.backforwardSearch(columnList.getStartToken(), pToken.container.size(), "(");
            int curColumnNumberVt = 0;

            SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), lBToken);
            SourceTokenOperator.addBefore(getOption(), lBToken, SourceTokenOperator.createReturnSourceToken());
            SourceTokenOperator.addAfter(getOption(), lBToken, SourceTokenOperator.createReturnSourceToken());
            SourceTokenOperator.addBefore(getOption(), lBToken, SourceTokenOperator.createWhitespaceSourceToken(curColumnNumberVt));
        }
    }

    private void breakAroundMergeColumns(TObjectNameList columnList, int mergeIndent) {
        if (columnList != null && columnList.size() > 0) {
            // This search looks only three tokens back from the first column for the "(".
            TSourceToken lBToken = SourceTokenSearcher.backforwardSearch(columnList.getStartToken(), 3, "(");
            SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), lBToken);
            SourceTokenOperator.addBefore(getOption(), lBToken, SourceTokenOperator.createReturnSourceToken());
            SourceTokenOperator.addAfter(getOption(), lBToken, SourceTokenOperator.createReturnSourceToken());
            // The parenthesis gets the caller's indent rather than zero.
            SourceTokenOperator.addBefore(getOption(), lBToken, SourceTokenOperator.createWhitespaceSourceToken(mergeIndent));
        }

    }
}
