/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.pp.stmtformatter.type.comm;

import gudusoft.gsqlparser.TStatementList;
import gudusoft.gsqlparser.pp.mediator.MediatorFactory;
import gudusoft.gsqlparser.pp.para.GFmtOpt;

public class AllStmtsFormatter {

    private final GFmtOpt option;

    public AllStmtsFormatter(GFmtOpt option) {
        this.option = option;
    }

    /** Resets the session's mediators before a script is formatted. */
    public void beforeFormat(TStatementList statements) {
        MediatorFactory.clearContext(option.sessionId);
    }
}
