/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.pp.para.styleenums;

public enum TEmptyLinesOption {
    EloMergeIntoOne
}
