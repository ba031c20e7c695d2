/*
 * Lays out each WHEN clause of a MERGE statement by inserting line-break and whitespace tokens
 * into the token stream. process hands the WHEN clauses in order to formatWhenClause, which places
 * WHEN under the MERGE keyword and then formats whichever update, insert or delete action the
 * clause holds. Keywords such as SET, WHERE and DELETE go through appendNewLine, which also
 * registers them with the session's KeywordAlignMediator. Column and value lists go to the comma
 * processors, and WHERE conditions go to BxmExpressionProcessor.
 */
package bxm.parser.formatter.processor;

import bxm.parser.formatter.BxmGFmtOpt;

import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.TSourceTokenList;
import gudusoft.gsqlparser.nodes.TExpression;
import gudusoft.gsqlparser.nodes.TMergeDeleteClause;
import gudusoft.gsqlparser.nodes.TMergeInsertClause;
import gudusoft.gsqlparser.nodes.TMergeUpdateClause;
import gudusoft.gsqlparser.nodes.TMergeWhenClause;
import gudusoft.gsqlparser.nodes.TObjectNameList;
import gudusoft.gsqlparser.nodes.TPTNodeList;
import gudusoft.gsqlparser.nodes.TParseTreeNode;
import gudusoft.gsqlparser.nodes.TParseTreeNodeList;
import gudusoft.gsqlparser.nodes.TResultColumnList;
import gudusoft.gsqlparser.pp.mediator.MediatorFactory;
import gudusoft.gsqlparser.pp.mediator.type.KeywordAlignMediator;
import gudusoft.gsqlparser.pp.para.styleenums.TAlignOption;
import gudusoft.gsqlparser.pp.para.styleenums.TAlignStyle;
import gudusoft.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;
import gudusoft.gsqlparser.pp.processor.type.comm.AbstractProcessor;
import gudusoft.gsqlparser.pp.utils.SourceTokenOperator;
import gudusoft.gsqlparser.pp.utils.SourceTokenSearcher;
import gudusoft.gsqlparser.stmt.TMergeSqlStatement;

public class BxmMergeWhenClauseProcessor extends AbstractProcessor<TParseTreeNode> {

	@Override
	public void process(TParseTreeNode t) {
		// The cast means this processor may only be run on merge statements; any other node throws
		// ClassCastException.
		process((TMergeSqlStatement)t);
	}
	public void process(TMergeSqlStatement stmt) {

		if (stmt.getWhenClauses() != null) {
			TPTNodeList<TMergeWhenClause> whenClause = stmt.getWhenClauses();
			
			for (int i = 0; i < whenClause.size(); i++) {

				TMergeWhenClause st = (TMergeWhenClause)whenClause.getElement(i);

				formatWhenClause(stmt,st);
			}
		}
	}

	
	private void formatWhenClause(TMergeSqlStatement stmt,TMergeWhenClause whenClause){
		
		// Indent for the action lines is 5 unless the option object is a BxmGFmtOpt, whose
		// indentMerge then wins; the same value is also passed as the search argument to
		// forwardSearch below.
		int indentDepth = 5;
		
		if(getOption() instanceof BxmGFmtOpt){
			
			indentDepth = ((BxmGFmtOpt)getOption()).indentMerge;
		}
		
		
		// Column of the MERGE keyword, so that every WHEN branch starts in that column.
		int mergeindent=SourceTokenOperator.curColumnNumberVT(findMergeToken(stmt));
		
		
		TSourceToken at = SourceTokenSearcher.forwardSearch(whenClause.getStartToken(), indentDepth, "when");
		
		
		// Old whitespace and line breaks before WHEN are stripped first so the new layout is not
		// stacked on the old one; the return goes in before the whitespace so the indent lands at
		// the start of the new line.
		SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), at);
		SourceTokenOperator.addBefore(getOption(), at, SourceTokenOperator.createReturnSourceToken());
		SourceTokenOperator.addBefore(getOption(), at, SourceTokenOperator.createWhitespaceSourceToken(mergeindent));
		
		TMergeUpdateClause updateClause = whenClause.getUpdateClause();
		TMergeInsertClause insertClause = whenClause.getInsertClause();
		TMergeDeleteClause deleteClause = whenClause.getDeleteClause();
		
		TSourceToken token;
		TExpression expression;
		
		
		// The branches are exclusive, and update is checked first, so a clause with an update
		// action never has an insert or delete action formatted here.
		if (updateClause != null) {
			
			SourceTokenOperator.addBefore(getOption(), updateClause.getStartToken(), SourceTokenOperator.createReturnSourceToken());
			SourceTokenOperator.addBefore(getOption(), updateClause.getStartToken(), SourceTokenOperator.createWhitespaceSourceToken(indentDepth));

			// set
			token = updateClause.getStartToken().nextSolidToken();
			
			if (token != null) {
				// SET is realigned only when it is the solid token right after the clause's first
				// token, but the column list is split whenever such a token exists.
				if("set".equalsIgnoreCase(token.astext)){
					appendNewLine(token, updateClause,indentDepth);
				}

				// update column list. split by comma.
				TResultColumnList resultColumnList = updateClause.getUpdateColumnList();
				if (resultColumnList != null) {
					updateColumnlistCommaProcess(resultColumnList,indentDepth);
				}
			}
		
			
			// update where
			expression = updateClause.getUpdateWhereClause();
			if (expression != null) {
				token = expression.getStartToken();
				if (token != null) {
					token = token.prevSolidToken();
					// WHERE is taken as the solid token just before the condition, so it is moved
					// only when that token really reads WHERE.
					if (token != null && "where".equalsIgnoreCase(token.astext)) {
						appendNewLine(token, updateClause,indentDepth);
					}
				}
				
				// Each condition gets a new expression processor, initialised with the
				// andOrUnderWhere option for its AND/OR layout.
				BxmExpressionProcessor ep = new BxmExpressionProcessor();
				ep.init(this.getOption(), new Object[] { getOption().andOrUnderWhere });
				ep.process(expression);
			}
			
			// delete where
			expression = updateClause.getDeleteWhereClause();
			if ( expression != null) {
				token = expression.getStartToken();
				
				if (token != null) {
					token = token.prevSolidToken();
				}
				
				if (token != null) {
					// Here token is the keyword before the condition; it and the token before it
					// are checked separately, so DELETE and WHERE each get their own line when
					// present.
					if (token.prevSolidToken() != null && "delete".equalsIgnoreCase(token.prevSolidToken().astext)) {
						appendNewLine(token.prevSolidToken(), updateClause,indentDepth);
					}
					if ("where".equalsIgnoreCase(token.astext)) {
						appendNewLine(token, updateClause,indentDepth);
					}
				}
				
				BxmExpressionProcessor ep = new BxmExpressionProcessor();
				ep.init(this.getOption(), new Object[] { getOption().andOrUnderWhere });
				ep.process(expression);
			}
			
		}else if(insertClause != null){
			
			SourceTokenOperator.addBefore(getOption(), insertClause.getStartToken(), SourceTokenOperator.createReturnSourceToken());
			SourceTokenOperator.addBefore(getOption(), insertClause.getStartToken(), SourceTokenOperator.createWhitespaceSourceToken(indentDepth));
			//insert into TABLE(
			BxmAppendLineAfterInsertTableNameProcessor appendLineAfterInsertTableNameProcessor = new BxmAppendLineAfterInsertTableNameProcessor();
			appendLineAfterInsertTableNameProcessor.init(getOption(), new Object[0]);
			appendLineAfterInsertTableNameProcessor.process(insertClause,indentDepth);
			
			// column list, by comma
			TObjectNameList columnList = insertClause.getColumnList();
			if (columnList != null) {
				// The column list and the value list pass different type codes to the same comma
				// splitter.
				insertColumnlistCommaProcess(columnList,BxmColumnlistCommaProcessor.SQL_TYPE_MERGE_INSERT_COL,indentDepth);
			}
				
			// value list
			TResultColumnList valuelist = insertClause.getValuelist();
			if (valuelist != null) {
				token=null;
				// The value list is laid out only when its first token follows '(' and that '('
				// follows VALUES; otherwise token ends up null and the list is left as it is.
				if(valuelist.getStartToken()!=null){
					token = valuelist.getStartToken().prevSolidToken();
					
					//预防没有values()格式的情况
					if(!"(".equalsIgnoreCase(token.astext)){
						token=null;
					}
				}
				
				if (token != null) {
					if (token.prevSolidToken() != null && "values".equalsIgnoreCase(token.prevSolidToken().astext)) {
						// A return and indentDepth spaces go before '(' and after it, and the
						// values are then split using the value-list type code.
						SourceTokenOperator.addBefore(getOption(), token, SourceTokenOperator.createReturnSourceToken());
						SourceTokenOperator.addBefore(getOption(), token, SourceTokenOperator.createWhitespaceSourceToken(indentDepth));
						
						
						SourceTokenOperator.addAfter(getOption(), token, SourceTokenOperator.createReturnSourceToken());
						SourceTokenOperator.addAfter(getOption(), token, SourceTokenOperator.createWhitespaceSourceToken(indentDepth));
						//分割valuelist的列
						insertColumnlistCommaProcess(valuelist,BxmColumnlistCommaProcessor.SQL_TYPE_MERGE_INSERT_VAL,indentDepth);
					}
				}
			}
			
		}else if(deleteClause != null){
			
			SourceTokenOperator.addBefore(getOption(), deleteClause.getStartToken(), SourceTokenOperator.createReturnSourceToken());
			SourceTokenOperator.addBefore(getOption(), deleteClause.getStartToken(), SourceTokenOperator.createWhitespaceSourceToken(indentDepth));
		}
	}
	/**
	 * Scans the token container from the statement's first token. It returns the first
	 * case-insensitive "merge" it finds, or null if there is none.
	 */
	private static TSourceToken findMergeToken(TMergeSqlStatement mergestmt) {
		TSourceToken st;

		TSourceTokenList list = mergestmt.getStartToken().container;
		for(int i=mergestmt.getStartToken().posinlist;i<list.size();i++){
			st=list.get(i);
			if(st.astext.equalsIgnoreCase("merge")){
				return st;
			}
		}
		
		return null;
	}
	
	/**
	 * Puts startNode on a new line after registering it with the session's mediator at the current
	 * level's indent length, or 0 when the mediator reports none.
	 */
	private void appendNewLine(TSourceToken startNode, TParseTreeNode baseNode,int indentDepth) {
		int curLevelIndentLen = 0;
		KeywordAlignMediator kwAlignMediator = (KeywordAlignMediator)MediatorFactory.getMediator(
				KeywordAlignMediator.class, getOption().sessionId);

		if (kwAlignMediator.getCurLevelIndentLen() > 0) {
			curLevelIndentLen = kwAlignMediator.getCurLevelIndentLen();
		}
		kwAlignMediator.addIndentLevelItem(startNode, curLevelIndentLen);

		SourceTokenOperator.addBefore(getOption(), startNode, SourceTokenOperator.createReturnSourceToken());

		int len1 = baseNode.getStartToken().astext.length();
		int len2 = startNode.astext.length();

		// Width difference between baseNode's first token and startNode. For an update clause
		// starting with "update" (6) and startNode "set" (3), chkLen is 3, so with indentDepth 5
		// "set" gets 8 spaces and ends in the same column as "update"; "where" gets 6 and "delete"
		// 5.
		int chkLen = len1 - len2;
		
		
		// Both branches indent by indentDepth plus chkLen; left alignment adds them as two
		// whitespace tokens, other options as one.
		if (getOption().selectKeywordsAlignOption == TAlignOption.AloLeft) {
			SourceTokenOperator.addBefore(getOption(), startNode, SourceTokenOperator.createWhitespaceSourceToken(indentDepth));
			SourceTokenOperator.addBefore(getOption(), startNode, SourceTokenOperator.createWhitespaceSourceToken(chkLen));
		} else {
			SourceTokenOperator.addBefore(getOption(), startNode, SourceTokenOperator.createWhitespaceSourceToken(chkLen+indentDepth));
		}
	}
	
	private void updateColumnlistCommaProcess(TParseTreeNodeList list,int indentDepth) {

		TLinefeedsCommaOption sColumnlistCommaOption = getOption().defaultCommaOption;
		TAlignStyle sAligntype = getOption().defaultAligntype;
		// Unlike formatWhenClause, this casts without an instanceof check, so the option must be a
		// BxmGFmtOpt here or a ClassCastException follows.
		int indentUpdateComma=((BxmGFmtOpt)this.getOption()).indentUpdateComma;
		
		BxmUpdateColumnlistCommaProcessor uclcp = new BxmUpdateColumnlistCommaProcessor();
		uclcp.updateProcess(getOption(), sColumnlistCommaOption, sAligntype, list, BxmColumnlistCommaProcessor.SQL_TYPE_MERGE_UPDATE, indentUpdateComma, indentDepth);
	}
	private void insertColumnlistCommaProcess(TParseTreeNodeList list,int mergeSqlType,int indentDepth) {

		TLinefeedsCommaOption sColumnlistCommaOption = getOption().defaultCommaOption;
		TAlignStyle sAligntype = getOption().defaultAligntype;
		// Reads indentInsertComma the same way but takes the SQL type code from the caller, so
		// column and value lists share this path.
		int indentInsertComma=((BxmGFmtOpt)this.getOption()).indentInsertComma;
		
		BxmInsertColumnlistCommaProcessor iclcp = new BxmInsertColumnlistCommaProcessor();
		iclcp.insertProcess(getOption(), sColumnlistCommaOption, sAligntype, list, mergeSqlType, indentInsertComma, indentDepth);
	}
	

}
