/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.pp.stmtformatter.builder.comm;

import gudusoft.gsqlparser.pp.para.GFmtOpt;
import gudusoft.gsqlparser.pp.processor.ProcessorFactory;
import gudusoft.gsqlparser.pp.stmtformatter.builder.AbstractStmtFormatterBuilder;
import gudusoft.gsqlparser.pp.stmtformatter.type.comm.SelectStmtFormatter;

/**
 * The default select formatter: capitalisation, whitespace, keyword align, stacked items, FROM,
 * GROUP BY and ORDER BY lists, and WHERE on a new line.
 */
public class SelectStmtFormatterBuilder extends AbstractStmtFormatterBuilder<SelectStmtFormatter> {

    @Override
    public SelectStmtFormatter build(GFmtOpt option) {
        SelectStmtFormatter formatter = new SelectStmtFormatter();
        formatter.setSessionId(option.sessionId);
        formatter.addSpecialProcessor(ProcessorFactory.createCapitalisationProcessor(option));
        formatter.addSpecialProcessor(ProcessorFactory.createCombineWhitespaceAndClearReturnProcessor(option));
        formatter.addSpecialProcessor(ProcessorFactory.createSelectKeyWordAlignProcessor(option));
        formatter.addItemListProcessor(ProcessorFactory.createColumnlistCommaProcessor(option, option.selectColumnlistComma, option.selectColumnlistStyle));
        formatter.addTableClauseProcessor(ProcessorFactory.createColumnlistCommaProcessor(option, option.selectFromclauseComma, option.selectFromclauseStyle));
        formatter.addGroupByClauseProcessor(ProcessorFactory.createColumnlistCommaProcessor(option, option.selectColumnlistComma, option.selectColumnlistStyle));
        formatter.addOrderByClauseProcessor(ProcessorFactory.createColumnlistCommaProcessor(option, option.selectColumnlistComma, option.selectColumnlistStyle));
        formatter.addWhereClauseProcessor(ProcessorFactory.createAppendNewLineBeforeReverseKeyWordProcessor(option, true, "where"));
        return formatter;
    }
}
