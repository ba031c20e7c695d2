/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses sqltext into sqlstatements. All statements share one token list.
 */
public class TGSqlParser {

    public String sqltext;
    public TStatementList sqlstatements = new TStatementList();
    private final EDbVendor dbVendor;
    private final List<String> errors = new ArrayList<>();

    public TGSqlParser(EDbVendor dbVendor) {
        this.dbVendor = dbVendor;
    }

    /** Returns 0 when the text parsed, else the number of errors. */
    public int parse() {
        errors.clear();
        sqlstatements.clear();
        TSourceTokenList tokens = new SqlLexer(sqltext == null ? "" : sqltext, dbVendor).tokenize();
        new SqlGrammar(tokens, dbVendor, sqlstatements, errors).parseAll();
        return errors.size();
    }

    public int getErrorCount() {
        return errors.size();
    }

    /** One line per error. */
    public String getErrormessage() {
        return String.join("\n", errors);
    }
}
