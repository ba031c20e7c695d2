/*
 * Exposes formatter settings kept as plain fields on a wrapped BxmGFmtOpt as JavaBeans getter, is
 * and setter pairs, so code that works by property names can read and change them. Each accessor
 * forwards directly to one matching field of the single object held in bxmGFmtOpt, with no
 * caching, copying or validation. A setter therefore changes that shared object, and every other
 * holder of the same reference sees the change. setBxmGFmtOpt must run with a non-null object
 * before any other accessor, since each one dereferences that field.
 */
package bxm.parser.formatter;

import gudusoft.gsqlparser.pp.para.styleenums.TAlignOption;
import gudusoft.gsqlparser.pp.para.styleenums.TAlignStyle;
import gudusoft.gsqlparser.pp.para.styleenums.TCaseOption;
import gudusoft.gsqlparser.pp.para.styleenums.TCompactMode;
import gudusoft.gsqlparser.pp.para.styleenums.TEmptyLinesOption;
import gudusoft.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;

/**
 * Bean-style accessors for the SQL formatter options held in {@link BxmGFmtOpt}.
 */
public class SqlFormatterOptionMap {

    /**
     * The one option object that every accessor below reads and writes; it starts null and is held
     * by reference, so the caller who passed it in sees each change made through this class.
     */
    private BxmGFmtOpt bxmGFmtOpt;

    /**
     * Returns the same instance that was stored, so edits made through it and edits made through
     * this class's setters land in one object.
     */
    public BxmGFmtOpt getBxmGFmtOpt() {
        return bxmGFmtOpt;
    }
    public void setBxmGFmtOpt(BxmGFmtOpt bxmGFmtOpt) {
        // Stores the reference as given; passing null makes every other accessor throw
        // NullPointerException until a non-null object is set again.
        this.bxmGFmtOpt = bxmGFmtOpt;
    }

    public boolean isOpearateSourceToken() {
        // Primitive boolean properties use the is prefix because JavaBeans introspection pairs isX
        // only with a primitive boolean; the boxed Boolean properties further down use get
        // instead.
        return bxmGFmtOpt.opearateSourceToken;
    }
    public void setOpearateSourceToken(boolean opearateSourceToken) {
        // Like every setter here, writes straight through to the wrapped object with no check,
        // event or undo, so the last call for a field wins.
        this.bxmGFmtOpt.opearateSourceToken = opearateSourceToken;
    }

    // ------- SELECT -------

    // ## Options applied on select list
    //   This section demonstrate the format options used to format select list.
    public TAlignStyle getSelectColumnlistStyle() {
        // Returns whatever TAlignStyle constant was last stored in the wrapped field, or that
        // object's initial value if nothing was set through this class.
        return bxmGFmtOpt.selectColumnlistStyle;
    }
    public void setSelectColumnlistStyle(TAlignStyle selectColumnlistStyle) {
        this.bxmGFmtOpt.selectColumnlistStyle = selectColumnlistStyle;
    }

    public TLinefeedsCommaOption getSelectColumnlistComma() {
        // The comma option is a separate field from the select list style above, so changing one
        // leaves the other as it was.
        return bxmGFmtOpt.selectColumnlistComma;
    }
    public void setSelectColumnlistComma(TLinefeedsCommaOption selectColumnlistComma) {
        this.bxmGFmtOpt.selectColumnlistComma = selectColumnlistComma;
    }

    /**
     * A primitive boolean return cannot be null, unlike the boxed Boolean properties later in the
     * class, which return null whenever the wrapped field holds null.
     */
    public boolean isSelectItemInNewLine() {
        return bxmGFmtOpt.selectItemInNewLine;
    }
    public void setSelectItemInNewLine(boolean selectItemInNewLine) {
        this.bxmGFmtOpt.selectItemInNewLine = selectItemInNewLine;
    }

    public boolean isAlignAliasInSelectList() {
        return bxmGFmtOpt.alignAliasInSelectList;
    }
    public void setAlignAliasInSelectList(boolean alignAliasInSelectList) {
        this.bxmGFmtOpt.alignAliasInSelectList = alignAliasInSelectList;
    }

    /**
     * Reads a single flag field; nothing in this class ties it to the other select list options
     * around it.
     */
    public boolean isTreatDistinctAsVirtualColumn() {
        return bxmGFmtOpt.treatDistinctAsVirtualColumn;
    }
    public void setTreatDistinctAsVirtualColumn(boolean treatDistinctAsVirtualColumn) {
        this.bxmGFmtOpt.treatDistinctAsVirtualColumn = treatDistinctAsVirtualColumn;
    }

    // ## Options applied on FROM clause
    //   This section demonstrate the format options used to format FROM clause.
    public TAlignStyle getSelectFromclauseStyle() {
        // FROM clause settings follow the same shape as the select list: an align style, a comma
        // option and a new-line flag, each kept in its own field.
        return bxmGFmtOpt.selectFromclauseStyle;
    }
    public void setSelectFromclauseStyle(TAlignStyle selectFromclauseStyle) {
        this.bxmGFmtOpt.selectFromclauseStyle = selectFromclauseStyle;
    }

    public TLinefeedsCommaOption getSelectFromclauseComma() {
        return bxmGFmtOpt.selectFromclauseComma;
    }
    public void setSelectFromclauseComma(TLinefeedsCommaOption selectFromclauseComma) {
        this.bxmGFmtOpt.selectFromclauseComma = selectFromclauseComma;
    }

    public boolean isFromClauseInNewLine() {
        // The property name comes from the method name, so this one is fromClauseInNewLine,
        // without the select prefix its neighbours carry; property binders must use that exact
        // name.
        return bxmGFmtOpt.fromClauseInNewLine;
    }
    public void setFromClauseInNewLine(boolean fromClauseInNewLine) {
        this.bxmGFmtOpt.fromClauseInNewLine = fromClauseInNewLine;
    }

    public boolean isSelectFromclauseJoinOnInNewline() {
        return bxmGFmtOpt.selectFromclauseJoinOnInNewline;
    }
    public void setSelectFromclauseJoinOnInNewline(boolean selectFromclauseJoinOnInNewline) {
        this.bxmGFmtOpt.selectFromclauseJoinOnInNewline = selectFromclauseJoinOnInNewline;
    }

    public boolean isAlignJoinWithFromKeyword() {
        // Stored independently of selectFromclauseJoinOnInNewline; setting both true or both false
        // is simply recorded, with no resolution between them here.
        return bxmGFmtOpt.alignJoinWithFromKeyword;
    }
    public void setAlignJoinWithFromKeyword(boolean alignJoinWithFromKeyword) {
        this.bxmGFmtOpt.alignJoinWithFromKeyword = alignJoinWithFromKeyword;
    }

    // ## WHERE clause
    public boolean isAndOrUnderWhere() {
        // The WHERE section has one primitive boolean flag here, so it uses the isAndOrUnderWhere
        // and setAndOrUnderWhere pair.
        return bxmGFmtOpt.andOrUnderWhere;
    }
    public void setAndOrUnderWhere(boolean andOrUnderWhere) {
        this.bxmGFmtOpt.andOrUnderWhere = andOrUnderWhere;
    }


    // ------- INSERT -------
    // ## Options applied on INSERT statement
    //   This section demonstrate the format options used to format INSERT statement.
    public TAlignStyle getInsertColumnlistStyle() {
        return bxmGFmtOpt.insertColumnlistStyle;
    }
    public void setInsertColumnlistStyle(TAlignStyle insertColumnlistStyle) {
        this.bxmGFmtOpt.insertColumnlistStyle = insertColumnlistStyle;
    }

    public TAlignStyle getInsertValuelistStyle() {
        // INSERT column lists and value lists use two separate TAlignStyle fields, so the two
        // lists can be given different styles.
        return bxmGFmtOpt.insertValuelistStyle;
    }
    public void setInsertValuelistStyle(TAlignStyle insertValuelistStyle) {
        this.bxmGFmtOpt.insertValuelistStyle = insertValuelistStyle;
    }

    // ------- CREATE TABLE -------
    // ## Options applied on CREATE TABLE statement

    public boolean isBeStyleCreatetableLeftBEOnNewline() {
        // These CREATE TABLE flags are primitive booleans, while the function and block flags
        // later use Boolean; binders must use isX here and getX there.
        return bxmGFmtOpt.beStyleCreatetableLeftBEOnNewline;
    }
    public void setBeStyleCreatetableLeftBEOnNewline(boolean beStyleCreatetableLeftBEOnNewline) {
        this.bxmGFmtOpt.beStyleCreatetableLeftBEOnNewline = beStyleCreatetableLeftBEOnNewline;
    }

    public boolean isBeStyleCreatetableRightBEOnNewline() {
        return bxmGFmtOpt.beStyleCreatetableRightBEOnNewline;
    }
    public void setBeStyleCreatetableRightBEOnNewline(boolean beStyleCreatetableRightBEOnNewline) {
        this.bxmGFmtOpt.beStyleCreatetableRightBEOnNewline = beStyleCreatetableRightBEOnNewline;
    }

    public boolean isCreatetableListitemInNewLine() {
        return bxmGFmtOpt.createtableListitemInNewLine;
    }
    public void setCreatetableListitemInNewLine(boolean createtableListitemInNewLine) {
        this.bxmGFmtOpt.createtableListitemInNewLine = createtableListitemInNewLine;
    }

    public TAlignOption getCreatetableFieldlistAlignOption() {
        // Uses TAlignOption, a different enum from the TAlignStyle used by the list style
        // properties, so a value of one type cannot be passed to the other.
        return bxmGFmtOpt.createtableFieldlistAlignOption;
    }
    public void setCreatetableFieldlistAlignOption(TAlignOption createtableFieldlistAlignOption) {
        this.bxmGFmtOpt.createtableFieldlistAlignOption = createtableFieldlistAlignOption;
    }

     //------- output options --------
    public TLinefeedsCommaOption getDefaultCommaOption() {
        // The default comma option and default align type share their enum types with the
        // per-clause options above, but this class stores them apart and copies no default into
        // any per-clause field.
        return bxmGFmtOpt.defaultCommaOption;
    }
    public void setDefaultCommaOption(TLinefeedsCommaOption defaultCommaOption) {
        this.bxmGFmtOpt.defaultCommaOption = defaultCommaOption;
    }

    public TAlignStyle getDefaultAligntype() {
        return bxmGFmtOpt.defaultAligntype;
    }
    public void setDefaultAligntype(TAlignStyle defaultAligntype) {
        this.bxmGFmtOpt.defaultAligntype = defaultAligntype;
    }

    public Integer getIndentLen() {
        // From here on most properties are boxed Integer or Boolean; a null argument is stored
        // only if the wrapped field is itself boxed, otherwise unboxing throws
        // NullPointerException inside the setter.
        return bxmGFmtOpt.indentLen;
    }
    public void setIndentLen(Integer indentLen) {
        // No range check is made, so an indent length of 0 or -2 reaches the wrapped object
        // unchanged.
        this.bxmGFmtOpt.indentLen = indentLen;
    }

    public Boolean getUseTab() {
        return bxmGFmtOpt.useTab;
    }
    public void setUseTab(Boolean useTab) {
        // useTab and tabSize are separate fields and this class keeps no link between them;
        // setting one leaves the other at its last value.
        this.bxmGFmtOpt.useTab = useTab;
    }

    public Integer getTabSize() {
        return bxmGFmtOpt.tabSize;
    }
    public void setTabSize(Integer tabSize) {
        this.bxmGFmtOpt.tabSize = tabSize;
    }

    //------- procedure options---------
    public Integer getBeStyleFunctionBodyIndent() {
        // Procedure body and block indents are stored as given; the class neither compares them
        // with indentLen nor derives one from another.
        return bxmGFmtOpt.beStyleFunctionBodyIndent;
    }
    public void setBeStyleFunctionBodyIndent(Integer beStyleFunctionBodyIndent) {
        this.bxmGFmtOpt.beStyleFunctionBodyIndent = beStyleFunctionBodyIndent;
    }

    public Boolean getBeStyleBlockLeftBEOnNewline() {
        return bxmGFmtOpt.beStyleBlockLeftBEOnNewline;
    }
    public void setBeStyleBlockLeftBEOnNewline(Boolean beStyleBlockLeftBEOnNewline) {
        // Left and right block settings are independent fields, so setting the left one does not
        // change beBlockRight values or the general block indent.
        this.bxmGFmtOpt.beStyleBlockLeftBEOnNewline = beStyleBlockLeftBEOnNewline;
    }

    public Integer getBeStyleBlockLeftBEIndentSize() {
        return bxmGFmtOpt.beStyleBlockLeftBEIndentSize;
    }
    public void setBeStyleBlockLeftBEIndentSize(Integer beStyleBlockLeftBEIndentSize) {
        this.bxmGFmtOpt.beStyleBlockLeftBEIndentSize = beStyleBlockLeftBEIndentSize;
    }

    public Integer getBeStyleBlockRightBEIndentSize() {
        return bxmGFmtOpt.beStyleBlockRightBEIndentSize;
    }
    public void setBeStyleBlockRightBEIndentSize(Integer beStyleBlockRightBEIndentSize) {
        this.bxmGFmtOpt.beStyleBlockRightBEIndentSize = beStyleBlockRightBEIndentSize;
    }

    public Integer getBeStyleBlockIndentSize() {
        return bxmGFmtOpt.beStyleBlockIndentSize;
    }
    public void setBeStyleBlockIndentSize(Integer beStyleBlockIndentSize) {
        this.bxmGFmtOpt.beStyleBlockIndentSize = beStyleBlockIndentSize;
    }

    public Integer getBeStyleIfElseSingleStmtIndentSize() {
        // An Integer count stored without bounds; for example a value of 0 is written as 0 and
        // null follows the boxing rule noted at getIndentLen.
        return bxmGFmtOpt.beStyleIfElseSingleStmtIndentSize;
    }
    public void setBeStyleIfElseSingleStmtIndentSize(Integer beStyleIfElseSingleStmtIndentSize) {
        this.bxmGFmtOpt.beStyleIfElseSingleStmtIndentSize = beStyleIfElseSingleStmtIndentSize;
    }

    //------- CASE Statement -------
    public Boolean getCaseWhenThenInSameLine() {
        // CASE settings mix a Boolean flag with two Integer indents, each accessor reaching only
        // its own field.
        return bxmGFmtOpt.caseWhenThenInSameLine;
    }
    public void setCaseWhenThenInSameLine(Boolean caseWhenThenInSameLine) {
        this.bxmGFmtOpt.caseWhenThenInSameLine = caseWhenThenInSameLine;
    }

    public Integer getIndentCaseFromSwitch() {
        return bxmGFmtOpt.indentCaseFromSwitch;
    }
    public void setIndentCaseFromSwitch(Integer indentCaseFromSwitch) {
        this.bxmGFmtOpt.indentCaseFromSwitch = indentCaseFromSwitch;
    }

    public Integer getIndentCaseThen() {
        return bxmGFmtOpt.indentCaseThen;
    }
    public void setIndentCaseThen(Integer indentCaseThen) {
        this.bxmGFmtOpt.indentCaseThen = indentCaseThen;
    }

    public TAlignOption getSelectKeywordsAlignOption() {
        // Headings in this class only group code; this accessor, like the rest, reads or writes
        // just its own field of the wrapped object.
        return bxmGFmtOpt.selectKeywordsAlignOption;
    }
    public void setSelectKeywordsAlignOption(TAlignOption selectKeywordsAlignOption) {
        this.bxmGFmtOpt.selectKeywordsAlignOption = selectKeywordsAlignOption;
    }

    public TCaseOption getCaseKeywords() {
        // The case properties from here take TCaseOption values, one field per token kind, so
        // setting keywords leaves identifiers, function names and data types unchanged.
        return bxmGFmtOpt.caseKeywords;
    }
    public void setCaseKeywords(TCaseOption caseKeywords) {
        this.bxmGFmtOpt.caseKeywords = caseKeywords;
    }

    public TCaseOption getCaseIdentifier() {
        return bxmGFmtOpt.caseIdentifier;
    }
    public void setCaseIdentifier(TCaseOption caseIdentifier) {
        this.bxmGFmtOpt.caseIdentifier = caseIdentifier;
    }

    public TCaseOption getCaseQuotedIdentifier() {
        // Quoted identifiers have a field apart from plain identifiers, so the two can be given
        // different TCaseOption values.
        return bxmGFmtOpt.caseQuotedIdentifier;
    }
    public void setCaseQuotedIdentifier(TCaseOption caseQuotedIdentifier) {
        this.bxmGFmtOpt.caseQuotedIdentifier = caseQuotedIdentifier;
    }

    public TCaseOption getCaseFuncname() {
        return bxmGFmtOpt.caseFuncname;
    }
    public void setCaseFuncname(TCaseOption caseFuncname) {
        this.bxmGFmtOpt.caseFuncname = caseFuncname;
    }

    public TCaseOption getCaseDatatype() {
        return bxmGFmtOpt.caseDatatype;
    }
    public void setCaseDatatype(TCaseOption caseDatatype) {
        this.bxmGFmtOpt.caseDatatype = caseDatatype;
    }

    //------- Whitespace Options Applied ------

    public Boolean getWsPaddingOperatorArithmetic() {
        // Each whitespace padding flag is its own Boolean field; turning on padding for one
        // parenthesis kind does not affect the other kinds.
        return bxmGFmtOpt.wsPaddingOperatorArithmetic;
    }
    public void setWsPaddingOperatorArithmetic(Boolean wsPaddingOperatorArithmetic) {
        this.bxmGFmtOpt.wsPaddingOperatorArithmetic = wsPaddingOperatorArithmetic;
    }

    public Boolean getWsPaddingParenthesesInFunction() {
        return bxmGFmtOpt.wsPaddingParenthesesInFunction;
    }
    public void setWsPaddingParenthesesInFunction(Boolean wsPaddingParenthesesInFunction) {
        this.bxmGFmtOpt.wsPaddingParenthesesInFunction = wsPaddingParenthesesInFunction;
    }

    public Boolean getWsPaddingParenthesesInExpression() {
        return bxmGFmtOpt.wsPaddingParenthesesInExpression;
    }
    public void setWsPaddingParenthesesInExpression(Boolean wsPaddingParenthesesInExpression) {
        this.bxmGFmtOpt.wsPaddingParenthesesInExpression = wsPaddingParenthesesInExpression;
    }

    public Boolean getWsPaddingParenthesesOfSubQuery() {
        return bxmGFmtOpt.wsPaddingParenthesesOfSubQuery;
    }
    public void setWsPaddingParenthesesOfSubQuery(Boolean wsPaddingParenthesesOfSubQuery) {
        this.bxmGFmtOpt.wsPaddingParenthesesOfSubQuery = wsPaddingParenthesesOfSubQuery;
    }

    public Boolean getWsPaddingParenthesesInFunctionCall() {
        // Kept apart from wsPaddingParenthesesInFunction above; the two names are similar but each
        // writes a different field.
        return bxmGFmtOpt.wsPaddingParenthesesInFunctionCall;
    }
    public void setWsPaddingParenthesesInFunctionCall(Boolean wsPaddingParenthesesInFunctionCall) {
        this.bxmGFmtOpt.wsPaddingParenthesesInFunctionCall = wsPaddingParenthesesInFunctionCall;
    }

    public Boolean getWsPaddingParenthesesOfTypename() {
        return bxmGFmtOpt.wsPaddingParenthesesOfTypename;
    }
    public void setWsPaddingParenthesesOfTypename(Boolean wsPaddingParenthesesOfTypename) {
        this.bxmGFmtOpt.wsPaddingParenthesesOfTypename = wsPaddingParenthesesOfTypename;
    }

    //-------- Common Table Expression --------
    public Boolean getCteNewlineBeforeAs() {
        // A Boolean flag for common table expressions stored as given; nothing here ties it to
        // linebreakAfterDeclare below.
        return bxmGFmtOpt.cteNewlineBeforeAs;
    }
    public void setCteNewlineBeforeAs(Boolean cteNewlineBeforeAs) {
        this.bxmGFmtOpt.cteNewlineBeforeAs = cteNewlineBeforeAs;
    }

    public Boolean getLinebreakAfterDeclare() {
        return bxmGFmtOpt.linebreakAfterDeclare;
    }
    public void setLinebreakAfterDeclare(Boolean linebreakAfterDeclare) {
        this.bxmGFmtOpt.linebreakAfterDeclare = linebreakAfterDeclare;
    }

    //------- stored procedure ---------
    public TAlignStyle getParametersStyle() {
        // Procedure parameters and function-call parameters keep separate style and comma fields,
        // so setting this pair leaves functionCallParametersStyle and functionCallParametersComma
        // unchanged.
        return bxmGFmtOpt.parametersStyle;
    }
    public void setParametersStyle(TAlignStyle parametersStyle) {
        this.bxmGFmtOpt.parametersStyle = parametersStyle;
    }

    public TLinefeedsCommaOption getParametersComma() {
        return bxmGFmtOpt.parametersComma;
    }
    public void setParametersComma(TLinefeedsCommaOption parametersComma) {
        this.bxmGFmtOpt.parametersComma = parametersComma;
    }

    public Boolean getBeStyleFunctionLeftBEOnNewline() {
        // The function settings run in left and right pairs, each pair a Boolean flag plus an
        // Integer indent, and all four fields are set one by one.
        return bxmGFmtOpt.beStyleFunctionLeftBEOnNewline;
    }
    public void setBeStyleFunctionLeftBEOnNewline(Boolean beStyleFunctionLeftBEOnNewline) {
        this.bxmGFmtOpt.beStyleFunctionLeftBEOnNewline = beStyleFunctionLeftBEOnNewline;
    }

    public Integer getBeStyleFunctionLeftBEIndentSize() {
        return bxmGFmtOpt.beStyleFunctionLeftBEIndentSize;
    }
    public void setBeStyleFunctionLeftBEIndentSize(Integer beStyleFunctionLeftBEIndentSize) {
        this.bxmGFmtOpt.beStyleFunctionLeftBEIndentSize = beStyleFunctionLeftBEIndentSize;
    }

    public Boolean getBeStyleFunctionRightBEOnNewline() {
        return bxmGFmtOpt.beStyleFunctionRightBEOnNewline;
    }
    public void setBeStyleFunctionRightBEOnNewline(Boolean beStyleFunctionRightBEOnNewline) {
        this.bxmGFmtOpt.beStyleFunctionRightBEOnNewline = beStyleFunctionRightBEOnNewline;
    }

    public Integer getBeStyleFunctionRightBEIndentSize() {
        return bxmGFmtOpt.beStyleFunctionRightBEIndentSize;
    }
    public void setBeStyleFunctionRightBEIndentSize(Integer beStyleFunctionRightBEIndentSize) {
        this.bxmGFmtOpt.beStyleFunctionRightBEIndentSize = beStyleFunctionRightBEIndentSize;
    }

    public Boolean getBeStyleFunctionFirstParamInNewline() {
        // Stored without reference to parametersStyle; a true flag here and any style above are
        // both simply recorded.
        return bxmGFmtOpt.beStyleFunctionFirstParamInNewline;
    }
    public void setBeStyleFunctionFirstParamInNewline(Boolean beStyleFunctionFirstParamInNewline) {
        this.bxmGFmtOpt.beStyleFunctionFirstParamInNewline = beStyleFunctionFirstParamInNewline;
    }

    public Boolean getLinebreakBeforeParamInExec() {
        return bxmGFmtOpt.linebreakBeforeParamInExec;
    }
    public void setLinebreakBeforeParamInExec(Boolean linebreakBeforeParamInExec) {
        this.bxmGFmtOpt.linebreakBeforeParamInExec = linebreakBeforeParamInExec;
    }

    //------- Empty Lines ------------

    public TEmptyLinesOption getEmptyLines() {
        // Holds a TEmptyLinesOption enum value, separate from the two Boolean empty-line flags
        // that follow.
        return bxmGFmtOpt.emptyLines;
    }
    public void setEmptyLines(TEmptyLinesOption emptyLines) {
        this.bxmGFmtOpt.emptyLines = emptyLines;
    }


    public Boolean getInsertBlankLineInBatchSqls() {
        return bxmGFmtOpt.insertBlankLineInBatchSqls;
    }
    public void setInsertBlankLineInBatchSqls(Boolean insertBlankLineInBatchSqls) {
        this.bxmGFmtOpt.insertBlankLineInBatchSqls = insertBlankLineInBatchSqls;
    }

    public Boolean getNoEmptyLinesBetweenMultiSetStmts() {
        // This flag and insertBlankLineInBatchSqls are both simply stored; the class does not
        // resolve the two against each other.
        return bxmGFmtOpt.noEmptyLinesBetweenMultiSetStmts;
    }
    public void setNoEmptyLinesBetweenMultiSetStmts(Boolean noEmptyLinesBetweenMultiSetStmts) {
        this.bxmGFmtOpt.noEmptyLinesBetweenMultiSetStmts = noEmptyLinesBetweenMultiSetStmts;
    }

    // ---------- LineNumber ----------
    public Boolean getLinenumberEnabled() {
        // Line number settings are four independent fields, so enabling numbering here does not
        // set the zero-based flag or either margin.
        return bxmGFmtOpt.linenumberEnabled;
    }
    public void setLinenumberEnabled(Boolean linenumberEnabled) {
        this.bxmGFmtOpt.linenumberEnabled = linenumberEnabled;
    }

    public Boolean getLinenumberZeroBased() {
        return bxmGFmtOpt.linenumberZeroBased;
    }
    public void setLinenumberZeroBased(Boolean linenumberZeroBased) {
        this.bxmGFmtOpt.linenumberZeroBased = linenumberZeroBased;
    }

    public Integer getLinenumberLeftMargin() {
        // Left and right margins are unchecked Integer fields, so a margin of 0 is stored as 0 and
        // a negative value is kept as is.
        return bxmGFmtOpt.linenumberLeftMargin;
    }
    public void setLinenumberLeftMargin(Integer linenumberLeftMargin) {
        this.bxmGFmtOpt.linenumberLeftMargin = linenumberLeftMargin;
    }

    public Integer getLinenumberRightMargin() {
        return bxmGFmtOpt.linenumberRightMargin;
    }
    public void setLinenumberRightMargin(Integer linenumberRightMargin) {
        this.bxmGFmtOpt.linenumberRightMargin = linenumberRightMargin;
    }

    //-------- Function Call -----------
    public TAlignStyle getFunctionCallParametersStyle() {
        // Uses the same enum types as the procedure parameter pair above but different fields of
        // the wrapped object.
        return bxmGFmtOpt.functionCallParametersStyle;
    }
    public void setFunctionCallParametersStyle(TAlignStyle functionCallParametersStyle) {
        this.bxmGFmtOpt.functionCallParametersStyle = functionCallParametersStyle;
    }

    public TLinefeedsCommaOption getFunctionCallParametersComma() {
        return bxmGFmtOpt.functionCallParametersComma;
    }
    public void setFunctionCallParametersComma(TLinefeedsCommaOption functionCallParametersComma) {
        this.bxmGFmtOpt.functionCallParametersComma = functionCallParametersComma;
    }

    //------------- Comment -------------
    public Boolean getRemoveComment() {
        // Stored as a Boolean field only; this class removes nothing from any text itself.
        return bxmGFmtOpt.removeComment;
    }
    public void setRemoveComment(Boolean removeComment) {
        this.bxmGFmtOpt.removeComment = removeComment;
    }

    //-------------- Compact Mode -----------
    public TCompactMode getCompactMode() {
        // Holds a TCompactMode value as given, next to lineWidth, which is a separate field.
        return bxmGFmtOpt.compactMode;
    }
    public void setCompactMode(TCompactMode compactMode) {
        this.bxmGFmtOpt.compactMode = compactMode;
    }


    public Integer getLineWidth() {
        // Stored without bounds, so a width of 0 or below reaches the wrapped object unchanged.
        return bxmGFmtOpt.lineWidth;
    }
    public void setLineWidth(Integer lineWidth) {
        this.bxmGFmtOpt.lineWidth = lineWidth;
    }

    // ---- HTML ----
    public String getTabHtmlString() {
        // A String property stored as given, with no trimming or escaping applied here, and null
        // accepted.
        return bxmGFmtOpt.tabHtmlString;
    }
    public void setTabHtmlString(String tabHtmlString) {
        this.bxmGFmtOpt.tabHtmlString = tabHtmlString;
    }


    public TCaseOption getCaseTableName() {
        return bxmGFmtOpt.caseTableName;
    }
    /**
     * The parameter name differs from the property name, but JavaBeans introspection derives
     * caseTableName from the method name alone, so binding by name still works.
     */
    public void setCaseTableName(TCaseOption tCaseOption) {
        this.bxmGFmtOpt.caseTableName= tCaseOption;
    }

    public TCaseOption getCaseColumnName() {
        return bxmGFmtOpt.caseColumnName;
    }
    public void setCaseColumnName(TCaseOption tCaseOption) {
        // Writes caseColumnName only; table name, table alias and column alias case each keep
        // their own field.
        this.bxmGFmtOpt.caseColumnName= tCaseOption;
    }

    public TCaseOption getCaseTableAlias() {
        return bxmGFmtOpt.caseTableAlias;
    }
    public void setCaseTableAlias(TCaseOption tCaseOption) {
        this.bxmGFmtOpt.caseTableAlias= tCaseOption;
    }

    public TCaseOption getCaseColumnAlias() {
        return bxmGFmtOpt.caseColumnAlias;
    }
    public void setCaseColumnAlias(TCaseOption tCaseOption) {
        this.bxmGFmtOpt.caseColumnAlias= tCaseOption;
    }

    //--------- INSERT INTO ---------
    public Integer getIndentInsertComma() {
        // INSERT comma indent, UPDATE comma indent and MERGE indent are three unrelated Integer
        // fields with no shared default or range applied here.
        return bxmGFmtOpt.indentInsertComma;
    }
    public void setIndentInsertComma(Integer indentInsertComma) {
        this.bxmGFmtOpt.indentInsertComma = indentInsertComma;
    }

    //------ Update ------
    public Integer getIndentUpdateComma() {
        return bxmGFmtOpt.indentUpdateComma;
    }
    public void setIndentUpdateComma(Integer indentUpdateComma) {
        this.bxmGFmtOpt.indentUpdateComma = indentUpdateComma;
    }

    //------- MERGE -------
    public Integer getIndentMerge() {
        return bxmGFmtOpt.indentMerge;
    }
    public void setIndentMerge(Integer indentMerge) {
        // Last of the forwarding setters; like the others it assigns a single field and returns
        // nothing.
        this.bxmGFmtOpt.indentMerge = indentMerge;
    }
}
