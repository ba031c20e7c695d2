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
		// Null or empty names fall back to Oracle before any upper-casing.
		if (dbVender == null || dbVender.isEmpty()) {
			sqlparser = new TGSqlParser(EDbVendor.dbvoracle);
			return sqlparser;
		}

		// Matching is case-insensitive, so "mysql" and "MySql" both select MySQL.
		String upperDbVender = dbVender.toUpperCase();

		if ("ORACLE".equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvoracle);

		} else if ("MSSQL".equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvmssql);

		} else if ("MYSQL".equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvmysql);

		} else if ("ACCESS".equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvaccess);

		} else if ("GENERIC".equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvgeneric);

		} else if ("DB2".equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvdb2);

		} else if ("SYBASE".equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvsybase);

		} else if ("INFORMIX".equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvinformix);

		} else if ("FIREBIRD".equals(upperDbVender)) {
			// "FIREBIRD" selects the PostgreSQL vendor.
			sqlparser = new TGSqlParser(EDbVendor.dbvpostgresql);

		} else if ("MDX".equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvmdx);

		} else if ("TERADATA".equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvteradata);

		} else if ("NETEZZA".equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvnetezza);

		} else if ("ANSI".equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvansi);

		} else if ("ODBC".equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvodbc);

		} else if ("HIVE".equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvhive);

		} else if ("GREEBPLUM".equals(upperDbVender)) {
			// Only the exact spelling "GREEBPLUM" (any case) selects Greenplum. Other spellings
			// fall through to Oracle.
			sqlparser = new TGSqlParser(EDbVendor.dbvgreenplum);

		} else if ("REDSHIFT".equals(upperDbVender)) {
			sqlparser = new TGSqlParser(EDbVendor.dbvredshift);

		}

		//默认为 ORACLE
		if (sqlparser == null) {
			sqlparser = new TGSqlParser(EDbVendor.dbvoracle);
		}

		return sqlparser;
	}

}
