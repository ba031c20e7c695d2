/*
 * Formats the statements held by a gsqlparser parser and returns them as one text. pp stores the
 * options and a text printer in static fields and runs the library's pre-pass over the whole
 * statement list. It then hands each statement to ppInternal, where processStatement attaches
 * processors chosen by statement type and reformats the token list in place, and the statement's
 * token range is printed back to a string. Nested statements are found by printing and re-parsing
 * the formatted statement, and each text is keyed by a string from getKeyFromDepthAndOrder.
 * Because the options and printer are static, pp must run before the methods that print text or
 * read the indent, and overlapping pp calls overwrite each other's state.
 */
package bxm.parser.formatter;

import bxm.parser.utils.StringUtils;
import bxm.parser.formatter.processor.BxmAppendLineAfterInsertTableNameProcessor;
import bxm.parser.formatter.processor.BxmAppendNewLineAfterReverseKeyWordProcessor;
import bxm.parser.formatter.processor.BxmAppendNewLineBeforeReverseKeyWordProcessor;
import bxm.parser.formatter.processor.BxmCapitalisationProcessor;
import bxm.parser.formatter.processor.BxmDeleteKeyWordAlignProcessor;
import bxm.parser.formatter.processor.BxmExpressionProcessor;
import bxm.parser.formatter.processor.BxmInsertColumnlistCommaProcessor;
import bxm.parser.formatter.processor.BxmInsertKeyWordAlignProcessor;
import bxm.parser.formatter.processor.BxmMergeWhenClauseProcessor;
import bxm.parser.formatter.processor.BxmUnionProcessor;
import bxm.parser.formatter.processor.BxmUpdateColumnlistCommaProcessor;

import gudusoft.gsqlparser.ETokenType;
import gudusoft.gsqlparser.TCustomSqlStatement;
import gudusoft.gsqlparser.TGSqlParser;
import gudusoft.gsqlparser.TSourceTokenList;
import gudusoft.gsqlparser.pp.para.GFmtOpt;
import gudusoft.gsqlparser.pp.para.styleenums.TCompactMode;
import gudusoft.gsqlparser.pp.print.PrinterFactory;
import gudusoft.gsqlparser.pp.print.TextPrinter;
import gudusoft.gsqlparser.pp.processor.ProcessorFactory;
import gudusoft.gsqlparser.pp.stmtformatter.FormatterFactory;
import gudusoft.gsqlparser.pp.stmtformatter.builder.AbstractStmtFormatterBuilder;
import gudusoft.gsqlparser.pp.stmtformatter.builder.comm.SelectStmtFormatterBuilder;
import gudusoft.gsqlparser.pp.stmtformatter.type.comm.AllStmtsFormatter;
import gudusoft.gsqlparser.pp.stmtformatter.type.comm.CommonStmtFormatter;
import gudusoft.gsqlparser.pp.stmtformatter.type.comm.DeleteStmtFormatter;
import gudusoft.gsqlparser.pp.stmtformatter.type.comm.InsertStmtFormatter;
import gudusoft.gsqlparser.pp.stmtformatter.type.comm.MergeStmtFormatter;
import gudusoft.gsqlparser.pp.stmtformatter.type.comm.SelectStmtFormatter;
import gudusoft.gsqlparser.pp.stmtformatter.type.comm.UpdateStmtFormatter;
import gudusoft.gsqlparser.pp.utils.SourceTokenOperator;
import gudusoft.gsqlparser.stmt.TAlterTableStatement;
import gudusoft.gsqlparser.stmt.TCreateTableSqlStatement;
import gudusoft.gsqlparser.stmt.TCreateViewSqlStatement;
import gudusoft.gsqlparser.stmt.TDeleteSqlStatement;
import gudusoft.gsqlparser.stmt.TIfStmt;
import gudusoft.gsqlparser.stmt.TInsertSqlStatement;
import gudusoft.gsqlparser.stmt.TMergeSqlStatement;
import gudusoft.gsqlparser.stmt.TSelectSqlStatement;
import gudusoft.gsqlparser.stmt.TStoredProcedureSqlStatement;
import gudusoft.gsqlparser.stmt.TUpdateSqlStatement;
import gudusoft.gsqlparser.stmt.mssql.TMssqlDeclare;
import gudusoft.gsqlparser.stmt.mssql.TMssqlExecute;
import gudusoft.gsqlparser.stmt.mssql.TMssqlGo;
import gudusoft.gsqlparser.stmt.mssql.TMssqlIfElse;
import gudusoft.gsqlparser.stmt.mssql.TMssqlReturn;
import gudusoft.gsqlparser.stmt.mssql.TMssqlSet;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class BxmFormatterFactory {
	/**
	 * Printer shared by every text-producing method. Each pp call replaces it, and
	 * getCustomStmtStr points its output at a fresh buffer on each use.
	 */
	private static TextPrinter textprinter;
	/**
	 * Options from the latest pp call. ppInternal casts it to BxmGFmtOpt for non-merge statements,
	 * so pp must be given that subclass; addIntendSubStmtStr reads indentLen from it.
	 */
	private static GFmtOpt gfmtopt;
	
	public BxmFormatterFactory() {
	}
	
	/**
	 * Formats every statement of an already-parsed parser and joins the results, one statement
	 * after another in parser order.
	 */
	public static String pp( TGSqlParser tgsqlparser, GFmtOpt gfmtopt ) throws Exception {
		BxmFormatterFactory.gfmtopt = gfmtopt;
		textprinter = PrinterFactory.createTextPrinter();
		AllStmtsFormatter allStmtsFormatter = FormatterFactory.createAllStmtsFormatter( gfmtopt );
		// Runs once over the whole list before any single statement is processed, so later
		// per-statement formatting sees its result.
		allStmtsFormatter.beforeFormat( tgsqlparser.sqlstatements );
		
		TCustomSqlStatement tcustomsqlstatement;
		
		StringBuilder buffer = new StringBuilder();
		for( int i = 0; i < tgsqlparser.sqlstatements.size(); i++ ) {
			tcustomsqlstatement = tgsqlparser.sqlstatements.get( i );
			
			// Top-level statements use depth 0 and order 0, which give the key "0.0". Both
			// branches of ppInternal put exactly one entry in the map they return, so this loop
			// appends one text per statement.
			Map<String, String> stmtFormatInfo = ppInternal( tgsqlparser, tcustomsqlstatement, 0, 0 );
			for( String formatKey : stmtFormatInfo.keySet() ) {
				// Each statement's text is followed by a newline, so consecutive statements are
				// separated even when the printed text lacks a trailing line break.
				buffer.append( stmtFormatInfo.get( formatKey ) ).append( "\n" );
			}
		}
		
		return buffer.toString();
	}
	
	/**
	 * Formats one statement and returns its text under a key built from depth and order. Nested
	 * statements are collected one level deeper by getSubStmtFormattInfo.
	 */
	public static Map<String, String> ppInternal( TGSqlParser tgsqlParser, TCustomSqlStatement stmt, float depth, int order ) throws Exception {
		// Replacement texts for nested statements, keyed like the sub-statement keys.
		// getFinalFormattedStr substitutes only the keys that appear in this map.
		Map<String, String> childDepthFormattInfo = new HashMap<>();
		
		// Merge statements skip the nested-statement step and always use the key "0.0", whatever
		// depth and order were passed. The isMerge flag changes only the select branch of
		// processStatement, so this statement still reaches the merge branch there.
		if( stmt instanceof TMergeSqlStatement ) {
			processStatement( gfmtopt, stmt, true, true );
			Map<String, String> r = new HashMap<>();
			r.put( "0.0", getCustomStmtStr( stmt ) );
			
			return r;
		}

		// isFormat is true, so the token list is changed in place before anything is printed from
		// it. isMerge is false, so a select statement gets the hand-assembled processor chain.
		processStatement( gfmtopt, stmt, true, false );
		
		// Passing depth + 1 keys the children one level deeper. For depth 0 the children get
		// "1.0", "1.1", and so on. The cast throws ClassCastException if pp was given a plain
		// GFmtOpt.
		Map<String, String> currDepthFormattInfo = getSubStmtFormattInfo( (BxmGFmtOpt)gfmtopt, stmt, depth + 1 );
		
		
		String formattedStr = getFinalFormattedStr( stmt, currDepthFormattInfo, childDepthFormattInfo );
		
		Map<String, String> currFinalFormattInfo = new HashMap<>();
		// Key for this statement itself, e.g. depth 0 and order 0 give "0.0".
		String key = getKeyFromDepthAndOrder( depth, order );
		currFinalFormattInfo.put( key, formattedStr );
		
		return currFinalFormattInfo;
	}
	
	/**
	 * Prints the already-formatted statement and parses that text again with a parser for
	 * fmtOpt.dbVender. It then maps each direct child statement of the first parsed statement to
	 * its printed text, keyed by depth and child index. The texts therefore match the formatted
	 * output string that getFinalFormattedStr later searches.
	 */
	public static Map<String, String> getSubStmtFormattInfo( BxmGFmtOpt fmtOpt, TCustomSqlStatement stmt, float depth ) {
		Map<String, String> formattInfo = new HashMap<>();
		
		String formattedStr = getCustomStmtStr( stmt );
		
		TGSqlParser tgsqlParser = SqlParser.getSqlParser( fmtOpt.dbVender );
		tgsqlParser.sqltext = formattedStr;
		
		tgsqlParser.parse();
		
		// Only the first parsed statement is examined. If the printed text parses into several
		// statements, the children of the later ones are not collected.
		TCustomSqlStatement formattedStmt = tgsqlParser.sqlstatements.get( 0 );
		
		for( int idx = 0 ; idx < formattedStmt.getStatements().size() ; idx++ ) {
			String key = getKeyFromDepthAndOrder( depth, idx );
			String val = getCustomStmtStr( formattedStmt.getStatements().get( idx ) );
			
			formattInfo.put( key, val );
		}
		
		return formattInfo;
	}
	
	/**
	 * Puts line breaks around a nested statement by inserting return tokens into its token list.
	 * For "( select 1 )" it inserts returns before and after "(" and before and after ")". Without
	 * the parentheses, it inserts only one return before the start token and one after the end
	 * token.
	 */
	public static void subStmtArrange( GFmtOpt gfmtop, TCustomSqlStatement stmt ) {
		if( stmt.getStartToken().tokentype == ETokenType.ttleftparenthesis ) {
			SourceTokenOperator.addAfter( gfmtop, stmt.getStartToken(), SourceTokenOperator.createReturnSourceToken() );
		}
		SourceTokenOperator.addBefore( gfmtop, stmt.getStartToken(), SourceTokenOperator.createReturnSourceToken() );
		
		if( stmt.getEndToken().tokentype == ETokenType.ttrightparenthesis ) {
			SourceTokenOperator.addBefore( gfmtop, stmt.getEndToken(), SourceTokenOperator.createReturnSourceToken() );
		}
		SourceTokenOperator.addAfter( gfmtop, stmt.getEndToken(), SourceTokenOperator.createReturnSourceToken() );
	}
	
	/**
	 * Inserts return tokens at the same four positions as subStmtArrange, depending on whether the
	 * statement's first and last tokens are parentheses.
	 */
	public static void subStmtRecover( GFmtOpt gfmtop, TCustomSqlStatement stmt ) {
		if( stmt.getStartToken().tokentype == ETokenType.ttleftparenthesis ) {
			SourceTokenOperator.addAfter( gfmtop, stmt.getStartToken(), SourceTokenOperator.createReturnSourceToken() );
		}
		SourceTokenOperator.addBefore( gfmtop, stmt.getStartToken(), SourceTokenOperator.createReturnSourceToken() );
		
		if( stmt.getEndToken().tokentype == ETokenType.ttrightparenthesis ) {
			SourceTokenOperator.addBefore( gfmtop, stmt.getEndToken(), SourceTokenOperator.createReturnSourceToken() );
		}
		SourceTokenOperator.addAfter( gfmtop, stmt.getEndToken(), SourceTokenOperator.createReturnSourceToken() );
	}

	/**
	 * Chooses a formatter and processor set from the statement's runtime type, then formats the
	 * tokens in place. isMerge affects only the select branch. isFormat decides whether the
	 * assembled formatter is actually run.
	 */
	public static void processStatement( GFmtOpt gfmtopt, TCustomSqlStatement tcustomsqlstatement, boolean isFormat, boolean isMerge ) {
		// Ugly compact mode overrides every other branch and both flags: the compact formatter
		// always runs and nothing else is applied.
		if( gfmtopt.compactMode == TCompactMode.Cpmugly ) {
			FormatterFactory.createCompactModeStmtFormatter( gfmtopt ).format( tcustomsqlstatement );
		} else if( FormatterFactory.isNotNeedFormat( tcustomsqlstatement ) ) {
			return;
		} else if( tcustomsqlstatement instanceof TSelectSqlStatement ) {
			SelectStmtFormatter selectStmtFormatter = null;
			// Merge mode takes the select formatter built by the library's factory and adds only
			// the Bxm capitalisation expression processor on top of it.
			if( isMerge ) {
				selectStmtFormatter = createSelectStmtFormatter( gfmtopt );
				
				selectStmtFormatter.addExpressionProcessor( ProcessorFactory.create( BxmCapitalisationProcessor.class, gfmtopt ) );
			} else {
				// The formatter is assembled by hand. Within each add method, processors are
				// registered in the order of these calls.
				selectStmtFormatter = new SelectStmtFormatter();

				selectStmtFormatter.addExpressionProcessor( ProcessorFactory.create( BxmExpressionProcessor.class, gfmtopt ) );
				selectStmtFormatter.addSpecialProcessor( ProcessorFactory.createCapitalisationProcessor( gfmtopt ) );
				selectStmtFormatter.addExpressionProcessor( ProcessorFactory.create( BxmCapitalisationProcessor.class, gfmtopt ) );
				selectStmtFormatter.addSpecialProcessor( ProcessorFactory.createCombineWhitespaceAndClearReturnProcessor( gfmtopt ) );
				selectStmtFormatter.addSpecialProcessor( ProcessorFactory.create( BxmUnionProcessor.class, gfmtopt ) );
				selectStmtFormatter.addSpecialProcessor( ProcessorFactory.createSelectKeyWordAlignProcessor( gfmtopt ) );
				selectStmtFormatter.addSpecialProcessor( ProcessorFactory.createCTEProcessor( gfmtopt, gfmtopt.cteNewlineBeforeAs ) );
				selectStmtFormatter.addSpecialProcessor( ProcessorFactory.createDistinctKeyWordProcessor( gfmtopt, gfmtopt.treatDistinctAsVirtualColumn ) );
				
				// Two newline-after-"select" processors are registered: the library one with a
				// fixed false, then the Bxm one driven by selectItemInNewLine.
				selectStmtFormatter.addItemListProcessor( ProcessorFactory.appendNewLineAfterReverseKeyWordProcessor( gfmtopt, false, "select" ) );
				selectStmtFormatter.addItemListProcessor( ProcessorFactory.create( BxmAppendNewLineAfterReverseKeyWordProcessor.class, gfmtopt, gfmtopt.selectItemInNewLine, "select" ) );
				selectStmtFormatter.addItemListProcessor( ProcessorFactory.createColumnlistCommaProcessor( gfmtopt, gfmtopt.selectColumnlistComma, gfmtopt.selectColumnlistStyle ) );
				selectStmtFormatter.addItemListAlignProcessor( ProcessorFactory.createAlignAliasProcessor( gfmtopt, gfmtopt.alignAliasInSelectList, gfmtopt.selectColumnlistStyle ) );
				
				selectStmtFormatter.addTableClauseProcessor( ProcessorFactory.appendNewLineAfterAndBeforeReverseKeyWordProcessor( gfmtopt, gfmtopt.fromClauseInNewLine, "from", null ) );
				selectStmtFormatter.addTableClauseProcessor( ProcessorFactory.createColumnlistCommaProcessor( gfmtopt, gfmtopt.selectFromclauseComma, gfmtopt.selectFromclauseStyle ) );
				
				selectStmtFormatter.addFromJoinClauseProcessor( ProcessorFactory.createJoinOnProcessor( gfmtopt, gfmtopt.selectFromclauseJoinOnInNewline, gfmtopt.alignJoinWithFromKeyword ) );
				
				selectStmtFormatter.addGroupByClauseProcessor( ProcessorFactory.appendNewLineAfterAndBeforeReverseKeyWordProcessor( gfmtopt, false, "group", "by" ) );
				selectStmtFormatter.addGroupByClauseProcessor( ProcessorFactory.createColumnlistCommaProcessor( gfmtopt, gfmtopt.selectColumnlistComma, gfmtopt.selectColumnlistStyle ) );
				
				selectStmtFormatter.addHavingClauseProcessor( ProcessorFactory.appendNewLineAfterAndBeforeReverseKeyWordProcessor( gfmtopt, false, "having", null ) );
				selectStmtFormatter.addHavingClauseProcessor( ProcessorFactory.appendNewLineAfterReverseKeyWordProcessor( gfmtopt, false, "having" ) );
				
				selectStmtFormatter.addOrderByClauseProcessor( ProcessorFactory.appendNewLineAfterAndBeforeReverseKeyWordProcessor( gfmtopt, false, "order", "by" ) );
				selectStmtFormatter.addOrderByClauseProcessor( ProcessorFactory.createColumnlistCommaProcessor( gfmtopt, gfmtopt.selectColumnlistComma, gfmtopt.selectColumnlistStyle ) );
				
				// The WHERE keyword is put on a new line, and its condition goes through the Bxm
				// expression processor with andOrUnderWhere.
				selectStmtFormatter.addWhereClauseProcessor( ProcessorFactory.createAppendNewLineBeforeReverseKeyWordProcessor( gfmtopt, true, "where" ) );
				selectStmtFormatter.addWhereExpProcessors( ProcessorFactory.create( BxmExpressionProcessor.class, gfmtopt, gfmtopt.andOrUnderWhere ) );
			}

			// Only the select, insert, delete, update, merge and fallback branches honour
			// isFormat. When it is false they build a formatter but leave the statement unchanged,
			// while the other branches format unconditionally.
			if( isFormat ) {
				selectStmtFormatter.format( (TSelectSqlStatement)tcustomsqlstatement );
			}
		} else if( tcustomsqlstatement instanceof TInsertSqlStatement ) {
			InsertStmtFormatter insertStmtFormatter = new InsertStmtFormatter();
			insertStmtFormatter.setSessionId( gfmtopt.sessionId );

			insertStmtFormatter.addSpecialProcessor( ProcessorFactory.createCapitalisationProcessor( gfmtopt ) );
			insertStmtFormatter.addSpecialProcessor( ProcessorFactory.create( BxmCapitalisationProcessor.class, gfmtopt ) );
			insertStmtFormatter.addSpecialProcessor( ProcessorFactory.createCombineWhitespaceAndClearReturnProcessor( gfmtopt ) );
			insertStmtFormatter.addSpecialProcessor( ProcessorFactory.create( BxmInsertKeyWordAlignProcessor.class, gfmtopt ) );
			insertStmtFormatter.addSpecialProcessor( ProcessorFactory.create( BxmAppendLineAfterInsertTableNameProcessor.class, gfmtopt ) );
			// The same comma processor class serves the column list here and the value list below.
			// Both calls use defaultCommaOption and insertColumnlistStyle and differ only in the
			// final flag, false here and true for values.
			insertStmtFormatter.addItemListProcessor( ProcessorFactory.create( BxmInsertColumnlistCommaProcessor.class, gfmtopt, gfmtopt.defaultCommaOption, gfmtopt.insertColumnlistStyle, false ) );
			// Puts the VALUES keyword on its own line before the value list is processed.
			insertStmtFormatter.addValueListProcessor( ProcessorFactory.create( BxmAppendNewLineBeforeReverseKeyWordProcessor.class, gfmtopt, true, "values" ) );
			insertStmtFormatter.addValueListProcessor( ProcessorFactory.create( BxmInsertColumnlistCommaProcessor.class, gfmtopt, gfmtopt.defaultCommaOption, gfmtopt.insertColumnlistStyle, true ) );
			
			if( isFormat ) {
				insertStmtFormatter.format( (TInsertSqlStatement)tcustomsqlstatement );
			}
		} else if( tcustomsqlstatement instanceof TDeleteSqlStatement ) {
			DeleteStmtFormatter deleteStmtFormatter = new DeleteStmtFormatter();
			deleteStmtFormatter.setSessionId( gfmtopt.sessionId );
			
			// The delete chain handles the WHERE expression, capitalisation, whitespace cleanup
			// and keyword alignment, then puts WHERE on a new line.
			deleteStmtFormatter.addExpressionProcessor( ProcessorFactory.create( BxmExpressionProcessor.class, gfmtopt, gfmtopt.andOrUnderWhere ) );
			deleteStmtFormatter.addSpecialProcessor( ProcessorFactory.createCapitalisationProcessor( gfmtopt ) );
			deleteStmtFormatter.addSpecialProcessor( ProcessorFactory.create( BxmCapitalisationProcessor.class, gfmtopt ) );
			deleteStmtFormatter.addSpecialProcessor( ProcessorFactory.createCombineWhitespaceAndClearReturnProcessor( gfmtopt ) );
			deleteStmtFormatter.addSpecialProcessor( ProcessorFactory.create( BxmDeleteKeyWordAlignProcessor.class, gfmtopt ) );
			deleteStmtFormatter.addWhereClauseProcessor( ProcessorFactory.createAppendNewLineBeforeReverseKeyWordProcessor( gfmtopt, true, "where" ) );
			
			if( isFormat ) {
				deleteStmtFormatter.format( (TDeleteSqlStatement)tcustomsqlstatement );
			}
		} else if( tcustomsqlstatement instanceof TUpdateSqlStatement ) {
			UpdateStmtFormatter updateStmtFormatter = new UpdateStmtFormatter();
			
			updateStmtFormatter.addExpressionProcessor( ProcessorFactory.create( BxmExpressionProcessor.class, gfmtopt, gfmtopt.andOrUnderWhere ) );
			updateStmtFormatter.addSpecialProcessor( ProcessorFactory.createCapitalisationProcessor( gfmtopt ) );
			updateStmtFormatter.addSpecialProcessor( ProcessorFactory.create( BxmCapitalisationProcessor.class, gfmtopt ) );
			updateStmtFormatter.addSpecialProcessor( ProcessorFactory.createCombineWhitespaceAndClearReturnProcessor( gfmtopt ) );
			updateStmtFormatter.addSpecialProcessor( ProcessorFactory.createUpdateKeyWordAlignProcessor( gfmtopt ) );

			// The SET keyword starts a new line, and the assignment list is then comma-formatted
			// using defaultCommaOption and defaultAligntype.
			updateStmtFormatter.addSetClauseProcessor( ProcessorFactory.createAppendNewLineBeforeReverseKeyWordProcessor( gfmtopt, true, "set" ) );
			updateStmtFormatter.addSetClauseProcessor( ProcessorFactory.create( BxmUpdateColumnlistCommaProcessor.class, gfmtopt, gfmtopt.defaultCommaOption, gfmtopt.defaultAligntype ) );
			
			updateStmtFormatter.addWhereClauseProcessor( ProcessorFactory.createAppendNewLineBeforeReverseKeyWordProcessor( gfmtopt, true, "where" ) );
			
			if( isFormat ) {
				updateStmtFormatter.format( (TUpdateSqlStatement)tcustomsqlstatement );
			}
		} else if( tcustomsqlstatement instanceof TCreateTableSqlStatement ) {
			FormatterFactory.createCreateTableStmtFormatter( gfmtopt ).format( (TCreateTableSqlStatement)tcustomsqlstatement );
		} else if( tcustomsqlstatement instanceof TMssqlDeclare ) {
			FormatterFactory.createDeclareStmtFormatter( gfmtopt ).format( (TMssqlDeclare)tcustomsqlstatement );
		} else if( tcustomsqlstatement instanceof TMssqlExecute ) {
			FormatterFactory.createExecuteStmtFormatter( gfmtopt ).format( (TMssqlExecute)tcustomsqlstatement );
		} else if( tcustomsqlstatement instanceof TStoredProcedureSqlStatement ) {
			FormatterFactory.createPlsqlStmtFormatter( gfmtopt ).format( (TStoredProcedureSqlStatement)tcustomsqlstatement );
		} else if( tcustomsqlstatement instanceof TMssqlSet ){
			FormatterFactory.createSetStmtFormatter( gfmtopt ).format( (TMssqlSet)tcustomsqlstatement );
		} else if( tcustomsqlstatement instanceof TMssqlIfElse ){
			FormatterFactory.createIfStmtFormatter( gfmtopt ).format( (TMssqlIfElse)tcustomsqlstatement );
		} else if( tcustomsqlstatement instanceof TMssqlGo ){
			FormatterFactory.createGoStmtFormatter( gfmtopt ).format( (TMssqlGo)tcustomsqlstatement );
		} else if( tcustomsqlstatement instanceof TMssqlReturn ){
			FormatterFactory.createReturnStmtFormatter( gfmtopt ).format( (TMssqlReturn)tcustomsqlstatement );
		} else if( tcustomsqlstatement instanceof TCreateViewSqlStatement ) {
			FormatterFactory.createCreateViewStmtFormatter( gfmtopt ).format( (TCreateViewSqlStatement)tcustomsqlstatement );
		} else if( tcustomsqlstatement instanceof TAlterTableStatement ) {
			FormatterFactory.createAlterTableStatement( gfmtopt ).format( (TAlterTableStatement)tcustomsqlstatement );
		} else if( tcustomsqlstatement instanceof TMergeSqlStatement ) {
			MergeStmtFormatter mergeStmtFormatter = new MergeStmtFormatter();
			mergeStmtFormatter.setSessionId( gfmtopt.sessionId );

			mergeStmtFormatter.addExpressionProcessor( ProcessorFactory.create( BxmExpressionProcessor.class, gfmtopt, gfmtopt.andOrUnderWhere ) );
			mergeStmtFormatter.addSpecialProcessor( ProcessorFactory.createCapitalisationProcessor( gfmtopt ) );
			mergeStmtFormatter.addSpecialProcessor( ProcessorFactory.create( BxmCapitalisationProcessor.class, gfmtopt ) );
			mergeStmtFormatter.addSpecialProcessor( ProcessorFactory.createCombineWhitespaceAndClearReturnProcessor( gfmtopt ) );
			mergeStmtFormatter.addSpecialProcessor( ProcessorFactory.createCTEProcessor( gfmtopt, gfmtopt.cteNewlineBeforeAs ) );
			mergeStmtFormatter.addSpecialProcessor( ProcessorFactory.createMergeKeyWordAlignProcessor( gfmtopt ) );
			mergeStmtFormatter.addSpecialProcessor( ProcessorFactory.createAppendLineAfterMergeTableNameProcessor( gfmtopt ) );
			// The ON condition of a merge uses the expression processor with a fixed false,
			// whereas other branches pass andOrUnderWhere.
			mergeStmtFormatter.addOnExpProcessors( ProcessorFactory.create( BxmExpressionProcessor.class, gfmtopt, false ) );
			mergeStmtFormatter.addSpecialProcessor( ProcessorFactory.create( BxmMergeWhenClauseProcessor.class, gfmtopt ) );

			if( isFormat ) {
				mergeStmtFormatter.format( (TMergeSqlStatement)tcustomsqlstatement );
			}
		} else if( tcustomsqlstatement instanceof TIfStmt ) {
			FormatterFactory.createPlsqlIfStmtFormatter( gfmtopt ).format( (TIfStmt)tcustomsqlstatement );
		} else {
			// Fallback for every type not matched above: the common formatter with expression,
			// capitalisation and whitespace processors plus a statement-list processor created
			// with null.
			CommonStmtFormatter commonStmtFormatter = new CommonStmtFormatter();

			commonStmtFormatter.setSessionId( gfmtopt.sessionId );
			commonStmtFormatter.addExpressionProcessor( ProcessorFactory.create( BxmExpressionProcessor.class, gfmtopt, gfmtopt.andOrUnderWhere ) );
			commonStmtFormatter.addSpecialProcessor( ProcessorFactory.createCapitalisationProcessor( gfmtopt ) );
			commonStmtFormatter.addSpecialProcessor( ProcessorFactory.create( BxmCapitalisationProcessor.class, gfmtopt ) );
			commonStmtFormatter.addSpecialProcessor( ProcessorFactory.createCombineWhitespaceAndClearReturnProcessor( gfmtopt ) );
			commonStmtFormatter.addStmtProcessor( ProcessorFactory.createStmtListProcessor( gfmtopt, null ) );

			if( isFormat ) {
				commonStmtFormatter.format( tcustomsqlstatement );
			}
		}
	}

	/**
	 * Builds a select formatter through the library's factory rather than by hand. The anonymous
	 * creator supplies a SelectStmtFormatterBuilder, and the cast adapts it to the generic builder
	 * type that createFormatter expects.
	 */
	public static SelectStmtFormatter createSelectStmtFormatter( GFmtOpt gfmtopt )
	{
		FormatterFactory.IFormatterBuilderCreator<SelectStmtFormatter> builderCreator = new FormatterFactory.IFormatterBuilderCreator<SelectStmtFormatter>() {

			@SuppressWarnings("unchecked")
			final public AbstractStmtFormatterBuilder<SelectStmtFormatter> create() {
				return (AbstractStmtFormatterBuilder<SelectStmtFormatter>) new SelectStmtFormatterBuilder();
			}
		};

		return (SelectStmtFormatter) FormatterFactory.createFormatter( gfmtopt, SelectStmtFormatter.class, builderCreator );
	}
	
	// Appends the order as the next decimal digits of the depth, e.g. depth 1.0 and order 2 give "1.2"
	public static String getKeyFromDepthAndOrder( float depth, int order ) {
		// Counts the fraction digits from the printed fraction, subtracting 2 for the leading
		// "0.". Depth 0.0 prints its fraction as "0.0", which gives 1 digit and a multiplier of
		// 10.
		int decimal = String.valueOf( depth - (int) depth ).length() - 2;
		float cnt = 1.0F;
		
		for( int i = 0 ; i < decimal ; i++ ) {
			cnt *= 10;
		}
		
		// Shifts depth left by that many digits, adds order, and shifts back. Depth 0.0 with order
		// 0 gives (0 + 0) / 10 = 0.0, i.e. "0.0", the same key the merge path uses.
		float key = ( depth * cnt + order ) / cnt;
		
		return String.valueOf( key );
	}
	
	/**
	 * Prints one statement's tokens from its start token through its end token, both inclusive.
	 * Because the range is taken by posinlist from the shared container, any return or space
	 * tokens inserted by processors inside that range are printed too.
	 */
	public static String getCustomStmtStr( TCustomSqlStatement cstmt ) {
		TSourceTokenList container = cstmt.getStartToken().container;
		TSourceTokenList sub = new TSourceTokenList();
		
		for( int i = cstmt.getStartToken().posinlist ; i <= cstmt.getEndToken().posinlist ; i++ ) {
			sub.add( container.get( i ) );
		}
		
		// A fresh stream on each call keeps earlier output out of the result.
		// ByteArrayOutputStream.toString() decodes the bytes with the platform default charset.
		textprinter.setOut( new ByteArrayOutputStream() );
		textprinter.print( sub );
		
		return textprinter.getOut().toString();
	}
	
	/**
	 * Starts from the printed statement and, for each key found in both maps, swaps the current
	 * sub-statement text for the indented child text. String.replace replaces every occurrence, so
	 * identical sub-statement texts are all swapped at once.
	 */
	public static String getFinalFormattedStr( TCustomSqlStatement cstmt, Map<String, String> currDepthFormattStr, Map<String, String> childDepthFormattStr ) throws Exception {
		String formattedStr = getCustomStmtStr( cstmt );
		
		for( String currDepthKey : currDepthFormattStr.keySet() ) {
			if( childDepthFormattStr.containsKey( currDepthKey ) ) {
				String asis = currDepthFormattStr.get( currDepthKey );
				String tobe = addIntendSubStmtStr( childDepthFormattStr.get( currDepthKey ) );
				
				formattedStr = formattedStr.replace( asis, tobe );
			}
		}
		
		return formattedStr;
	}
	
	/**
	 * Indents a sub-statement text by indentLen spaces per line, leaving a lone opening "(" on the
	 * first line and a lone closing ")" on the last line unindented. Every output line ends with
	 * "\n".
	 */
	public static String addIntendSubStmtStr( String stmt ) {
		String SEPARATOR = "\n";
		String TAB = "";
		// Indent width comes from the static options, so pp must have set them first.
		for( int i = 0 ; i < gfmtopt.indentLen.intValue() ; i++ ) {
			TAB += " ";
		}
		
		String[] stmtArr = stmt.split( SEPARATOR );
		StringBuilder buffer = new StringBuilder();
		
		for( int i = 0 ; i < stmtArr.length ; i++ ) {
			// Only lines that StringUtils.hasText accepts are kept. The kept lines are rejoined
			// with "\n" so the next pass indexes only them.
			if( StringUtils.hasText( stmtArr[i] ) ) {
				buffer.append( stmtArr[i] ).append( SEPARATOR );
			}
		}
		
		stmtArr = buffer.toString().split( SEPARATOR );
		buffer.delete( 0, buffer.length() );
		
		for( int i = 0 ; i < stmtArr.length ; i++ ) {
			// The match is exact, so a first line such as "( " with trailing space is indented
			// like any other line. With indentLen 2, the kept lines "(", "select a", ")" become
			// "(\n  select a\n)\n".
			if( i == 0 && "(".equalsIgnoreCase( stmtArr[i] ) ) {
				buffer.append( stmtArr[i] ).append( SEPARATOR );
			} else if( i == stmtArr.length - 1 && ")".equalsIgnoreCase( stmtArr[i] ) ) {
				buffer.append( stmtArr[i] ).append( SEPARATOR );
			} else {
				buffer.append( TAB ).append( stmtArr[i] ).append( SEPARATOR );
			}
		}
		
		return buffer.toString();
	}

	/**
	 * Generic creator interface whose create method returns a builder of any formatter type.
	 */
	public interface IFormatterBuilderCreator<T> {
		AbstractStmtFormatterBuilder<?> create();
	}

}
