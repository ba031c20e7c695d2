/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.pp.stmtformatter.type;

import gudusoft.gsqlparser.TCustomSqlStatement;
import gudusoft.gsqlparser.nodes.TJoinItem;
import gudusoft.gsqlparser.nodes.TMergeWhenClause;
import gudusoft.gsqlparser.nodes.TParseTreeNode;
import gudusoft.gsqlparser.nodes.TResultColumnList;
import gudusoft.gsqlparser.pp.mediator.MediatorFactory;
import gudusoft.gsqlparser.pp.mediator.type.KeywordAlignMediator;
import gudusoft.gsqlparser.pp.para.GFmtOpt;
import gudusoft.gsqlparser.pp.processor.type.comm.AbstractProcessor;
import gudusoft.gsqlparser.pp.stmtformatter.builder.comm.SelectStmtFormatterBuilder;
import gudusoft.gsqlparser.pp.stmtformatter.type.comm.SelectStmtFormatter;
import gudusoft.gsqlparser.stmt.TDeleteSqlStatement;
import gudusoft.gsqlparser.stmt.TInsertSqlStatement;
import gudusoft.gsqlparser.stmt.TMergeSqlStatement;
import gudusoft.gsqlparser.stmt.TSelectSqlStatement;
import gudusoft.gsqlparser.stmt.TUpdateSqlStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Formats a statement by running its processors, slot by slot: the special processors on the
 * statement, the clause slots on their nodes, the expression slots, the statement-list processors,
 * then the nested statements one level deeper.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AbstractStmtFormatter {

    private String sessionId;
    private GFmtOpt option;
    private SelectStmtFormatter nestedSelectFormatter;
    private final List<AbstractProcessor> specialProcessors = new ArrayList<>();
    private final List<AbstractProcessor> itemListProcessors = new ArrayList<>();
    private final List<AbstractProcessor> itemListAlignProcessors = new ArrayList<>();
    private final List<AbstractProcessor> tableClauseProcessors = new ArrayList<>();
    private final List<AbstractProcessor> fromJoinClauseProcessors = new ArrayList<>();
    private final List<AbstractProcessor> whereClauseProcessors = new ArrayList<>();
    private final List<AbstractProcessor> groupByClauseProcessors = new ArrayList<>();
    private final List<AbstractProcessor> havingClauseProcessors = new ArrayList<>();
    private final List<AbstractProcessor> orderByClauseProcessors = new ArrayList<>();
    private final List<AbstractProcessor> setClauseProcessors = new ArrayList<>();
    private final List<AbstractProcessor> valueListProcessors = new ArrayList<>();
    private final List<AbstractProcessor> whereExpProcessors = new ArrayList<>();
    private final List<AbstractProcessor> onExpProcessors = new ArrayList<>();
    private final List<AbstractProcessor> expressionProcessors = new ArrayList<>();
    private final List<AbstractProcessor> stmtProcessors = new ArrayList<>();

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    private void add(List<AbstractProcessor> slot, AbstractProcessor processor) {
        if (option == null) {
            option = processor.getOption();
        }
        slot.add(processor);
    }

    public void addSpecialProcessor(AbstractProcessor processor) {
        add(specialProcessors, processor);
    }

    public void addItemListProcessor(AbstractProcessor processor) {
        add(itemListProcessors, processor);
    }

    public void addItemListAlignProcessor(AbstractProcessor processor) {
        add(itemListAlignProcessors, processor);
    }

    public void addTableClauseProcessor(AbstractProcessor processor) {
        add(tableClauseProcessors, processor);
    }

    public void addFromJoinClauseProcessor(AbstractProcessor processor) {
        add(fromJoinClauseProcessors, processor);
    }

    public void addWhereClauseProcessor(AbstractProcessor processor) {
        add(whereClauseProcessors, processor);
    }

    public void addGroupByClauseProcessor(AbstractProcessor processor) {
        add(groupByClauseProcessors, processor);
    }

    public void addHavingClauseProcessor(AbstractProcessor processor) {
        add(havingClauseProcessors, processor);
    }

    public void addOrderByClauseProcessor(AbstractProcessor processor) {
        add(orderByClauseProcessors, processor);
    }

    public void addSetClauseProcessor(AbstractProcessor processor) {
        add(setClauseProcessors, processor);
    }

    public void addValueListProcessor(AbstractProcessor processor) {
        add(valueListProcessors, processor);
    }

    public void addWhereExpProcessors(AbstractProcessor processor) {
        add(whereExpProcessors, processor);
    }

    public void addOnExpProcessors(AbstractProcessor processor) {
        add(onExpProcessors, processor);
    }

    public void addExpressionProcessor(AbstractProcessor processor) {
        add(expressionProcessors, processor);
    }

    public void addStmtProcessor(AbstractProcessor processor) {
        add(stmtProcessors, processor);
    }

    private static void run(List<AbstractProcessor> slot, TParseTreeNode node) {
        if (node == null || node.getStartToken() == null) {
            return;
        }
        for (AbstractProcessor processor : slot) {
            processor.beforeProcess(node);
            processor.process(node);
            processor.afterProcess(node);
        }
    }

    private static void runEach(List<AbstractProcessor> slot, TResultColumnList items) {
        for (int i = 0; items != null && i < items.size(); i++) {
            run(slot, items.getResultColumn(i).getExpr());
        }
    }

    public void format(TCustomSqlStatement stmt) {
        run(specialProcessors, stmt);
        if (stmt instanceof TSelectSqlStatement && !((TSelectSqlStatement) stmt).isCombinedQuery()) {
            TSelectSqlStatement s = (TSelectSqlStatement) stmt;
            run(itemListProcessors, s.resultColumnList);
            run(itemListAlignProcessors, s.resultColumnList);
            run(tableClauseProcessors, s.fromList);
            for (TJoinItem join : s.joins) {
                run(fromJoinClauseProcessors, join);
            }
            run(whereClauseProcessors, s.whereClause);
            run(groupByClauseProcessors, s.groupByList);
            run(havingClauseProcessors, s.havingClause);
            run(orderByClauseProcessors, s.orderByList);
            run(whereExpProcessors, s.whereClause == null ? null : s.whereClause.condition);
            runEach(expressionProcessors, s.resultColumnList);
            for (int i = 0; s.groupByList != null && i < s.groupByList.size(); i++) {
                run(expressionProcessors, s.groupByList.getElement(i));
            }
            runEach(expressionProcessors, s.orderByList);
            run(expressionProcessors, s.havingClause == null ? null : s.havingClause.condition);
            for (TJoinItem join : s.joins) {
                run(expressionProcessors, join.onCondition);
            }
        } else if (stmt instanceof TInsertSqlStatement) {
            run(itemListProcessors, ((TInsertSqlStatement) stmt).columnList);
            run(valueListProcessors, ((TInsertSqlStatement) stmt).values);
        } else if (stmt instanceof TUpdateSqlStatement) {
            TUpdateSqlStatement u = (TUpdateSqlStatement) stmt;
            run(setClauseProcessors, u.resultColumnList);
            run(whereClauseProcessors, u.whereClause);
            runEach(expressionProcessors, u.resultColumnList);
            run(expressionProcessors, u.whereClause == null ? null : u.whereClause.condition);
        } else if (stmt instanceof TDeleteSqlStatement) {
            run(whereClauseProcessors, stmt.whereClause);
            run(expressionProcessors, stmt.whereClause == null ? null : stmt.whereClause.condition);
        } else if (stmt instanceof TMergeSqlStatement) {
            TMergeSqlStatement m = (TMergeSqlStatement) stmt;
            run(onExpProcessors, m.onCondition);
            for (int i = 0; i < m.whenClauses.size(); i++) {
                TMergeWhenClause when = m.whenClauses.getElement(i);
                runEach(expressionProcessors, when.updateClause == null ? null : when.updateClause.updateColumnList);
                runEach(expressionProcessors, when.insertClause == null ? null : when.insertClause.valuelist);
            }
        }
        run(stmtProcessors, stmt);
        formatNested(stmt);
    }

    /** A select formatter formats nested selects itself, the others with the default one. */
    private void formatNested(TCustomSqlStatement stmt) {
        if (stmt.getStatements().size() == 0) {
            return;
        }
        if (this instanceof SelectStmtFormatter) {
            nestedSelectFormatter = (SelectStmtFormatter) this;
        } else if (nestedSelectFormatter == null) {
            nestedSelectFormatter = new SelectStmtFormatterBuilder().build(option);
        }
        KeywordAlignMediator mediator = MediatorFactory.getMediator(KeywordAlignMediator.class,
                sessionId != null ? sessionId : option.sessionId);
        mediator.setCurrentIndentLevel(mediator.getCurrentIndentLevel() + 1);
        for (int i = 0; i < stmt.getStatements().size(); i++) {
            nestedSelectFormatter.format(stmt.getStatements().get(i));
        }
        mediator.setCurrentIndentLevel(mediator.getCurrentIndentLevel() - 1);
    }
}
