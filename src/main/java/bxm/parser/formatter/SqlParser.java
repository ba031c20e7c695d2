/*
 * Builds a GSP SQL parser for a database type given by name. The name is upper-cased and compared
 * against the vendor constants in SqlFormatterConstants, and the first match picks the EDbVendor
 * passed to the new TGSqlParser. A null, empty or unmatched name gets an Oracle parser, so the
 * result is never null. Each call returns a new parser instance.
 */
package bxm.parser.formatter;

import gudusoft.gsqlparser.EDbVendor;
import gudusoft.gsqlparser.TGSqlParser;

/**
 * @className :  SqlParser
 * @packageName :    bxm.parser.formatter
 */
public class SqlParser {

	/**
	 * 根据数据库类型获取解析器，未识别时默认为 ORACLE
	 */
	public static TGSqlParser getSqlParser(String dbVender) {
		TGSqlParser sqlparser = null;
		// Null or empty input returns at once, before upper-casing, so toUpperCase is never called
		// on null.
		if (dbVender == null || dbVender.isEmpty()) {
			sqlparser = new TGSqlParser(EDbVendor.dbvoracle);
			return sqlparser;
		}

		// Upper-casing lets "mysql" and "MySql" match the same constant, as long as the constant
		// is stored in upper case.
		String upperDbVender = dbVender.toUpperCase();

		if (SqlFormatterConstants.DB_VENDER_ORACLE.equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvoracle);

		} else if (SqlFormatterConstants.DB_VENDER_MSSQL.equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvmssql);

		} else if (SqlFormatterConstants.DB_VENDER_MYSQL.equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvmysql);

		} else if (SqlFormatterConstants.DB_VENDER_ACCESS.equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvaccess);

		} else if (SqlFormatterConstants.DB_VENDER_GENERIC.equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvgeneric);

		} else if (SqlFormatterConstants.DB_VENDER_DB2.equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvdb2);

		} else if (SqlFormatterConstants.DB_VENDER_SYBASE.equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvsybase);

		} else if (SqlFormatterConstants.DB_VENDER_INFORMIX.equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvinformix);

		} else if (SqlFormatterConstants.DB_VENDER_FIREBIRD.equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvpostgresql);

		} else if (SqlFormatterConstants.DB_VENDER_MDX.equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvmdx);

		} else if (SqlFormatterConstants.DB_VENDER_TERADATA.equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvteradata);

		} else if (SqlFormatterConstants.DB_VENDER_NETEZZA.equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvnetezza);

		} else if (SqlFormatterConstants.DB_VENDER_ANSI.equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvansi);

		} else if (SqlFormatterConstants.DB_VENDER_ODBC.equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvodbc);

		} else if (SqlFormatterConstants.DB_VENDER_HIVE.equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvhive);

		} else if (SqlFormatterConstants.DB_VENDER_GREEBPLUM.equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvgreenplum);

		} else if (SqlFormatterConstants.DB_VENDER_REDSHIFT.equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvredshift);

		}

		//默认为 ORACLE
		if (sqlparser == null) {
			sqlparser = new TGSqlParser(EDbVendor.dbvoracle);
		}

		// Every path reaches here with a parser assigned.
		return sqlparser;
	}

}
