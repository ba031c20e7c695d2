/*
 * Shared strings and numeric codes used by the alias modifier when it classifies parser tokens and
 * rewrites select columns.
 */
package bxm.parser.alias;

public class SqlAliasAnalyzeConstants {

    public static final String AS_STR = "as";
    public static final String AS_SPACE_STR = " " + AS_STR + " ";
    public static final String WITH_STR = "WITH";
    public static final String ROWNUM_STR = "ROWNUM";
    public static final String ROWID_STR = "ROWID";
    public static final String UID_STR = "UID";
    public static final String USER_STR = "USER";
    public static final String NULL_STR = "NULL";

    /**
     * In a query with a WITH clause, an unclassified token containing any of these is not taken as
     * a column name.
     */
    public static final String [] SKIP_STRS = {"'", "\"", "."};

    /**
     * Codes compared with TSourceToken.getDbObjType(); a token of code 3 inside a column excludes
     * that column from rewriting.
     */
    public static final int DB_OBJ_TYPE_NOT_CHECK = 0;
    public static final int DB_OBJ_TYPE_COLUMN = 1;
    public static final int DB_OBJ_TYPE_COLUMN_ALIAS = 2;
    public static final int DB_OBJ_TYPE_TABLE = 3;
    public static final int DB_OBJ_TYPE_TABLE_ALIAS = 4;
    public static final int DB_OBJ_TYPE_WITH_ALIAS = 5;
    public static final int DB_OBJ_TYPE_FUNCTION = 13;
}
