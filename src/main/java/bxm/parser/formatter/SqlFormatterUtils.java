package bxm.parser.formatter;

import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.TSourceTokenList;
import gudusoft.gsqlparser.nodes.TParseTreeNode;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlFormatterUtils {

	public static void printTSourceToken(TSourceToken sourceToken) {
		String printStr = String.format("~ Text : [%s], TokenType : [%s], ObjType : [%s]",
				                               sourceToken.astext,
				                               sourceToken.tokentype,
				                               sourceToken.getDbObjType());
		System.out.println(printStr);
	}

	public static void printTParseTreeNode(TParseTreeNode tParseTreeNode) {
		TSourceTokenList tokenList = tParseTreeNode.getStartToken().container;
		// Prints from the node's start token to the end of the whole token list, so it does not
		// stop at the node's end token.
		for (int i = tParseTreeNode.getStartToken().posinlist; i < tokenList.size(); i++) {
			TSourceToken token = tokenList.get(i);
			printTSourceToken(token);


		}
	}

	/**
	 * 将 #{param} 形式的 MyBatis 参数替换为随机字符串，例如 #{parm} => 'ASFASFAS'
	 * # 与 { 之间最多允许两个空格
	 *
	 * @param strSql 原始 sql
	 * @return 替换结果及替换映射
	 */

	public static ReplaceMabatisTag replaceMabatisParmTag(String strSql) {
		ReplaceMabatisTag replaceMabatisTag = new ReplaceMabatisTag();
		Map<String, String> replaceStrs = new HashMap<>();

		replaceMabatisTag.setOrginalSql(strSql);

		// Matches '#', zero to two spaces, '{', then the shortest run up to the first '}'. For
		// example, "#{a}}" matches "#{a}".
		Pattern p = Pattern.compile("#( ){0,2}\\{.*?\\}");

		Matcher m = p.matcher(strSql);

		String replaceSql = strSql;
		while (m.find()) {
			String orgStr = m.group();
			String repStr = "";
			do {
				//生成不重复的带引号随机字符串
				repStr = SqlFormatterUtils.getRandomString((orgStr.length() / 2) + 1).toUpperCase();
			} while (replaceStrs.containsKey(repStr));
			// Keyed by placeholder with the tag as value, the direction restoreMabatisParmTag
			// expects.
			replaceStrs.put(repStr, orgStr);
			// The matcher scans strSql, not replaceSql. String.replace swaps every occurrence of
			// this tag text at once.
			replaceSql = replaceSql.replace(orgStr, repStr);
		}
		replaceMabatisTag.setReplaceSql(replaceSql);
		replaceMabatisTag.setReplaceStrs(replaceStrs);


		return replaceMabatisTag;
	}

	/**
	 * @方法描述 : 将随机字符串还原为原始的 MyBatis 参数
	 */
	public static String restoreMabatisParmTag(String strSql, Map<String, String> replaceStrs) {
		String sql = strSql;
		if (replaceStrs != null) {
			// HashMap order is unspecified, and each placeholder is replaced at every occurrence.
			// A null map returns the input unchanged.
			for (String key : replaceStrs.keySet()) {
				String tagStr = replaceStrs.get(key);
				sql = sql.replace(key, tagStr);
			}
		}

		return sql;
	}


	/**
	 * @方法描述 : 获取指定长度的随机字符串（带单引号）
	 */
	public static String getRandomString(int length) {
		StringBuilder stringBuilder = new StringBuilder();
		Random random = new Random();
		// 大写字母 A-Z、数字 0-9 以及 ! @ ;
		String charSet = "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z,0,1,2,3,4,5,6,7,8,9,!,@,;";
		String[] chars = charSet.split(",");
		// Result is length + 2 chars wrapped in single quotes, so the parser sees a string literal
		// where the tag stood.
		stringBuilder.append("'");
		for (int i = 0; i < length; i++) {
			stringBuilder.append(chars[random.nextInt(chars.length)]);
		}
		stringBuilder.append("'");

		return stringBuilder.toString();
	}


	/**
	 * Trim leading whitespace from the given String.
	 *
	 * @param str the String to check
	 * @return the trimmed String
	 * @see Character#isWhitespace
	 */
	public static String trimLeadWhitespace(String str) {
		// Null and "" are returned as they are.
		if (!hasLength(str)) {
			return str;
		}

		StringBuilder sb = new StringBuilder(str);
		while (sb.length() > 0 && Character.isWhitespace(sb.charAt(0))) {
			sb.deleteCharAt(0);
		}
		return sb.toString();
	}


	/**
	 * Check that the given CharSequence is neither {@code null} nor of length 0.
	 * Note: Will return {@code true} for a CharSequence that purely consists of whitespace.
	 * <p><pre class="code">
	 * SqlFormatterUtils.hasLength(null) = false
	 * SqlFormatterUtils.hasLength("") = false
	 * SqlFormatterUtils.hasLength(" ") = true
	 * SqlFormatterUtils.hasLength("Hello") = true
	 * </pre>
	 *
	 * @param str the CharSequence to check (may be {@code null})
	 * @return {@code true} if the CharSequence is not {@code null} and has length
	 */
	public static boolean hasLength(CharSequence str) {
		return (str != null && str.length() > 0);
	}

	/**
	 * Check that the given String is neither {@code null} nor of length 0.
	 * Note: Will return {@code true} for a String that purely consists of whitespace.
	 *
	 * @param str the String to check (may be {@code null})
	 * @return {@code true} if the String is not {@code null} and has length
	 * @see #hasLength(CharSequence)
	 */
	public static boolean hasLength(String str) {
		return hasLength((CharSequence) str);
	}
}
