/*
 * Pads groups of tokens to a common width, so that keywords in a statement line up in one column.
 * A subclass supplies the groups. Each group is either one token or a pair that marks a run of
 * tokens. beforeProcess makes two passes: it first finds the widest group, then pads every group
 * out to that width. Padding goes on the right when the select-keyword align option is left, and
 * on the left otherwise. Token text is changed in place.
 */
package bxm.parser.formatter.processor;

import gudusoft.gsqlparser.TCustomSqlStatement;
import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.nodes.TParseTreeNode;
import gudusoft.gsqlparser.pp.para.styleenums.TAlignOption;
import gudusoft.gsqlparser.pp.processor.type.comm.AbstractProcessor;

import java.util.Arrays;
import java.util.List;

/**
 * @className :  BxmAbstractKeyWordAlignProcessor
 * @packageName :    bxm.parser.formatter.processor
 */

public abstract class BxmAbstractKeyWordAlignProcessor extends AbstractProcessor<TParseTreeNode> {
	/**
	 * Contract: each array holds one token, or a first and last token in the same list. A null
	 * list leaves the statement unchanged.
	 */
	protected abstract List<TSourceToken[]> getTSourceToken(TCustomSqlStatement node);

	public void beforeProcess(TParseTreeNode node) {
		beforeProcess((TCustomSqlStatement) node);
	}

	public void beforeProcess(TCustomSqlStatement node) {
		List<TSourceToken[]> list = getTSourceToken(node);

		// i ends as the widest group's width. It stays 0 for an empty list.
		int i = 0;
		if (list != null) {
			for (TSourceToken[] tst : list) {
				if (measureTokens(tst) > i) {
					i = measureTokens(tst);
				}
			}
			// Padding waits for this second pass because the target width is known only after
			// every group has been measured.
			for (TSourceToken[] tst : list) {
				alignTokens(tst, i);
			}
		}
	}

	private int measureTokens(TSourceToken[] token) {
		if (token.length == 1) {
			return measureToken(token[0]);
		}

		TSourceToken tp1 = token[0];
		TSourceToken tp2 = token[1];
		int s = 0;

		// Counts every token in the run, whitespace included. "ORDER", " ", "BY" measures 5+1+2=8.
		for (int i = tp1.posinlist; i <= tp2.posinlist; i++) {
			TSourceToken t = tp1.container.get(i);
			if (t.astext != null) {
				s += t.astext.length();
			}
		}

		return s;
	}

	/**
	 * 计算 token 文本长度
	 */
	private int measureToken(TSourceToken token) {
		if (token == null) {
			return 0;
		} else if (token.astext == null) {
			return 0;
		}
		return token.astext.length();
	}

	private void alignTokens(TSourceToken[] token, int max) {

		if (token.length == 1) {
			alignToken(token[0], max);
			return;
		}

		int l = measureTokens(token);
		// For example, max 6 and width 4 give 2 pad spaces. The widest group gets none.
		int d = max - l;
		String s = makeIndent(d);

		if (this.getOption().selectKeywordsAlignOption == TAlignOption.AloLeft) {
			token[1].astext = token[1].astext + s;
		} else {
			token[0].astext = (s + token[0]);
		}
	}

	private void alignToken(TSourceToken token, int max) {
		int l = measureToken(token);
		int d = max - l;
		String s = makeIndent(d);

		if (this.getOption().selectKeywordsAlignOption == TAlignOption.AloLeft) {
			token.astext = (tokenText(token) + s);
		} else {
			token.astext = (s + tokenText(token));
		}
	}

	/**
	 * A zero or negative difference yields no padding.
	 */
	private static String makeIndent(int i) {
		if (i > 0) {
			char[] ch = new char[i];
			Arrays.fill(ch, 0, i, ' ');
			return String.copyValueOf(ch);
		}
		return "";
	}

	private static String tokenText(TSourceToken token) {
		if (token == null) {
			return "";
		} else if (token.astext == null) {
			return "";
		}
		return token.astext;
	}
}
