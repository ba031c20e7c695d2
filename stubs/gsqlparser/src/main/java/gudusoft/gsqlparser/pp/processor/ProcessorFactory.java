/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.pp.processor;

import gudusoft.gsqlparser.ETokenType;
import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.TSourceTokenList;
import gudusoft.gsqlparser.nodes.TJoinItem;
import gudusoft.gsqlparser.nodes.TParseTreeNode;
import gudusoft.gsqlparser.nodes.TResultColumn;
import gudusoft.gsqlparser.nodes.TResultColumnList;
import gudusoft.gsqlparser.pp.mediator.MediatorFactory;
import gudusoft.gsqlparser.pp.mediator.type.KeywordAlignMediator;
import gudusoft.gsqlparser.pp.para.GFmtOpt;
import gudusoft.gsqlparser.pp.para.styleenums.TAlignOption;
import gudusoft.gsqlparser.pp.para.styleenums.TAlignStyle;
import gudusoft.gsqlparser.pp.para.styleenums.TCaseOption;
import gudusoft.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;
import gudusoft.gsqlparser.pp.processor.type.comm.AbstractProcessor;
import gudusoft.gsqlparser.pp.processor.type.comm.ColumnlistCommaProcessor;
import gudusoft.gsqlparser.pp.utils.SourceTokenOperator;
import gudusoft.gsqlparser.pp.utils.SourceTokenSearcher;
import gudusoft.gsqlparser.stmt.TMergeSqlStatement;
import gudusoft.gsqlparser.stmt.TSelectSqlStatement;
import gudusoft.gsqlparser.stmt.TUpdateSqlStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Creates processors, initialised with the options and their parameters.
 */
public class ProcessorFactory {

    @SuppressWarnings("rawtypes")
    public static <T extends AbstractProcessor> T create(Class<T> type, GFmtOpt option, Object... parameters) {
        try {
            T processor = type.getDeclaredConstructor().newInstance();
            processor.init(option, parameters);
            return processor;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static CapitalisationProcessor createCapitalisationProcessor(GFmtOpt option) {
        return create(CapitalisationProcessor.class, option);
    }

    public static CombineWhitespaceProcessor createCombineWhitespaceAndClearReturnProcessor(GFmtOpt option) {
        return create(CombineWhitespaceProcessor.class, option);
    }

    public static KeyWordAlignProcessor createSelectKeyWordAlignProcessor(GFmtOpt option) {
        return create(KeyWordAlignProcessor.class, option);
    }

    public static KeyWordAlignProcessor createUpdateKeyWordAlignProcessor(GFmtOpt option) {
        return create(KeyWordAlignProcessor.class, option);
    }

    public static KeyWordAlignProcessor createMergeKeyWordAlignProcessor(GFmtOpt option) {
        return create(KeyWordAlignProcessor.class, option);
    }

    public static KeyWordNewLineProcessor createAppendNewLineBeforeReverseKeyWordProcessor(GFmtOpt option, boolean flag, String keyword) {
        return create(KeyWordNewLineProcessor.class, option, flag, keyword, true);
    }

    /** kw2 ends the keyword; the node starts after it anyway */
    public static KeyWordNewLineProcessor appendNewLineAfterAndBeforeReverseKeyWordProcessor(GFmtOpt option, boolean flag, String kw1, String kw2) {
        return create(KeyWordNewLineProcessor.class, option, flag, kw1, true);
    }

    public static KeyWordNewLineProcessor appendNewLineAfterReverseKeyWordProcessor(GFmtOpt option, boolean flag, String keyword) {
        return create(KeyWordNewLineProcessor.class, option, flag, keyword, false);
    }

    public static ColumnlistCommaProcessor createColumnlistCommaProcessor(GFmtOpt option, TLinefeedsCommaOption comma, TAlignStyle style) {
        return create(ColumnlistCommaProcessor.class, option, comma, style);
    }

    public static AlignAliasProcessor createAlignAliasProcessor(GFmtOpt option, boolean flag, TAlignStyle style) {
        return create(AlignAliasProcessor.class, option, flag, style);
    }

    public static JoinOnProcessor createJoinOnProcessor(GFmtOpt option, boolean onNewLine, boolean alignWithFrom) {
        return create(JoinOnProcessor.class, option, onNewLine, alignWithFrom);
    }

    public static CTEProcessor createCTEProcessor(GFmtOpt option, Boolean flag) {
        return create(CTEProcessor.class, option, flag);
    }

    public static DistinctKeyWordProcessor createDistinctKeyWordProcessor(GFmtOpt option, boolean flag) {
        return create(DistinctKeyWordProcessor.class, option, flag);
    }

    public static MergeTableNameProcessor createAppendLineAfterMergeTableNameProcessor(GFmtOpt option) {
        return create(MergeTableNameProcessor.class, option);
    }

    /** Nested statement lists get no layout here. */
    public static AbstractProcessor<TParseTreeNode> createStmtListProcessor(GFmtOpt option, Object parameter) {
        AbstractProcessor<TParseTreeNode> processor = new AbstractProcessor<TParseTreeNode>() {
        };
        processor.init(option, new Object[] {parameter});
        return processor;
    }

    /** Puts the token at the start of a line, after col spaces. */
    static void startLine(GFmtOpt option, TSourceToken token, int col) {
        SourceTokenOperator.removeWhitespaceAndReturnFromEnd(option, token);
        if (!SourceTokenOperator.startsLine(token)) {
            SourceTokenOperator.addBefore(option, token, SourceTokenOperator.createReturnSourceToken());
        }
        SourceTokenOperator.addBefore(option, token, SourceTokenOperator.createWhitespaceSourceToken(col));
    }

    static KeywordAlignMediator mediator(GFmtOpt option) {
        return MediatorFactory.getMediator(KeywordAlignMediator.class, option.sessionId);
    }

    /** Keywords, function names, quoted and other identifiers, each by its case option. */
    public static class CapitalisationProcessor extends AbstractProcessor<TParseTreeNode> {
        @Override
        public void process(TParseTreeNode node) {
            GFmtOpt o = getOption();
            for (int i = node.getStartToken().posinlist; i <= node.getEndToken().posinlist; i++) {
                TSourceToken t = node.getStartToken().container.get(i);
                if (t.tokentype == ETokenType.ttkeyword) {
                    t.astext = applyCase(t.astext, o.caseKeywords);
                } else if (t.tokentype == ETokenType.ttidentifier) {
                    boolean quoted = "\"[`".indexOf(t.astext.charAt(0)) >= 0;
                    t.astext = applyCase(t.astext, t.getDbObjType() == 13 ? o.caseFuncname
                            : quoted ? o.caseQuotedIdentifier : o.caseIdentifier);
                }
            }
        }

        static String applyCase(String text, TCaseOption option) {
            if (option == TCaseOption.CoUppercase) {
                return text.toUpperCase(Locale.ROOT);
            } else if (option == TCaseOption.CoLowercase) {
                return text.toLowerCase(Locale.ROOT);
            } else if (option == TCaseOption.CoInitCap && !text.isEmpty()) {
                return text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1).toLowerCase(Locale.ROOT);
            }
            return text;
        }
    }

    /** Each run of whitespace and line breaks becomes one space; the break after a -- comment stays. */
    public static class CombineWhitespaceProcessor extends AbstractProcessor<TParseTreeNode> {
        @Override
        public void process(TParseTreeNode node) {
            TSourceTokenList list = node.getStartToken().container;
            boolean inRun = false;
            for (int i = node.getStartToken().posinlist; i <= node.getEndToken().posinlist; i++) {
                TSourceToken t = list.get(i);
                if (t.tokentype != ETokenType.ttwhitespace && t.tokentype != ETokenType.ttreturn) {
                    inRun = false;
                    continue;
                }
                t.astext = SourceTokenOperator.endsSimpleComment(list, i) ? "\n" : inRun ? "" : " ";
                inRun = true;
            }
        }
    }

    /**
     * The clause keywords (select: SELECT FROM WHERE GROUP HAVING ORDER; update: UPDATE SET WHERE;
     * merge: MERGE USING ON) start lines at the statement's first column; AloRight pads before the
     * shorter ones so that all end at one column, AloLeft after them. Records that first column
     * as the level's indent.
     */
    public static class KeyWordAlignProcessor extends AbstractProcessor<TParseTreeNode> {
        @Override
        public void process(TParseTreeNode node) {
            List<TSourceToken> keywords = new ArrayList<>();
            if (node instanceof TSelectSqlStatement && !((TSelectSqlStatement) node).isCombinedQuery()) {
                TSelectSqlStatement s = (TSelectSqlStatement) node;
                keywords.addAll(Arrays.asList(s.selectToken, s.fromToken,
                        s.whereClause == null ? null : s.whereClause.getStartToken(), s.groupToken, s.havingToken, s.orderToken));
            } else if (node instanceof TUpdateSqlStatement) {
                TUpdateSqlStatement u = (TUpdateSqlStatement) node;
                keywords.addAll(Arrays.asList(u.updateToken, u.setToken, u.whereClause == null ? null : u.whereClause.getStartToken()));
            } else if (node instanceof TMergeSqlStatement) {
                TMergeSqlStatement m = (TMergeSqlStatement) node;
                keywords.addAll(Arrays.asList(m.mergeToken, m.usingToken, m.onToken));
            }
            keywords.removeIf(t -> t == null);
            int max = 0;
            for (TSourceToken k : keywords) {
                max = Math.max(max, k.astext.length());
            }
            int base = SourceTokenOperator.curColumnNumberVT(node.getStartToken());
            boolean right = getOption().selectKeywordsAlignOption != TAlignOption.AloLeft;
            for (TSourceToken k : keywords) {
                int pad = max - k.astext.length();
                if (k == node.getStartToken()) {
                    SourceTokenOperator.addBefore(getOption(), k, SourceTokenOperator.createWhitespaceSourceToken(right ? pad : 0));
                } else {
                    startLine(getOption(), k, base + (right ? pad : 0));
                }
                if (!right && pad > 0) {
                    SourceTokenOperator.removeWhitespaceAndReturnFromStart(getOption(), k.container, k.posinlist + 1);
                    SourceTokenOperator.addAfter(getOption(), k, SourceTokenOperator.createWhitespaceSourceToken(pad + 1));
                }
            }
            mediator(getOption()).addIndentLevelItem(node.getStartToken(), base);
        }
    }

    /**
     * Parameters: flag, keyword, before. The keyword, searched back from the node's start, starts
     * a line at the level's indent (when "before") unless it already starts one; with the flag the
     * node also starts a new line after the keyword, indentLen deeper.
     */
    public static class KeyWordNewLineProcessor extends AbstractProcessor<TParseTreeNode> {
        @Override
        public void process(TParseTreeNode node) {
            TSourceToken keyword = SourceTokenSearcher.backforwardSearch(node.getStartToken(), 5, getParameter(String.class, 1));
            if (keyword == null) {
                return;
            }
            int indent = mediator(getOption()).getCurLevelIndentLen();
            if (Boolean.TRUE.equals(getParameter(Boolean.class, 2)) && !SourceTokenOperator.startsLine(keyword)) {
                startLine(getOption(), keyword, indent);
            }
            TSourceToken first = node.getStartToken();
            if (Boolean.TRUE.equals(getParameter(Boolean.class, 0)) && first != keyword && !SourceTokenOperator.startsLine(first)) {
                startLine(getOption(), first, indent + getOption().indentLen);
            }
        }
    }

    /** Parameters: flag, style. With the flag and AsStacked the select list's aliases start at one column. */
    public static class AlignAliasProcessor extends AbstractProcessor<TParseTreeNode> {
        @Override
        public void process(TParseTreeNode node) {
            if (!Boolean.TRUE.equals(getParameter(Boolean.class, 0)) || getParameter(TAlignStyle.class, 1) != TAlignStyle.AsStacked) {
                return;
            }
            TResultColumnList columns = (TResultColumnList) node;
            List<TSourceToken> aliases = new ArrayList<>();
            List<Integer> columnNumbers = new ArrayList<>();
            int max = 0;
            for (int i = 0; i < columns.size(); i++) {
                TResultColumn column = columns.getResultColumn(i);
                if (column.getAliasClause() != null) {
                    TSourceToken alias = column.getAliasClause().getStartToken();
                    SourceTokenOperator.removeWhitespaceAndReturnFromEnd(getOption(), alias);
                    int col = SourceTokenOperator.curColumnNumberVT(alias);
                    aliases.add(alias);
                    columnNumbers.add(col);
                    max = Math.max(max, col);
                }
            }
            for (int i = 0; i < aliases.size(); i++) {
                SourceTokenOperator.addBefore(getOption(), aliases.get(i),
                        SourceTokenOperator.createWhitespaceSourceToken(max - columnNumbers.get(i) + 1));
            }
        }
    }

    /**
     * Parameters: onNewLine, alignWithFrom. Each join starts a line at the first table's column
     * (FROM's with alignWithFrom); with onNewLine, ON starts a line indentLen deeper.
     */
    public static class JoinOnProcessor extends AbstractProcessor<TParseTreeNode> {
        @Override
        public void process(TParseTreeNode node) {
            TJoinItem join = (TJoinItem) node;
            int col = SourceTokenOperator.curColumnNumberVT(Boolean.TRUE.equals(getParameter(Boolean.class, 1))
                    ? join.fromToken : join.firstTable.getStartToken());
            startLine(getOption(), join.getStartToken(), col);
            if (Boolean.TRUE.equals(getParameter(Boolean.class, 0)) && join.onToken != null) {
                startLine(getOption(), join.onToken, col + getOption().indentLen);
            }
        }
    }

    /** With the flag, a line break before each CTE's AS. */
    public static class CTEProcessor extends AbstractProcessor<TParseTreeNode> {
        @Override
        public void process(TParseTreeNode node) {
            if (node instanceof TSelectSqlStatement && Boolean.TRUE.equals(getParameter(Boolean.class, 0))) {
                int col = SourceTokenOperator.curColumnNumberVT(node.getStartToken());
                for (TSourceToken as : ((TSelectSqlStatement) node).cteAsTokens) {
                    startLine(getOption(), as, col);
                }
            }
        }
    }

    /** With the flag, a line break after DISTINCT. */
    public static class DistinctKeyWordProcessor extends AbstractProcessor<TParseTreeNode> {
        @Override
        public void process(TParseTreeNode node) {
            if (node instanceof TSelectSqlStatement && ((TSelectSqlStatement) node).distinctToken != null
                    && Boolean.TRUE.equals(getParameter(Boolean.class, 0))) {
                TSourceToken distinct = ((TSelectSqlStatement) node).distinctToken;
                TSourceToken next = distinct.nextSolidToken();
                startLine(getOption(), next, SourceTokenOperator.curColumnNumberVT(distinct));
            }
        }
    }

    /** USING starts a line at MERGE's column unless it already starts one. */
    public static class MergeTableNameProcessor extends AbstractProcessor<TParseTreeNode> {
        @Override
        public void process(TParseTreeNode node) {
            TMergeSqlStatement merge = (TMergeSqlStatement) node;
            if (!SourceTokenOperator.startsLine(merge.usingToken)) {
                startLine(getOption(), merge.usingToken, SourceTokenOperator.curColumnNumberVT(merge.mergeToken));
            }
        }
    }
}
