package bxm.parser.formatter.processor;

import gudusoft.gsqlparser.nodes.TParseTreeNode;
import gudusoft.gsqlparser.nodes.TParseTreeNodeList;
import gudusoft.gsqlparser.pp.para.GFmtOpt;
import gudusoft.gsqlparser.pp.para.styleenums.TAlignStyle;
import gudusoft.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;

public class BxmUpdateColumnlistCommaProcessor extends
		BxmColumnlistCommaProcessor {

	public void process(TParseTreeNode t) {
		process((TParseTreeNodeList) t);
	}

	public void process(TParseTreeNodeList list) {

		// The comma option and align style are read from positional parameters 0 and 1.
		TLinefeedsCommaOption sCommaOption = this.getParameter(
				TLinefeedsCommaOption.class, 0);
		TAlignStyle sAligntype = this.getParameter(TAlignStyle.class, 1);

		// Standalone use passes SQL_TYPE_UPDATE and zero for both indents. The merge processor
		// calls updateProcess directly with SQL_TYPE_MERGE_UPDATE.
		this.updateProcess(getOption(), sCommaOption, sAligntype, list, SQL_TYPE_UPDATE, 0, 0);

	}

	/**
	 * indentComma is handed to processColumns unchanged. The merge processor passes
	 * indentUpdateComma in this position.
	 */
	public void updateProcess(GFmtOpt option,
			TLinefeedsCommaOption sCommaOption, TAlignStyle sAligntype,
			TParseTreeNodeList list, int sqlType, int indentComma,int indentDepth) {

		this.processColumns(option, sCommaOption, sAligntype, list, sqlType,
				indentComma, indentDepth);
	}

}
