/*
 * Collects the keyword tokens of an INSERT statement that the inherited keyword aligner lines up,
 * as a list of token groups, where each group is a keyword plus an optional word that follows it.
 * A plain INSERT adds INSERT with INTO or OVERWRITE, then any output clause, where clause and
 * VALUES keyword. An INSERT ALL or INSERT FIRST adds that pair, then one VALUES keyword for each
 * target whose list is preceded by it. Entries are added in this order.
 */
package bxm.parser.formatter.processor;

import gudusoft.gsqlparser.TCustomSqlStatement;
import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.nodes.TInsertIntoValue;
import gudusoft.gsqlparser.pp.utils.SourceTokenSearcher;
import gudusoft.gsqlparser.stmt.TInsertSqlStatement;

import java.util.ArrayList;
import java.util.List;

public class BxmInsertKeyWordAlignProcessor extends BxmAbstractKeyWordAlignProcessor {
    @Override
    protected List<TSourceToken[]> getTSourceToken(TCustomSqlStatement stmt) {
        // Any statement passed here must be a TInsertSqlStatement, or the cast throws.
        TInsertSqlStatement insertStmt = (TInsertSqlStatement) stmt;

        List<TSourceToken[]> tokens = new ArrayList<>();
        TSourceToken insertToken = insertStmt.getInsertToken();
        // Without an INSERT keyword there is nothing to align, and an empty list is returned.
        if (insertToken == null) {
            return tokens;
        }
        // ALL or FIRST within 3 tokens after INSERT marks the multi-table form.
        TSourceToken allToken = SourceTokenSearcher.forwardSearch(insertToken, 3, "all");
        TSourceToken firstToken = SourceTokenSearcher.forwardSearch(insertToken, 3, "first");
        if (allToken == null && firstToken == null) {
            TSourceToken intoToken = SourceTokenSearcher.forwardSearch(insertToken, 3, "into");
            TSourceToken overwriteToken = SourceTokenSearcher.forwardSearch(insertToken, 3, "overwrite");
            // INTO takes priority over OVERWRITE. If neither is found, INSERT is aligned alone.
            if (intoToken != null) {
                tokens.add(new TSourceToken[]{insertToken, intoToken});
            } else if (overwriteToken != null) {
                tokens.add(new TSourceToken[]{insertToken, overwriteToken});
            } else {
                tokens.add(new TSourceToken[]{insertToken});
            }
            //outputClause
            if (insertStmt.getOutputClause() != null) {
                tokens.add(new TSourceToken[]{insertStmt.getOutputClause().getStartToken()});
            }
            // whereClause
            if (insertStmt.getWhereClause() != null) {
                tokens.add(new TSourceToken[]{insertStmt.getWhereClause().getStartToken()});
            }
            // VALUES is searched for backwards, up to 3 tokens before the value list. When there
            // is no value list or the keyword is not found, no entry is added.
            TSourceToken valueToken = insertStmt.getValues() == null ? null
                    : SourceTokenSearcher.backforwardSearch(insertStmt.getValues().getStartToken(), 3, "values");
            if (insertStmt.getValues() != null && valueToken != null) {
                tokens.add(new TSourceToken[]{valueToken});
            }
        } else {
            // If both ALL and FIRST are found, both pairs are added.
            if (allToken != null) {
                tokens.add(new TSourceToken[]{insertToken, allToken});
            }
            if (firstToken != null) {
                tokens.add(new TSourceToken[]{insertToken, firstToken});
            }

            // Adds one VALUES entry for each target whose list is preceded by VALUES.
            if (insertStmt.getInsertIntoValues() != null) {
                for (int index = 0; index < insertStmt.getInsertIntoValues().size(); index++) {
                    TInsertIntoValue intoValue = (TInsertIntoValue) insertStmt.getInsertIntoValues().getElement(index);
                    TSourceToken inValue = intoValue.getTargetList() == null ? null
                            : SourceTokenSearcher.backforwardSearch(intoValue.getTargetList().getStartToken(), 3, "values");
                    if (intoValue.getTargetList() != null && inValue != null) {
                        tokens.add(new TSourceToken[]{inValue});
                    }
                }
            }

        }
        return tokens;
    }
}
