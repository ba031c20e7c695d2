/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.nodes;

import gudusoft.gsqlparser.EExpressionType;

/**
 * An expression. A binary operator sets both operands, a parenthesised expression only the
 * left one, IN the left one and inExpr; every other kind sets neither.
 */
public class TExpression extends TParseTreeNode {

    public EExpressionType expressionType;
    public TExpression leftOperand;
    public TExpression rightOperand;
    public TExpression inExpr;
    public TFunctionCall functionCall;
    public TCaseExpression caseExpression;

    public TExpression(EExpressionType expressionType) {
        this.expressionType = expressionType;
    }

    public EExpressionType getExpressionType() {
        return expressionType;
    }

    public TExpression getLeftOperand() {
        return leftOperand;
    }

    public TExpression getRightOperand() {
        return rightOperand;
    }

    public TExpression getInExpr() {
        return inExpr;
    }

    public TFunctionCall getFunctionCall() {
        return functionCall;
    }
}
