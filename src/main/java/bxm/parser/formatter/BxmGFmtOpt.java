/*
 * Extends the library's GFmtOpt formatting options with case rules for table and column names and
 * aliases, extra comma and MERGE indent widths, and the database vendor name that selects the
 * parser dialect.
 */
package bxm.parser.formatter;

import gudusoft.gsqlparser.pp.para.GFmtOpt;
import gudusoft.gsqlparser.pp.para.styleenums.TCaseOption;

public class BxmGFmtOpt extends GFmtOpt {

    // Case Converion Keywords
    public TCaseOption caseTableName = TCaseOption.CoUppercase;
    public TCaseOption caseColumnName = TCaseOption.CoUppercase;
    public TCaseOption caseTableAlias = TCaseOption.CoNoChange;
    public TCaseOption caseColumnAlias = TCaseOption.CoNoChange;

    public Integer indentInsertComma = 4;
    public Integer indentUpdateComma = 7;
    public Integer indentMerge = 5;

    /**
     * The one-argument SqlFormatter.executeSqlFormatter reads this to choose the parser, so each
     * new options object parses as ORACLE until it is changed.
     */
    public String dbVender = SqlFormatterConstants.DB_VENDER_DEFAULT;

    public BxmGFmtOpt(String optionName){
        super(optionName);
    }

}
