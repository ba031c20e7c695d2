/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser;

public enum ETokenType {
    ttkeyword, ttidentifier, ttwhitespace, ttreturn, ttsimplecomment, ttbracketedcomment, ttcomma, ttleftparenthesis, ttrightparenthesis, ttconcatenationop, ttnumber, ttsqstring, ttbindvar, ttvariable, ttoperator, ttperiod, ttsemicolon, ttunknown
}
