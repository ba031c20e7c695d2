/*
 * Formats one SQL statement at a time. It trims the input and swaps MyBatis parameter tags for
 * text the parser can read. It then parses with a TGSqlParser for the chosen vendor and
 * pretty-prints through BxmFormatterFactory.pp with the options from SqlFormatterOption. Last, it
 * puts the tags back. When parsing fails, the result is flagged as an error and carries the
 * trimmed input unformatted. The load overloads only forward to SqlFormatterOption, and main runs
 * sample statements after adjusting the options.
 */
package bxm.parser.formatter;

import gudusoft.gsqlparser.TGSqlParser;
import gudusoft.gsqlparser.pp.para.styleenums.TAlignOption;

import java.io.IOException;
import java.sql.Connection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @spec SQL 을 서식에 맞게 변경하는 메서드 
 */
public class SqlFormatter {

	private static Logger logger = LoggerFactory.getLogger(SqlFormatter.class);

	public static void load() throws IllegalArgumentException, IllegalAccessException, IOException {
		SqlFormatterOption.load();
	}

	public static void load(final Connection con) throws IllegalArgumentException, IllegalAccessException, IOException {
		SqlFormatterOption.load(con);
	}

	public static void load(final Connection con, final String sql) throws IllegalArgumentException, IllegalAccessException, IOException {
		SqlFormatterOption.load(con, sql);
	}

	/**
	 * The returned result always holds the untrimmed input. Its formatted SQL is the
	 * pretty-printed text when parsing succeeds; otherwise it is the trimmed input, with the error
	 * flag and parser message set.
	 */
	public static SqlFormatterResult executeSqlFormatter(final String targetSql)
			throws Exception {
		final SqlFormatterResult formatterResult = new SqlFormatterResult();
		formatterResult.setOriginalSql(targetSql); //Org Sql

		// Both the parse step and the error fallback use this trimmed text, not targetSql.
		final String trimTargetSql = SqlFormatterUtils.trimLeadWhitespace(targetSql);
		// The replaced strings are kept in this object so the restore step after pretty-printing
		// can put them back.
		final ReplaceMabatisTag replaceMabatisTag = SqlFormatterUtils.replaceMabatisParmTag(trimTargetSql);

		final BxmGFmtOpt fmtOpt = SqlFormatterOption.getSqlFormatOption(); //서식 Option
		// The dialect comes from the options object, which is ORACLE unless something has set
		// dbVender.
		final TGSqlParser sqlparser = SqlParser.getSqlParser(fmtOpt.dbVender); //SQL Parser
		sqlparser.sqltext = replaceMabatisTag.getReplaceSql();
		sqlparser.parse();

		// A single parse error sends the whole statement to the fallback; nothing is partly
		// formatted.
		if (sqlparser.getErrorCount() == 0) { //SQL Parsing 오류가 없는 경우만
			// Case and indent settings on fmtOpt, including the BxmGFmtOpt additions, shape this
			// output.
			final String formatSql = BxmFormatterFactory.pp(sqlparser, fmtOpt);
			// This restore has to follow pp, because the formatter only ever sees the swapped-in
			// text.
			final String orgFormatSql = SqlFormatterUtils.restoreMabatisParmTag(formatSql, replaceMabatisTag.getReplaceStrs()); //Replace File 로 대체시킨 Mybatis 변수는 원상 복구
			formatterResult.setFormattedSql(orgFormatSql); //Format Sql
		} else {
			logger.error("sql parsing error : {}", sqlparser.getErrormessage());
			formatterResult.setError(true);
			formatterResult.setErrorMessage(sqlparser.getErrormessage());
			// The fallback is the trimmed text, so leading whitespace from the input is dropped
			// even here.
			formatterResult.setFormattedSql(trimTargetSql); //Error 인경우 Original Sql 을 반환한다. 
		}

		return formatterResult;
	}

	/**
	 * Same steps as the one-argument form, except the dialect comes from dbVenderName and
	 * fmtOpt.dbVender is ignored; formatting options still come from SqlFormatterOption.
	 */
	public static SqlFormatterResult executeSqlFormatter(final String targetSql, final String dbVenderName)
			throws Exception {
		final SqlFormatterResult formatterResult = new SqlFormatterResult();
		formatterResult.setOriginalSql(targetSql); //Org Sql

		final String trimTargetSql = SqlFormatterUtils.trimLeadWhitespace(targetSql);
		final ReplaceMabatisTag replaceMabatisTag = SqlFormatterUtils.replaceMabatisParmTag(trimTargetSql);

		final BxmGFmtOpt fmtOpt = SqlFormatterOption.getSqlFormatOption(); //서식 Option
		final TGSqlParser sqlparser = SqlParser.getSqlParser(dbVenderName); //SQL Parser
		sqlparser.sqltext = replaceMabatisTag.getReplaceSql();
		sqlparser.parse();

		if (sqlparser.getErrorCount() == 0) { //SQL Parsing 오류가 없는 경우만
			final String formatSql = BxmFormatterFactory.pp(sqlparser, fmtOpt);
			final String orgFormatSql = SqlFormatterUtils.restoreMabatisParmTag(formatSql, replaceMabatisTag.getReplaceStrs()); //Replace File 로 대체시킨 Mybatis 변수는 원상 복구
			formatterResult.setFormattedSql(orgFormatSql); //Format Sql
		} else {
			logger.error("sql parsing error : {}", sqlparser.getErrormessage());
			formatterResult.setError(true);
			formatterResult.setErrorMessage(sqlparser.getErrormessage());
			formatterResult.setFormattedSql(trimTargetSql); //Error 인경우 Original Sql 을 반환한다. 
		}

		return formatterResult;
	}

	/**
	 * Prints the formatted result of each sample SELECT, INSERT, UPDATE, DELETE and MERGE,
	 * separated by blank lines; the samples use :name binds and inline comments.
	 */
	public static void main(final String[] args) throws Exception {
		final String defaultSelect = "select empno /* sample comment */, empnm, deptnm, sal, deptno from emp " +
				"where empno=:empno and empnm=:empnm and sal=:sal order by empno";
		final String funcSelect = "select sum(sal) from emp group by sal";
		final String selectSelect = "select empno, empnm from (select empno, empnm from emp)";
		final String selectSelectSelect = "select empno, empnm from (select empno, empnm from (select empno, empnm from dept))";
		final String defaultInsert = "insert into emp(empno,empnm,deptnm,sal) values(:empno, :empnm, :deptnm, :sal)";
		final String selectInsert = "insert into emp(empno,empnm,deptnm,sal) select empno, empnm, dptnm, sal from emp where empno=:empno";
		final String defaultUpdate = "update emp set empno=:empno, empnm=:empnm, deptnm=:deptnm, sal=:sal where pkval=:pkval";

		final String defaultDelete = "delete from emp where empno=:empno";

		// The MERGE sample is lower-cased as a whole, so any upper case in its output comes from
		// the formatting options rather than from the input.
		final String defaultMerge = ("MERGE INTO  SMP_EMP_TST /*샘플용직원정보TST*/ USING DUAL ON(FEDU_EMP_NO = :feduEmpNo)" +
				" WHEN MATCHED THEN UPDATE SET FEDU_EMP_NM = :feduEmpNm /* FW샘플 임직원명 */, FEDU_OCCP_NM = :feduOccpNm /* FW샘플 직업명 */, FEDU_MNGR_EMP_NO = :feduMngrEmpNo /* FW샘플 관리자임직원번호 */, FEDU_IPSA_DT = :feduIpsaDt /* FW샘플 입사일자 */, FEDU_PAY_AMT = :feduPayAmt /* FW샘플 급여금액 */, FEDU_DEPT_NO = :feduDeptNo /* FW샘플 부서번호 */" +
				" WHEN NOT MATCHED THEN INSERT (FEDU_EMP_NO /*FW샘플 임직원번호*/, FEDU_EMP_NM /*FW샘플 임직원명*/, FEDU_OCCP_NM /*FW샘플 직업명*/, FEDU_MNGR_EMP_NO /*FW샘플 관리자임직원번호*/, FEDU_IPSA_DT /*FW샘플 입사일자*/, FEDU_PAY_AMT /*FW샘플 급여금액*/, FEDU_DEPT_NO /*FW샘플 부서번호*/) VALUES(:feduEmpNo /*FW샘플 임직원번호*/, :feduEmpNm /*FW샘플 임직원명*/, :feduOccpNm /*FW샘플 직업명*/, :feduMngrEmpNo /*FW샘플 관리자임직원번호*/, :feduIpsaDt /*FW샘플 입사일자*/, :feduPayAmt /*FW샘플 급여금액*/, :feduDeptNo /*FW샘플 부서번호*/)")
				.toLowerCase();

		// This has to run before the first format call, because each call reads the options object
		// at that moment.
		setFmtOptForTest();

		System.out.println(">> Select Format");
		System.out.println();
		System.out.println(executeSqlFormatter(defaultSelect).getFormattedSql());

		System.out.println();
		System.out.println();
		System.out.println();

		System.out.println(">> Func Select Format");
		System.out.println();
		System.out.println(executeSqlFormatter(funcSelect).getFormattedSql());

		System.out.println();
		System.out.println();
		System.out.println();

		System.out.println(">> Select Select Format");
		System.out.println();
		System.out.println(executeSqlFormatter(selectSelect).getFormattedSql());

		System.out.println();
		System.out.println();
		System.out.println();

		System.out.println(">> Select Select Select Format");
		System.out.println();
		System.out.println(executeSqlFormatter(selectSelectSelect).getFormattedSql());

		System.out.println();
		System.out.println();
		System.out.println();

		System.out.println(">> Insert Format");
		System.out.println();
		System.out.println(executeSqlFormatter(defaultInsert).getFormattedSql());

		System.out.println();
		System.out.println();
		System.out.println();

		System.out.println(">> select Insert Format");
		System.out.println();
		System.out.println(executeSqlFormatter(selectInsert).getFormattedSql());

		System.out.println();
		System.out.println();
		System.out.println();

		System.out.println(">> Update Format");
		System.out.println();
		System.out.println(executeSqlFormatter(defaultUpdate).getFormattedSql());

		System.out.println();
		System.out.println();
		System.out.println();

		System.out.println(">> Delete Format");
		System.out.println();

		System.out.println(executeSqlFormatter(defaultDelete).getFormattedSql());

		System.out.println();
		System.out.println();
		System.out.println();

		System.out.println(">> Merge Format");
		System.out.println();
		System.out.println(executeSqlFormatter(defaultMerge).getFormattedSql());

		System.out.println();
		System.out.println();
		System.out.println();
	}

	/**
	 * 테스트를 위한 서식 옵션을 설정한다. 
	 */
	private static void setFmtOptForTest() {
		// These writes reach executeSqlFormatter only when getSqlFormatOption returns the same
		// object on later calls.
		final BxmGFmtOpt fmtOpt = SqlFormatterOption.getSqlFormatOption(); // 서식 Option
		fmtOpt.selectKeywordsAlignOption = TAlignOption.AloLeft;
		fmtOpt.indentLen = 5;
		// Raises the insert comma indent from its default of 4 to 5, matching indentLen.
		fmtOpt.indentInsertComma = 5;
	}

}
