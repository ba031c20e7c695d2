/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser;

public enum ESqlStatementType {
    sstselect, sstinsert, sstupdate, sstdelete, sstmerge, sstcreatetable, sstcreateview, sstaltertable, sstcreateprocedure, sstcreatefunction, sstif, sstmssqldeclare, sstmssqlset, sstmssqlexec, sstmssqlgo, sstmssqlreturn, sstmssqlif, sstunknown
}
