package bxm.parser.utils;

/**
 * 문자열 처리유틸
 */
public class StringUtils {

	/**
	 * null 또는 "" 인지 체크한다.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}

	/**
	 * 공백이 아닌 문자가 하나라도 있는지 체크한다.
	 */
	public static boolean hasText(String str) {
		if (str == null) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 컬럼명을 camelCase alias로 바꾼다. ex) EMP_NM, emp_nm => empNm, SAL => sal
	 */
	public static String toCamelCase(String columnName) {
		if (isEmpty(columnName)) {
			return columnName;
		}
		StringBuilder sb = new StringBuilder();
		boolean upperNext = false;
		for (char c : columnName.toLowerCase().toCharArray()) {
			if (c == '_') {
				upperNext = sb.length() > 0;
			} else {
				sb.append(upperNext ? Character.toUpperCase(c) : c);
				upperNext = false;
			}
		}
		return sb.toString();
	}
}
