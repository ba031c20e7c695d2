/*
 * Moves a node's first token onto a new line after a keyword that precedes it. Two processor
 * parameters control it: a Boolean saying whether a break is wanted, and the keyword text at index
 * 1. The keyword is looked for up to 10 tokens back from the node's start. Even when the flag is
 * false, a comment between the keyword and the node forces the break. The new line is indented by
 * the keyword's length plus one.
 */
package bxm.parser.formatter.processor;

import gudusoft.gsqlparser.ETokenType;
import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.nodes.TParseTreeNode;
import gudusoft.gsqlparser.pp.processor.type.comm.AbstractProcessor;
import gudusoft.gsqlparser.pp.utils.SourceTokenOperator;
import gudusoft.gsqlparser.pp.utils.SourceTokenSearcher;

/**
 * @className :  BxmAppendNewLineAfterReverseKeyWordProcessor  关键字后追加换行
 * @packageName :    bxm.parser.formatter.processor
 * @description:    逆转关键字后面是否换行的问题
 */

public class BxmAppendNewLineAfterReverseKeyWordProcessor extends AbstractProcessor<TParseTreeNode> {

    @Override
    public void process(TParseTreeNode node) {

        // A null node has no start token to anchor the search.
        if (node == null) {
            return;
        }
        //nextLine true 逆转关键字后应该是换行的，false 不换行
        boolean nextLine = getParameter(Boolean.class);
        //关键字
        String keyword = getParameter(String.class, 1);
        //从节点起始 token 向前查找关键字
        TSourceToken keywordToken = node.getStartToken();

        if (SourceTokenSearcher.backforwardSearch(keywordToken,10,keyword)!=null){

            TSourceToken keywordT = SourceTokenSearcher.backforwardSearch(keywordToken,10,keyword);
            if(keywordT==null){
                return;
            }
            // Scans the tokens after the keyword up to the node's start. The first comment found
            // turns the break on, and the scan stops there.
            if(nextLine ==false){
                //关键字与节点之间有注释时也需要换行
                for(int i = keywordT.posinlist + 1; i <= keywordToken.posinlist; i++){
                    TSourceToken sourceToken = keywordT.container.get(i);
                    if((sourceToken.tokentype ==ETokenType.ttbracketedcomment)||(sourceToken.tokentype ==ETokenType.ttsimplecomment)){
                        nextLine =true;
                        break;
                    }
                    if (sourceToken.equals(keywordToken)
                            && sourceToken.tokentype == keywordToken.tokentype
                            && sourceToken.getDbObjType() == keywordToken.getDbObjType()
                    ){
                        break;
                    }
                }
            }
            if(nextLine && keywordT!=null){
                SourceTokenOperator.addBefore(getOption(),keywordToken,SourceTokenOperator.createReturnSourceToken());//加入换行
                SourceTokenOperator.addBefore(getOption(),keywordToken,SourceTokenOperator.createWhitespaceSourceToken(0));
                // With "SET", the indent is 3+1=4, which puts the node under the text that follows
                // "SET ".
                int dis = keywordT.astext.length()+1;//关键字长度加空格
                SourceTokenOperator.addBefore(getOption(),keywordToken, SourceTokenOperator.createWhitespaceSourceToken(dis));
            }
        }


    }
}
