/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.pp.stmtformatter.builder;

import gudusoft.gsqlparser.pp.para.GFmtOpt;

public abstract class AbstractStmtFormatterBuilder<E> {

    public abstract E build(GFmtOpt option);
}
