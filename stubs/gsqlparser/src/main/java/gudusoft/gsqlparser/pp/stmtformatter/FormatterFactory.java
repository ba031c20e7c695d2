/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.pp.stmtformatter;

import gudusoft.gsqlparser.TCustomSqlStatement;
import gudusoft.gsqlparser.pp.para.GFmtOpt;
import gudusoft.gsqlparser.pp.processor.ProcessorFactory;
import gudusoft.gsqlparser.pp.stmtformatter.builder.AbstractStmtFormatterBuilder;
import gudusoft.gsqlparser.pp.stmtformatter.type.comm.AllStmtsFormatter;
import gudusoft.gsqlparser.pp.stmtformatter.type.comm.CommonStmtFormatter;

public class FormatterFactory {

    /** Supplies the builder of one statement formatter type. */
    public interface IFormatterBuilderCreator<T> {
        AbstractStmtFormatterBuilder<T> create();
    }

    public static AllStmtsFormatter createAllStmtsFormatter(GFmtOpt option) {
        return new AllStmtsFormatter(option);
    }

    /** true only for a statement without tokens */
    public static boolean isNotNeedFormat(TCustomSqlStatement stmt) {
        return stmt.getStartToken() == null;
    }

    public static <T> T createFormatter(GFmtOpt option, Class<T> type, IFormatterBuilderCreator<T> creator) {
        return creator.create().build(option);
    }

    /** Every whitespace and line break of the statement becomes one space. */
    public static CommonStmtFormatter createCompactModeStmtFormatter(GFmtOpt option) {
        CommonStmtFormatter formatter = new CommonStmtFormatter();
        formatter.setSessionId(option.sessionId);
        formatter.addSpecialProcessor(ProcessorFactory.createCombineWhitespaceAndClearReturnProcessor(option));
        return formatter;
    }

    /** capitalisation and whitespace */
    private static CommonStmtFormatter createCommonStmtFormatter(GFmtOpt option) {
        CommonStmtFormatter formatter = createCompactModeStmtFormatter(option);
        formatter.addSpecialProcessor(ProcessorFactory.createCapitalisationProcessor(option));
        return formatter;
    }

    public static CommonStmtFormatter createCreateTableStmtFormatter(GFmtOpt option) {
        return createCommonStmtFormatter(option);
    }

    public static CommonStmtFormatter createCreateViewStmtFormatter(GFmtOpt option) {
        return createCommonStmtFormatter(option);
    }

    public static CommonStmtFormatter createAlterTableStatement(GFmtOpt option) {
        return createCommonStmtFormatter(option);
    }

    public static CommonStmtFormatter createDeclareStmtFormatter(GFmtOpt option) {
        return createCommonStmtFormatter(option);
    }

    public static CommonStmtFormatter createExecuteStmtFormatter(GFmtOpt option) {
        return createCommonStmtFormatter(option);
    }

    public static CommonStmtFormatter createSetStmtFormatter(GFmtOpt option) {
        return createCommonStmtFormatter(option);
    }

    public static CommonStmtFormatter createIfStmtFormatter(GFmtOpt option) {
        return createCommonStmtFormatter(option);
    }

    public static CommonStmtFormatter createGoStmtFormatter(GFmtOpt option) {
        return createCommonStmtFormatter(option);
    }

    public static CommonStmtFormatter createReturnStmtFormatter(GFmtOpt option) {
        return createCommonStmtFormatter(option);
    }

    public static CommonStmtFormatter createPlsqlStmtFormatter(GFmtOpt option) {
        return createCommonStmtFormatter(option);
    }

    public static CommonStmtFormatter createPlsqlIfStmtFormatter(GFmtOpt option) {
        return createCommonStmtFormatter(option);
    }
}
