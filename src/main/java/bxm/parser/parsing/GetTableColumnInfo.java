/*
 * Parses SQL text with the gsqlparser library and reduces every base table found, including those
 * in nested statements, to owner/table/column entries in a SqlParsingResult. A static entry point
 * gets a parser from SqlParser and runs parse. On success it hands the parser to a new instance,
 * whose parseRun walks each statement through the recursive analyzeStmt. analyzeStmt fills the
 * instance sets foundColumns and stmtTypeList, which parseRun then reads. Parse failures and
 * exceptions are reported through the result's error flag and message rather than thrown.
 */
package bxm.parser.parsing;

import bxm.parser.formatter.SqlParser;

import gudusoft.gsqlparser.EDbVendor;
import gudusoft.gsqlparser.TCustomSqlStatement;
import gudusoft.gsqlparser.TGSqlParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sql파싱하여 테이블 / 컬럼 정보를 SqlParseingResult 에 담아서 반환한다.
 */
public class GetTableColumnInfo {
	/** 로깅 */
	private static final Logger logger = LoggerFactory.getLogger(GetTableColumnInfo.class);
	/** 테이블 , 컬럼 구분자열 */
	private static final String	DELEMETER_STR = ":::";
	
	/** 컬럼정보가 없는경우 '-' 로 대체한다 */
	private static final String	NO_COLUMN_VALUE = "-";
	/** 결과 */
	private Set<String> foundColumns = new HashSet<>();
	/** TCustomSqlStatement 파싱시 추출한 구문 타입 목록 */
	private List<String> stmtTypeList = new ArrayList<>();
	
	/**
	 * 파싱수행 실행
	 * @param sqlText
	 * @return 파싱 결과을 담아서 리턴한다.
	 */
	public static SqlParsingResult getTableColumnInfo(String sqlText) {
		
		SqlParsingResult sqlParsingResult = new SqlParsingResult();
		
		try {
			TGSqlParser sqlparser = SqlParser.getSqlParser("");
			
			sqlparser.sqltext = sqlText;
			
			int ret = sqlparser.parse();
			
			// A non-zero return means the parse failed, so the parser's own error message is
			// copied into the result.
			if (ret == 0) {
				// A fresh instance is needed per call because foundColumns and stmtTypeList
				// accumulate across every analyzeStmt call.
				GetTableColumnInfo getTableColumnInfo = new GetTableColumnInfo();
				sqlParsingResult = getTableColumnInfo.parseRun(sqlparser);
			} else {
				sqlParsingResult.setError(true);
				sqlParsingResult.seterrorMessage(sqlparser.getErrormessage());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			sqlParsingResult.setError(true);
			sqlParsingResult.seterrorMessage(e.getMessage());
		}
				
		return sqlParsingResult;
		
	}
	
	/**
	 * 파싱수행 실행
	 * @param sqlText
	 * @param vendor
	 * @return 파싱 결과을 담아서 리턴한다.
	 */
	public static SqlParsingResult getTableColumnInfo(String sqlText, String vendor) {
		
		SqlParsingResult sqlParsingResult = new SqlParsingResult();
		
		try {
			TGSqlParser sqlparser = SqlParser.getSqlParser(vendor);
			
			sqlparser.sqltext = sqlText;
			
			int ret = sqlparser.parse();
			
			if (ret == 0) {
				GetTableColumnInfo getTableColumnInfo = new GetTableColumnInfo();
				sqlParsingResult = getTableColumnInfo.parseRun(sqlparser);
			} else {
				sqlParsingResult.setError(true);
				sqlParsingResult.seterrorMessage(sqlparser.getErrormessage());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			sqlParsingResult.setError(true);
			sqlParsingResult.seterrorMessage(e.getMessage());
		}
		
		return sqlParsingResult;
		
	}
	
	/**
	 * 파싱 수행
	 * @param sqlparser
	 * @return 파싱 결가를 담아서 리턴한다.
	 */
	private SqlParsingResult parseRun(TGSqlParser sqlparser) {

		SqlParsingResult sqlParsingResult = new SqlParsingResult();
		
		/* 파싱결과 */
		for (int ix = 0; ix < sqlparser.sqlstatements.size(); ix++) {
			analyzeStmt(sqlparser.sqlstatements.get(ix));
		}
		
		// The type comes from the first statement analyzed, because analyzeStmt records a parent
		// before its children; with no statements, get(0) throws and the caller reports it as an
		// error.
		sqlParsingResult.setType(stmtTypeList.get(0));
		
		Object[] columns = foundColumns.toArray();
		
		// Entries are uppercased "TABLE:::COLUMN" strings, so sorting orders them by table, then
		// column, and the LinkedHashSet in the result keeps that order.
		Arrays.sort(columns);
		
		for (Object columnStr : columns) {
			// For example, "BXMDB.SAMPLE_PK_TABLE:::NAME" splits into "BXMDB.SAMPLE_PK_TABLE" and
			// "NAME".
			String[] columnInfos = ((String)columnStr).split(DELEMETER_STR);
			
			String owner = null;
			
			String[] tableInfos = columnInfos[0].split("\\.");
			String table = null;
			String column = columnInfos[1];	/* 컬럼이 없을 경우 '-' 값이 나옴. */

			if (column != null && "?".equals(column)) {
				continue;
			}
			
			// Only a two-part name yields an owner; any other name is kept whole as the table,
			// with a null owner.
			if (tableInfos.length == 2) {
				owner = tableInfos[0];
				table = tableInfos[1];
			} else {
				table = columnInfos[0];
			}

			sqlParsingResult.putSqlParsinMap(owner, table, column);
		}
		
		return sqlParsingResult;
		
	}
	
	/**
	 * 테이블/컬럼정보를 순회하면서 추출한다. <br/>
	 * 재귀호출을 사용한다.
	 * @param stmt
	 */
	protected void analyzeStmt(TCustomSqlStatement stmt) {
		// Drops the first three characters of the statement type's name and uppercases the rest,
		// so sstselect becomes SELECT.
		String type = stmt.sqlstatementtype.toString().substring(3).toUpperCase();
		
		stmtTypeList.add(type);
		
		for (int ix = 0; ix < stmt.tables.size(); ix++) {
			if (stmt.tables.getTable(ix).isBaseTable() == false) {
				continue;
			}

			// On SQL Server, the trigger pseudo-tables deleted and inserted are skipped.
			if (stmt.dbvendor == EDbVendor.dbvmssql && (stmt.tables.getTable(ix).getFullName().equalsIgnoreCase("deleted") || stmt.tables.getTable(ix).getFullName().equalsIgnoreCase("inserted"))) {
				continue;
			}
			
			boolean hasColumn = false;
			
			for (int jx = 0; jx < stmt.tables.getTable(ix).getLinkedColumns().size(); jx++) {

				// The whole key is uppercased, so the set merges the same table and column seen in
				// several statements regardless of case.
				foundColumns.add((stmt.tables.getTable(ix).getFullName() + DELEMETER_STR + stmt.tables.getTable(ix).getLinkedColumns().getObjectName(jx).getColumnNameOnly()).toUpperCase() );

				hasColumn = true;
			}
			
			// A table with no linked columns is still recorded, with "-" as its column, so it
			// appears in the result.
			if (hasColumn == false) {
				foundColumns.add( (stmt.tables.getTable(ix).getFullName().toUpperCase() + DELEMETER_STR + NO_COLUMN_VALUE));
			}
		}
		
		// Nested statements are visited depth-first; their types are appended after their
		// parent's.
		for (int i = 0; i < stmt.getStatements().size(); i++) {

			analyzeStmt(stmt.getStatements().get(i));
		}	
	}

	/**
	 * 샘플 Sql을 파싱하여 table, 컬럼정보를 출력한다.
	 * @param args
	 */
	public static void main(String[] args) {
		String sqlText = "SELECT page.* FROM ( SELECT @rnum := @rnum + 1 as rownum, org.* from( SELECT NAME AS name, PK_NUMBER AS pkNumber FROM bxmdb.sample_pk_table ) org, (SELECT @rnum:=0) r ORDER BY NAME) page WHERE rownum > (:pageCount - 1) * :pageNum and rownum <=:pageCount * :pageNum + 1";

		SqlParsingResult r = getTableColumnInfo(sqlText);
		
		if (r.isError()) {
			System.out.println(">> error : " + r.getErrorMessage());
		} else {
			for(SqlParsingMap m : r.getSqlParsingMaps() ) {
				System.out.println(">> table : " + m.getTable()
						+ ", column : " + m.getColumn());
			}
		}
		
		System.out.println(">> finish : " + r.getType());

	}
}
