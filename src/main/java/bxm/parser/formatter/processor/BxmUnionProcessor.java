/*
 * Moves the UNION keyword of a compound SELECT, and the SELECT after it, onto their own lines at
 * the column of the nearest SELECT keyword on the left side. The indent used is registered with
 * the session's KeywordAlignMediator so later keyword alignment can see it.
 */
package bxm.parser.formatter.processor;

import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.pp.mediator.MediatorFactory;
import gudusoft.gsqlparser.pp.mediator.type.KeywordAlignMediator;
import gudusoft.gsqlparser.pp.processor.type.select.UnionProcessor;
import gudusoft.gsqlparser.pp.utils.SourceTokenOperator;
import gudusoft.gsqlparser.pp.utils.SourceTokenSearcher;
import gudusoft.gsqlparser.stmt.TSelectSqlStatement;

public class BxmUnionProcessor extends UnionProcessor {
	
	@Override
	public void process(TSelectSqlStatement node){
		
		// UNION is searched backward from the right statement's first token with 5 as the search
		// argument; when there is no right statement the token stays null and nothing changes.
		TSourceToken unionStartToken=node.getRightStmt() == null ? null
				: SourceTokenSearcher.backforwardSearch(node.getRightStmt().getStartToken(), 5, "union");
		
		
		if (node.getRightStmt() != null && node.getLeftStmt() != null && unionStartToken!=null) {
			
			//找到上一个select的SelectToken
			TSelectSqlStatement stmt=node;
			TSourceToken selectToken=null;
			
			// Walks down the left chain from node itself until some statement has a SELECT token,
			// as a compound left side may have none of its own.
			while(stmt!=null&&selectToken==null){
				selectToken=stmt.getSelectToken();
				stmt=stmt.getLeftStmt();
			}
			
			if(selectToken==null){
				return;
			}
			
			int unionIndent=SourceTokenOperator.curColumnNumberVT(selectToken);


			KeywordAlignMediator kwAlignMediator = (KeywordAlignMediator)MediatorFactory.getMediator(
					KeywordAlignMediator.class, getOption().sessionId);
			
			// If the mediator's next indent level is deeper than the SELECT column, that length is
			// used instead, so UNION never sits left of that level.
			if(kwAlignMediator.getLevelIndentLen(kwAlignMediator.getCurrentIndentLevel()+1) > unionIndent) {
				unionIndent = kwAlignMediator.getLevelIndentLen(kwAlignMediator.getCurrentIndentLevel()+1);
			}
			
			kwAlignMediator.addIndentLevelItem(unionStartToken, unionIndent);
			
			// 修改关键字union的位置
			SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(),
					unionStartToken);
			
			SourceTokenOperator.addBefore(getOption(),
					unionStartToken,
					SourceTokenOperator
							.createReturnSourceToken());
			SourceTokenOperator.addBefore(getOption(),
					unionStartToken,
					SourceTokenOperator
							.createWhitespaceSourceToken(unionIndent));
			
			
			// 让select语句另起一行,并有一定的缩进
			SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(),
					node.getRightStmt().getStartToken());
			
			SourceTokenOperator.addBefore(getOption(),
					node.getRightStmt().getStartToken(),
					SourceTokenOperator
							.createReturnSourceToken());
			SourceTokenOperator.addBefore(getOption(),
					node.getRightStmt().getStartToken(),
					SourceTokenOperator
							.createWhitespaceSourceToken(unionIndent));
		}
	}
	
}
