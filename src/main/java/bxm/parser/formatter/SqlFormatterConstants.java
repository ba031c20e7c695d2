/*
 * Holds string constants for option keys and database vendor names, the vendor used when none is
 * chosen, and an int set to zero named for comma whitespace length.
 */
package bxm.parser.formatter;

/**
 * Shared key names and vendor name strings. BxmGFmtOpt takes its dbVender default from
 * DB_VENDER_DEFAULT.
 */
public class SqlFormatterConstants {   

    public static final String ORG_SQL_KEY = "org.sql";
    public static final String REPLACE_SQL_KEY = "replace.sql";
    public static final String DB_VENDER_KEY = "dbVender";

    //DataBase Vender
    public static final String DB_VENDER_ORACLE =  "ORACLE";
    public static final String DB_VENDER_MSSQL = "MSSQL";
    public static final String DB_VENDER_MYSQL = "MYSQL";
    public static final String DB_VENDER_ACCESS = "ACCESS";
    public static final String DB_VENDER_GENERIC = "GENERIC";
    public static final String DB_VENDER_DB2 = "DB2";
    public static final String DB_VENDER_SYBASE = "SYBASE";
    public static final String DB_VENDER_INFORMIX = "INFORMIX";
    public static final String DB_VENDER_POSTGRESQL = "POSTGRESQL";
    public static final String DB_VENDER_FIREBIRD = "FIREBIRD";
    public static final String DB_VENDER_MDX = "MDX";
    public static final String DB_VENDER_TERADATA = "TERADATA";
    public static final String DB_VENDER_NETEZZA = "NETEZZA";
    public static final String DB_VENDER_ANSI = "ANSI";
    public static final String DB_VENDER_ODBC = "ODBC";
    public static final String DB_VENDER_HIVE = "HIVE";
    public static final String DB_VENDER_GREEBPLUM = "GREEBPLUM";
    public static final String DB_VENDER_REDSHIFT = "REDSHIFT";
    //아래 위치의 DEFAULT의 경우 Oracle, MSSQL 등을 사용하면 된다. 
    public static final String DB_VENDER_DEFAULT = DB_VENDER_ORACLE;

    public static final int COMMA_WHITESPACE_LENGTH = 0;
}
