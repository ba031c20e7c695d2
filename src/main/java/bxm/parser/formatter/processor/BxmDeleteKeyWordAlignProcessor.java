/*
 * Builds the keyword token groups that getTSourceToken returns to BxmAbstractKeyWordAlignProcessor
 * for a DELETE statement: the DELETE keyword paired with its FROM keyword, and the WHERE clause's
 * start token on its own.
 */
package bxm.parser.formatter.processor;

import gudusoft.gsqlparser.TCustomSqlStatement;
import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.pp.utils.SourceTokenSearcher;
import gudusoft.gsqlparser.stmt.TDeleteSqlStatement;

import java.util.ArrayList;
import java.util.List;

public class BxmDeleteKeyWordAlignProcessor extends
                                             BxmAbstractKeyWordAlignProcessor {

  @Override
  protected List<TSourceToken[]> getTSourceToken(
      TCustomSqlStatement customSqlStatement) {
    // Any statement that is not a TDeleteSqlStatement makes this cast throw ClassCastException.
    TDeleteSqlStatement deleteStmt = (TDeleteSqlStatement) customSqlStatement;
    List<TSourceToken[]> tokenList = new ArrayList<>();

    // from句
    TSourceToken deleteToken = deleteStmt.getDeleteToken();
    TSourceToken fromToken = SourceTokenSearcher.forwardSearch(deleteToken, 5, "from");
    // FROM is optional in DELETE, so the pair is added only when both tokens are found; the list
    // may then hold only the WHERE entry, or be empty.
    if (deleteToken != null && fromToken!=null) {
      tokenList.add(new TSourceToken[] {deleteToken, fromToken});
    }

    // where句
    if (deleteStmt.getWhereClause() != null
        && deleteStmt.getWhereClause().getStartToken() != null) {
      tokenList.add(new TSourceToken[] {deleteStmt.getWhereClause().getStartToken() });
    }

    return tokenList;
  }

}
