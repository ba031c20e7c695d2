package bxm.parser.formatter.processor;

import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.nodes.TParseTreeNode;
import gudusoft.gsqlparser.pp.mediator.MediatorFactory;
import gudusoft.gsqlparser.pp.mediator.type.KeywordAlignMediator;
import gudusoft.gsqlparser.pp.processor.type.comm.AbstractProcessor;
import gudusoft.gsqlparser.pp.utils.SourceTokenConstant;
import gudusoft.gsqlparser.pp.utils.SourceTokenOperator;
import gudusoft.gsqlparser.pp.utils.SourceTokenSearcher;

/**
 * @className :  BxmAppendNewLineBeforeReverseKeyWordProcessor  关键字前追加换行
 * @packageName :    bxm.parser.formatter.processor
 */

public class BxmAppendNewLineBeforeReverseKeyWordProcessor extends AbstractProcessor<TParseTreeNode> {

    @Override
    public void process(TParseTreeNode node) {
        //nextLine true 逆转关键字前应该是换行的，false 不换行
        boolean nextLine = getParameter(Boolean.class);
        //关键字
        String keyword = getParameter(String.class, 1);
        //从节点起始 token 向前查找关键字
        TSourceToken keywordToken = SourceTokenSearcher.backforwardSearch(node.getStartToken(), 5, keyword);

        if (keywordToken != null){
            int curLevelIndentLen=0;
            // Mediator is per session; recording the keyword's indent level lets later processors
            // in the same session align to it.
            KeywordAlignMediator mediator = (KeywordAlignMediator) MediatorFactory.getMediator(KeywordAlignMediator.class, getOption().sessionId);
            curLevelIndentLen = mediator.getCurLevelIndentLen();
            // A level of zero or below is clamped to 0.
            if (curLevelIndentLen <= 0) {
                curLevelIndentLen = 0;
            }
            mediator.addIndentLevelItem(keywordToken, curLevelIndentLen);

            // Strips whitespace and returns ending just before the keyword.
            SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), keywordToken.container, keywordToken.posinlist);

            // With the flag set, the keyword moves onto its own line at the current indent, in
            // place of any line break already put before it. The next solid token loses its
            // surrounding spacing and gets a newline after it. Otherwise a single space goes
            // before the keyword.
            if (nextLine) {
                SourceTokenOperator.removeAllBeforeTokenVT(getOption(), keywordToken);
                SourceTokenOperator.addBefore(getOption(), keywordToken, SourceTokenOperator.createReturnSourceToken());
                SourceTokenOperator.addAfter(getOption(), keywordToken, SourceTokenOperator.createReturnSourceToken());

                SourceTokenOperator.addBefore(getOption(), keywordToken, SourceTokenOperator.createWhitespaceSourceToken(curLevelIndentLen));

                SourceTokenOperator.removeWhitespaceAndReturnFormBeforeAndAfter(getOption(), keywordToken.nextSolidToken());
                SourceTokenOperator.addAfter(getOption(), keywordToken.nextSolidToken(), SourceTokenOperator.createReturnSourceToken());
            } else {
                SourceTokenOperator.addBefore(getOption(), keywordToken, SourceTokenConstant.WHITESPACE);
            }
        }

    }

}
