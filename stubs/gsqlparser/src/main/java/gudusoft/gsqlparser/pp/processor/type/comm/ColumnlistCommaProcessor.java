/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.pp.processor.type.comm;

import gudusoft.gsqlparser.ETokenType;
import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.TSourceTokenList;
import gudusoft.gsqlparser.nodes.TParseTreeNode;
import gudusoft.gsqlparser.nodes.TParseTreeNodeList;
import gudusoft.gsqlparser.pp.para.GFmtOpt;
import gudusoft.gsqlparser.pp.para.styleenums.TAlignStyle;
import gudusoft.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;
import gudusoft.gsqlparser.pp.utils.SourceTokenOperator;
import gudusoft.gsqlparser.pp.utils.SourceTokenSearcher;

/**
 * Stacks a list: every item after the first starts a line at the first item's column, with its
 * comma first on the line (LfBeforeComma, LfbeforeCommaWithSpace: one space after it) or left at
 * the end of the line before (LfAfterComma). Parameters: comma option, align style.
 */
public class ColumnlistCommaProcessor extends AbstractProcessor<TParseTreeNode> {

    @Override
    public void process(TParseTreeNode node) {
        processColumns(getOption(), getParameter(TLinefeedsCommaOption.class, 0), getParameter(TAlignStyle.class, 1),
                (TParseTreeNodeList<?>) node);
    }

    public static void processColumns(GFmtOpt option, TLinefeedsCommaOption comma, TAlignStyle style, TParseTreeNodeList<?> list) {
        if (list == null || list.size() < 2 || style != TAlignStyle.AsStacked || comma == null) {
            return;
        }
        TSourceTokenList tokens = list.getStartToken().container;
        int column = SourceTokenOperator.curColumnNumberVT(list.getElement(0).getStartToken());
        for (int i = 1; i < list.size(); i++) {
            TSourceToken itemStart = list.getElement(i).getStartToken();
            TSourceToken separator = SourceTokenSearcher.lastNotWhitespaceAndReturnToken(tokens,
                    list.getElement(i - 1).getEndToken().posinlist + 1, itemStart.posinlist);
            if (separator == null || separator.tokentype != ETokenType.ttcomma) {
                continue;
            }
            SourceTokenOperator.removeWhitespaceAndReturnFromStart(option, tokens, separator.posinlist + 1);
            if (comma == TLinefeedsCommaOption.LfAfterComma) {
                SourceTokenOperator.removeWhitespaceAndReturnFromEnd(option, itemStart);
                SourceTokenOperator.addBefore(option, itemStart, SourceTokenOperator.createReturnSourceToken());
                SourceTokenOperator.addBefore(option, itemStart, SourceTokenOperator.createWhitespaceSourceToken(column));
            } else {
                SourceTokenOperator.removeWhitespaceAndReturnFromEnd(option, separator);
                SourceTokenOperator.addBefore(option, separator, SourceTokenOperator.createReturnSourceToken());
                SourceTokenOperator.addBefore(option, separator, SourceTokenOperator.createWhitespaceSourceToken(column));
                if (comma == TLinefeedsCommaOption.LfbeforeCommaWithSpace) {
                    SourceTokenOperator.addAfter(option, separator, SourceTokenOperator.createWhitespaceSourceToken(1));
                }
            }
        }
    }
}
