package bxm.parser.utils;

/**
 * alias 처리유틸
 */
public class AliasUtils {
	
	/**
	 * sql문을 추가한다. <br/>
	 * 기존 sql이 "" empty관련 각각 처리
	 * @param : @param sql
	 * @param : @param addSql
	 * @return : String
	 */
	public static String addSql(String sql, String addSql) {
		// A space is added only when both parts are non-empty. For example, "a" and "b" give "a
		// b", and "a" and "" give "a".
		if(StringUtils.isEmpty(sql)) {
			return addSql;
		} else if(StringUtils.isEmpty(addSql)) {
			return sql;
		}
		return sql + " " + addSql;
	}
	
	/**
	 * sql문을 추가한다.
	 * @param : @param sql
	 * @param : @param addSql1
	 * @param : @param addSql2
	 * @return : String
	 */
	public static String addSql(String sql, String addSql1, String addSql2) {
		// Parts are joined left to right, and empty parts are skipped.
		sql = AliasUtils.addSql(sql, addSql1);
		return AliasUtils.addSql(sql, addSql2);
	}

}
