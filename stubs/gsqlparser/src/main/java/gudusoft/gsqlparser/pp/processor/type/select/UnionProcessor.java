/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.pp.processor.type.select;

import gudusoft.gsqlparser.pp.processor.type.comm.AbstractProcessor;
import gudusoft.gsqlparser.stmt.TSelectSqlStatement;

/**
 * The base of set-operation layout; it has no behaviour of its own.
 */
public class UnionProcessor extends AbstractProcessor<TSelectSqlStatement> {
}
