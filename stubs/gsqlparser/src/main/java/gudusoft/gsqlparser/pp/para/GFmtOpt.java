/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.pp.para;

import gudusoft.gsqlparser.pp.para.styleenums.TAlignOption;
import gudusoft.gsqlparser.pp.para.styleenums.TAlignStyle;
import gudusoft.gsqlparser.pp.para.styleenums.TCaseOption;
import gudusoft.gsqlparser.pp.para.styleenums.TCompactMode;
import gudusoft.gsqlparser.pp.para.styleenums.TEmptyLinesOption;
import gudusoft.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;

/**
 * Formatting options, read by the processors. Fields the project does not set keep these defaults.
 */
public class GFmtOpt {

    public String sessionId;

    public boolean opearateSourceToken;
    public TAlignStyle selectColumnlistStyle;
    public TLinefeedsCommaOption selectColumnlistComma;
    public boolean selectItemInNewLine;
    public boolean alignAliasInSelectList;
    public boolean treatDistinctAsVirtualColumn;
    public TAlignStyle selectFromclauseStyle;
    public TLinefeedsCommaOption selectFromclauseComma;
    public boolean fromClauseInNewLine;
    public boolean selectFromclauseJoinOnInNewline;
    public boolean alignJoinWithFromKeyword;
    public boolean andOrUnderWhere;
    public TAlignStyle insertColumnlistStyle;
    public TAlignStyle insertValuelistStyle;
    public boolean beStyleCreatetableLeftBEOnNewline;
    public boolean beStyleCreatetableRightBEOnNewline;
    public boolean createtableListitemInNewLine;
    public TAlignOption createtableFieldlistAlignOption;
    public TLinefeedsCommaOption defaultCommaOption;
    public TAlignStyle defaultAligntype = TAlignStyle.AsStacked;
    public Integer indentLen = 0;
    public Boolean useTab = false;
    public Integer tabSize = 0;
    public Integer beStyleFunctionBodyIndent = 0;
    public Boolean beStyleBlockLeftBEOnNewline = false;
    public Integer beStyleBlockLeftBEIndentSize = 0;
    public Integer beStyleBlockRightBEIndentSize = 0;
    public Integer beStyleBlockIndentSize = 0;
    public Integer beStyleIfElseSingleStmtIndentSize = 0;
    public Boolean caseWhenThenInSameLine = false;
    public Integer indentCaseFromSwitch = 0;
    public Integer indentCaseThen = 0;
    public TAlignOption selectKeywordsAlignOption;
    public TCaseOption caseKeywords;
    public TCaseOption caseIdentifier;
    public TCaseOption caseQuotedIdentifier = TCaseOption.CoNoChange;
    public TCaseOption caseFuncname;
    public TCaseOption caseDatatype = TCaseOption.CoUppercase;
    public Boolean wsPaddingOperatorArithmetic = false;
    public Boolean wsPaddingParenthesesInFunction = false;
    public Boolean wsPaddingParenthesesInExpression = false;
    public Boolean wsPaddingParenthesesOfSubQuery = false;
    public Boolean wsPaddingParenthesesInFunctionCall = false;
    public Boolean wsPaddingParenthesesOfTypename = false;
    public Boolean cteNewlineBeforeAs = false;
    public Boolean linebreakAfterDeclare = false;
    public TAlignStyle parametersStyle;
    public TLinefeedsCommaOption parametersComma;
    public Boolean beStyleFunctionLeftBEOnNewline = false;
    public Integer beStyleFunctionLeftBEIndentSize = 0;
    public Boolean beStyleFunctionRightBEOnNewline = false;
    public Integer beStyleFunctionRightBEIndentSize = 0;
    public Boolean beStyleFunctionFirstParamInNewline = false;
    public Boolean linebreakBeforeParamInExec = false;
    public TEmptyLinesOption emptyLines;
    public Boolean insertBlankLineInBatchSqls = false;
    public Boolean noEmptyLinesBetweenMultiSetStmts = false;
    public Boolean linenumberEnabled = false;
    public Boolean linenumberZeroBased = false;
    public Integer linenumberLeftMargin = 0;
    public Integer linenumberRightMargin = 0;
    public TAlignStyle functionCallParametersStyle;
    public TLinefeedsCommaOption functionCallParametersComma;
    public Boolean removeComment = false;
    public TCompactMode compactMode;
    public Integer lineWidth = 0;
    public String tabHtmlString;
    public GOutputFmt outputFmt;

    public GFmtOpt(String sessionId) {
        this.sessionId = sessionId;
    }
}
