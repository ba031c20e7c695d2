/*
 * Reformats the whitespace and line breaks of a parsed SQL expression tree in place by blanking
 * and inserting source tokens, with layout settings taken from the shared GFmtOpt returned by
 * getOption(). The public process method dispatches on the expression's shape. Binary expressions
 * recurse into both operands and fix the gap around the operator between them. Parenthesised
 * expressions strip, and optionally pad, the inside of their brackets and then recurse. Function
 * calls get bracket padding, and their argument list goes to ColumnlistCommaProcessor. An optional
 * Boolean parameter decides whether AND/OR keywords are pulled left so that the operands line up.
 */
package bxm.parser.formatter.processor;

import gudusoft.gsqlparser.EExpressionType;
import gudusoft.gsqlparser.ETokenType;
import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.TSourceTokenList;
import gudusoft.gsqlparser.nodes.TCaseExpression;
import gudusoft.gsqlparser.nodes.TExpression;
import gudusoft.gsqlparser.nodes.TExpressionList;
import gudusoft.gsqlparser.nodes.TFunctionCall;
import gudusoft.gsqlparser.nodes.TParseTreeNode;
import gudusoft.gsqlparser.nodes.TWhenClauseItem;
import gudusoft.gsqlparser.nodes.TWhenClauseItemList;
import gudusoft.gsqlparser.pp.para.GFmtOpt;
import gudusoft.gsqlparser.pp.para.styleenums.TAlignStyle;
import gudusoft.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;
import gudusoft.gsqlparser.pp.processor.type.comm.AbstractProcessor;
import gudusoft.gsqlparser.pp.processor.type.comm.ColumnlistCommaProcessor;
import gudusoft.gsqlparser.pp.utils.SourceTokenConstant;
import gudusoft.gsqlparser.pp.utils.SourceTokenOperator;
import gudusoft.gsqlparser.pp.utils.SourceTokenSearcher;

public class BxmExpressionProcessor extends AbstractProcessor<TParseTreeNode> {

    /**
     * Any node passed here must be a TExpression, or the cast throws ClassCastException.
     */
    @Override
    public void process(TParseTreeNode node) {
        process((TExpression) node);
    }

    public void process(TExpression expr) {
        // The optional Boolean parameter turns keyword alignment on; when it is absent (null),
        // alignment is off.
        Boolean alignKeyword = getParameter(Boolean.class);
        if (alignKeyword == null) {
            alignKeyword = false;
        }
        // The null check also ends the recursion when an operand is missing.
        if (null == expr) {
            return;
        }

        if (expr.getLeftOperand() != null && expr.getRightOperand() != null) {
            // 二项运算符表达式：a + b, a > b, a and b
            process(expr.getLeftOperand());
            // The left subtree is processed first, then the operator gap, then the right subtree,
            // so every level of a chained expression has its own operator handled once.
            formatBinaryOperatorSpacing(expr.getLeftOperand(), expr.getRightOperand(), alignKeyword);
            process(expr.getRightOperand());
            return;
        }

        // A parenthesised expression with one operand, no IN list and not XOR: its own start and
        // end tokens are the brackets around that operand.
        if (expr.getLeftOperand() != null && expr.getInExpr() == null && expr.getExpressionType() != EExpressionType.bitwise_exclusive_or_t
                && expr.getExpressionType() != EExpressionType.bitwise_xor_t && expr.getExpressionType() == EExpressionType.parenthesis_t) {
            formatParenthesizedExpression(expr.getLeftOperand(), expr.getStartToken(), expr.getEndToken());
            return;
        }

        // Mirror of the previous branch for an expression whose operand is stored on the right; it
        // is reached only when there is no left operand.
        if (expr.getRightOperand() != null && expr.getInExpr() == null && expr.getExpressionType() != EExpressionType.bitwise_exclusive_or_t
                && expr.getExpressionType() != EExpressionType.bitwise_xor_t && expr.getExpressionType() == EExpressionType.parenthesis_t) {
            formatParenthesizedExpression(expr.getRightOperand(), expr.getStartToken(), expr.getEndToken());
            return;
        }

        // Function calls are handled only when the expression is neither binary nor parenthesised;
        // any other kind of expression falls through with no changes.
        if (expr.getFunctionCall() != null) {
            formatFunctionCall(expr.getFunctionCall());
            return;
        }
    }

    /**
     * Finds the operator as the first non-blank token after the left operand's end and before the
     * right operand's start. String concatenation is moved to a new line, indented one indentLen
     * past the column where the left operand starts. AND/OR is moved to a new line with exactly
     * one space after it. Listed arithmetic and comparison operators are stripped and then padded
     * with one space on each side, or with none. Any other operator is left as it is.
     */
    private void formatBinaryOperatorSpacing(TExpression left, TExpression right, final Boolean alignKeyword) {
        int leftVtIndex = SourceTokenOperator.curColumnNumberVT(left.getStartToken());
        TSourceToken cur = SourceTokenSearcher.firstNotWhitespaceAndReturnToken(left.getEndToken().container, left.getEndToken().posinlist + 1, right.getStartToken().posinlist);
        if (ETokenType.ttconcatenationop == cur.tokentype) {
            SourceTokenOperator.addBefore(getOption(), cur, SourceTokenOperator.createReturnSourceToken());
            SourceTokenOperator.addBefore(getOption(), cur, SourceTokenOperator.createWhitespaceSourceToken(leftVtIndex + this.getOption().indentLen));
        } else if ("and".equalsIgnoreCase(cur.astext) || "or".equalsIgnoreCase(cur.astext)) {
            // Clears every gap before the keyword, so the return and indent added next are the
            // only separation.
            SourceTokenOperator.removeAllBeforeTokenVT(getOption(), cur);
            removeWhitespaceAndReturnFromEnd(getOption(), cur.container, cur.posinlist);
            SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), cur);
            SourceTokenOperator.addBefore(getOption(), cur, SourceTokenOperator.createReturnSourceToken());
            // With alignment on, the keyword plus its trailing space fills the indent, so the
            // right operand lines up under the left. For example, a left operand at column 10
            // gives "and" an indent of 10 - 4 = 6, and "or" an indent of 10 - 3 = 7.
            int indent = alignKeyword ? (leftVtIndex - (cur.astext.length() + 1)) : leftVtIndex;
            SourceTokenOperator.addBefore(getOption(), cur, SourceTokenOperator.createWhitespaceSourceToken(indent));
            // 查找右边有无空格
            SourceTokenOperator.removeWhitespaceAndReturnFromStart(getOption(), cur.container, cur.posinlist + 1);
            SourceTokenOperator.addAfter(getOption(), cur, SourceTokenOperator.createWhitespaceSourceToken(1));
        } else if (cur.astext.trim().equals("+")
                || cur.astext.trim().equals("-")
                || cur.astext.trim().equals("*")
                || cur.astext.trim().equals("/")
                || cur.astext.trim().equals(">")
                || cur.astext.trim().equals(">=")
                || cur.astext.trim().equals("<")
                || cur.astext.trim().equals("<=")
                || cur.astext.trim().equals("==")
                || cur.astext.trim().equals("!=")
                || cur.astext.trim().equals("<>")
                || cur.astext.trim().equals("=")
                || cur.astext.trim().equals("^=")) {


            // Comparison operators also follow wsPaddingOperatorArithmetic. When it is off, the
            // result is "a+b" or "x>=1" with no spaces at all.
            SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), cur.container, cur.posinlist);
            SourceTokenOperator.removeWhitespaceAndReturnFromStart(getOption(), cur.container, cur.posinlist + 1);

            if (getOption().wsPaddingOperatorArithmetic) {
                SourceTokenOperator.addBefore(getOption(), cur, SourceTokenOperator.createWhitespaceSourceToken(1));
                SourceTokenOperator.addAfter(getOption(), cur, SourceTokenOperator.createWhitespaceSourceToken(1));
            }
        }
    }

    /**
     * Walks backwards from the token just before posinlist, counting each whitespace or return
     * token. It blanks them only when option.opearateSourceToken is set. It returns the index of
     * the first other token reached, or -1 if it runs past the start of the list. A posinlist of 0
     * has nothing before it and returns 0 at once.
     */
    public static int removeWhitespaceAndReturnFromEnd(GFmtOpt option, TSourceTokenList container, int posinlist) {
        if (posinlist == 0) {
            return 0;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("removeWhitespaceAndReturnFromEnd:\n");
        sb.append("targetToken:").append(container.get(posinlist).astext);
        sb.append(" newToken:").append(container.get(posinlist).astext.replaceAll("\\n", "\\\\n"));
        sb.append("(type:").append(container.get(posinlist).tokentype).append(")");
        int removeWhiteSpaceCount = 0;
        int removeReturnCount = 0;
        // Example: for tokens [x, ' ', '\n', op] with op at index 3, indexes 2 and 1 are blanked,
        // the walk stops at x, and the method returns 0.
        int i = posinlist - 1;
        TSourceToken st = container.get(i);

        while ((st.tokentype == ETokenType.ttwhitespace || st.tokentype == ETokenType.ttreturn)) {
            if (st.tokentype == ETokenType.ttwhitespace) {
                removeWhiteSpaceCount++;
            }
            if (st.tokentype == ETokenType.ttreturn) {
                removeReturnCount++;
            }
            if (option.opearateSourceToken) {
                st.setReplaceToken(SourceTokenConstant.EMPTY);
            }
            i--;
            // Stopping here keeps container.get from being called with -1.
            if (i < 0) {
                break;
            }
            st = st.container.get(i);

        }
        sb.append("\nDeleteWhiteSpace:").append(removeWhiteSpaceCount).append(", DeleteReturn:").append(removeReturnCount);
        return i;
    }

    /**
     * Turns "(  a+b )" into "(a+b)", or into "( a+b )" when wsPaddingParenthesesInExpression is
     * set. The inner expression is formatted between the two bracket edits.
     */
    private void formatParenthesizedExpression(TExpression expr, TSourceToken startBracket, TSourceToken endBracket) {
        SourceTokenOperator.removeWhitespaceAndReturnFromStart(getOption(), startBracket.container, startBracket.posinlist + 1);
        if (this.getOption().wsPaddingParenthesesInExpression) {
            SourceTokenOperator.addAfter(getOption(), startBracket, SourceTokenOperator.createWhitespaceSourceToken(1));
        }
        process(expr);
        SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), endBracket.container, endBracket.posinlist);
        if (this.getOption().wsPaddingParenthesesInExpression) {
            SourceTokenOperator.addBefore(getOption(), endBracket, SourceTokenOperator.createWhitespaceSourceToken(1));
        }

    }

    /**
     * The opening bracket is searched for within 5 tokens of the call's start, and the call's end
     * token is taken to be the closing bracket. If either is missing, the call is left unchanged.
     * The argument list is laid out only after the brackets are padded.
     */
    private void formatFunctionCall(TFunctionCall function) {
        TSourceToken startBracket = SourceTokenSearcher.forwardSearch(function.getStartToken(), 5, "(");
        TSourceToken endBracket = function.getEndToken();
        if (null == startBracket || null == endBracket) {
            return;
        }
        SourceTokenOperator.removeWhitespaceAndReturnFromStart(getOption(), startBracket.container, startBracket.posinlist + 1);
        if (this.getOption().wsPaddingParenthesesInFunctionCall) {
            SourceTokenOperator.addAfter(getOption(), startBracket, SourceTokenOperator.createWhitespaceSourceToken(1));
        }
        SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), endBracket);
        if (this.getOption().wsPaddingParenthesesInFunctionCall) {
            SourceTokenOperator.addBefore(getOption(), endBracket, SourceTokenOperator.createWhitespaceSourceToken(1));
        }
        formatArgumentList(function.getArgs());
    }

    /**
     * Calls with no arguments, such as f(), are left alone. Otherwise the argument layout and
     * comma placement come from the functionCallParametersStyle and functionCallParametersComma
     * options.
     */
    private void formatArgumentList(TExpressionList args) {
        if (null == args || args.size() == 0) {
            return;
        }

        TAlignStyle align = getOption().functionCallParametersStyle;
        TLinefeedsCommaOption comma = getOption().functionCallParametersComma;

        ColumnlistCommaProcessor.processColumns(getOption(), comma, align, args);
    }

    /**
     * Places each WHEN on its own line at the CASE column plus indentCaseFromSwitch, and places
     * ELSE the same way. THEN stays on the WHEN line after one space, or moves to its own line
     * with a further indentCaseThen. END goes back to the CASE column. For example, with CASE at
     * column 4 and both indents set to 2, WHEN and ELSE go to 6, a separate THEN goes to 8, and
     * END stays at 4.
     */
    private void formatCaseExpression(TCaseExpression caseExpr) {
        TSourceToken first = caseExpr.getStartToken();
        int caseIndent = SourceTokenOperator.curColumnNumberVT(first);
        TWhenClauseItemList whenList = caseExpr.getWhenClauseItemList();
        if (null != whenList && whenList.size() > 0) {
            for (int i = 0; i < whenList.size(); i++) {
                TWhenClauseItem item = whenList.getWhenClauseItem(i);
                TSourceToken when = item.getStartToken();
                SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), when);
                SourceTokenOperator.addBefore(getOption(), when, SourceTokenOperator.createReturnSourceToken());
                SourceTokenOperator.addBefore(getOption(), when, SourceTokenOperator.createWhitespaceSourceToken(caseIndent + getOption().indentCaseFromSwitch));
                // THEN is taken as the last non-blank token before the return expression, and it
                // is edited only if its text really is "then", ignoring case.
                TSourceToken then = SourceTokenSearcher.lastNotWhitespaceAndReturnToken(item.getReturn_expr().getStartToken().container, item.getReturn_expr().getStartToken().posinlist - 1);
                if (then.astext.equalsIgnoreCase("then")) {
                    SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), then);
                    if (getOption().caseWhenThenInSameLine) {
                        SourceTokenOperator.addBefore(getOption(), then, SourceTokenOperator.createWhitespaceSourceToken(1));
                    } else {
                        SourceTokenOperator.addBefore(getOption(), then, SourceTokenOperator.createReturnSourceToken());
                        SourceTokenOperator.addBefore(getOption(), then, SourceTokenOperator.createWhitespaceSourceToken(caseIndent + getOption().indentCaseFromSwitch + getOption().indentCaseThen));
                    }
                }
                // The keywords are laid out first, and then both sub-expressions are recursed into
                // with the usual expression rules.
                process(item.getComparison_expr());
                process(item.getReturn_expr());
            }
        }
        if (caseExpr.getElse_expr() != null) {
            // ELSE is found the same way as THEN, by looking just before the else expression.
            TSourceToken elseT = SourceTokenSearcher.lastNotWhitespaceAndReturnToken(caseExpr.getElse_expr().getStartToken().container, caseExpr.getElse_expr().getStartToken().posinlist - 1);
            if (elseT.astext.equalsIgnoreCase("else")) {
                SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), elseT);
                SourceTokenOperator.addBefore(getOption(), elseT, SourceTokenOperator.createReturnSourceToken());
                SourceTokenOperator.addBefore(getOption(), elseT, SourceTokenOperator.createWhitespaceSourceToken(caseIndent + getOption().indentCaseFromSwitch));
            }
        }
        TSourceToken end = caseExpr.getEndToken();
        SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), end);
        SourceTokenOperator.addBefore(getOption(), end, SourceTokenOperator.createReturnSourceToken());
        SourceTokenOperator.addBefore(getOption(), end, SourceTokenOperator.createWhitespaceSourceToken(caseIndent));
    }

    /**
     * Whether to pad is read from oldOption, but the edits use getOption(). Padding is added only
     * when some token lies between the brackets by list position, so an empty call "f()"
     * (positions 5 and 6, a difference of 1) gets no inner spaces.
     */
    private void formatFunctionCallParentheses(GFmtOpt oldOption, TFunctionCall function) {
        TSourceToken leftBracket = SourceTokenSearcher.forwardSearch(function.getFunctionName().getStartToken(), 5, "(");
        TSourceToken rightBracket = function.getEndToken();

        SourceTokenOperator.removeWhitespaceAndReturnFormBeforeAndAfter(getOption(), leftBracket);
        SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), rightBracket);
        if (oldOption.wsPaddingParenthesesInFunctionCall) {
            if (rightBracket.posinlist - leftBracket.posinlist > 1) {
                SourceTokenOperator.addAfter(getOption(), leftBracket, SourceTokenOperator.createWhitespaceSourceToken(1));
                SourceTokenOperator.addBefore(getOption(), rightBracket, SourceTokenOperator.createWhitespaceSourceToken(1));
            }
        }
    }

    /**
     * Strips whitespace and returns that come before the expression's first token.
     */
    private void removeWhitespaceBeforeExpression(TExpression expr) {
        SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), expr.getStartToken());
    }
}
