/*
 * Reformats the separators between the elements of a SQL column or value list by inserting return
 * and whitespace tokens into the parser's token stream. processColumns walks the non-empty nodes
 * in adjacent pairs, which it finds through getNextNotEmptyNode. It rewrites the separator between
 * each pair according to the line-feed option, the align style and the sqlType code. After the
 * last pair it handles the tokens that follow the final element. Indentation comes from the first
 * element's column, or, when the options are a BxmGFmtOpt, from indentComma and indentMerge in the
 * insert and merge cases.
 */
package bxm.parser.formatter.processor;

import bxm.parser.alias.SqlAliasAnalyzeConstants;
import bxm.parser.formatter.BxmGFmtOpt;

import gudusoft.gsqlparser.ETokenType;
import gudusoft.gsqlparser.TSourceToken;
import gudusoft.gsqlparser.TSourceTokenList;
import gudusoft.gsqlparser.nodes.TParseTreeNode;
import gudusoft.gsqlparser.nodes.TParseTreeNodeList;
import gudusoft.gsqlparser.pp.para.GFmtOpt;
import gudusoft.gsqlparser.pp.para.styleenums.TAlignStyle;
import gudusoft.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;
import gudusoft.gsqlparser.pp.processor.type.comm.AbstractProcessor;
import gudusoft.gsqlparser.pp.utils.SourceTokenConstant;
import gudusoft.gsqlparser.pp.utils.SourceTokenOperator;
import gudusoft.gsqlparser.pp.utils.SourceTokenSearcher;

public abstract class BxmColumnlistCommaProcessor extends AbstractProcessor<TParseTreeNode> {

  /**
   * Codes for the sqlType argument; processColumns tests only the insert, insert column/value,
   * merge insert column/value and merge update codes, so every other code follows the default
   * branches.
   */
  protected static final int SQL_TYPE_SELECT = 1;
  protected static final int SQL_TYPE_INSERT = 2;
  protected static final int SQL_TYPE_INSERT_COL = 3;
  protected static final int SQL_TYPE_INSERT_VAL = 4;
  protected static final int SQL_TYPE_UPDATE = 5;
  protected static final int SQL_TYPE_DELETE = 6;
  protected static final int SQL_TYPE_MERGE_INSERT_COL = 7;
  protected static final int SQL_TYPE_MERGE_INSERT_VAL = 8;
  protected static final int SQL_TYPE_MERGE_UPDATE = 9;
  protected static final int SQL_TYPE_MERGE_DELETE = 10;

  /**
   * Edits tokens in place through SourceTokenOperator and returns nothing. Separator positions are
   * looked up in the container of each previous node's start token, so all nodes are expected to
   * share one token list. indentComma and indentMerge are space counts.
   */
  public void processColumns(GFmtOpt gFmtOpt,
                             TLinefeedsCommaOption linefeedsCommaOption,
                             TAlignStyle alignStyle,
                             TParseTreeNodeList parseTreeNodeList,
                             int sqlType, int indentComma, int indentMerge) {
    if (parseTreeNodeList == null || parseTreeNodeList.size() == 0) {
      return;
    }

    // Only the BxmGFmtOpt subtype turns on the indentComma/indentMerge rules and the tail handling
    // after the last element; a plain GFmtOpt indents each new line before a comma or element by
    // charCount.
    boolean isBxmGFmtOpt = false;
    if (gFmtOpt instanceof BxmGFmtOpt) {
      // 独自実装の設定の場合
      isBxmGFmtOpt = true;
    }

    int nodeIndex = 0;
    // Object[0]: TParseTreeNode, Object[1]: Next Not empty node index(int)
    Object[] pickResult = getNextNotEmptyNode(parseTreeNodeList, nodeIndex);
    TParseTreeNode curNode = (TParseTreeNode) pickResult[0];
    nodeIndex = (int) pickResult[1];

    // 先頭要素の開始桁位置
    TSourceToken st = null;
    if (curNode != null && curNode.getStartToken() != null) {
      st = curNode.getStartToken();
    }
    // charCount is the column where the first non-empty element starts, and the default comma and
    // element indents reuse it so wrapped lines line up under that element; for example, with the
    // first element at column 7, each new line gets 7 spaces.
    int charCount = SourceTokenOperator.curColumnNumberVT(st);

    // AS STACKEDの場合、1回目のループのみ桁調整を行う
    boolean isFirstOfAsStacked = true;

    // Each pass handles the gap between lastNode and curNode; the loop ends only through the
    // return taken when no further non-empty node exists.
    for (;;) {
      TParseTreeNode lastNode = curNode;

      // The search starts one past the current index so the node just handled is not picked again.
      pickResult = getNextNotEmptyNode(parseTreeNodeList, nodeIndex + 1);
      curNode = (TParseTreeNode) pickResult[0];
      nodeIndex = (int) pickResult[1];

      if (curNode == null) {
        // 次の要素なし

        if (isBxmGFmtOpt && lastNode != null && lastNode.getEndToken() != null) {

          // For stacked insert lists, the last element's end token loses its surrounding
          // whitespace and gets one trailing space, and the next solid token starts a new line,
          // indented by indentMerge in the merge cases. If the token after that is a keyword
          // marked DB_OBJ_TYPE_NOT_CHECK, it also starts a new line, indented by indentMerge for
          // merge insert types or when indentMerge is positive.
          if (alignStyle == TAlignStyle.AsStacked) {
            if (sqlType == SQL_TYPE_INSERT
                || sqlType == SQL_TYPE_MERGE_INSERT_COL
                || sqlType == SQL_TYPE_MERGE_INSERT_VAL) {
              // 最終要素の後ろの閉じ括弧について
              TSourceToken lastToken = lastNode.getEndToken();
              SourceTokenOperator.removeWhitespaceAndReturnFormBeforeAndAfter(
                  gFmtOpt, lastToken);
              SourceTokenOperator.addAfter(gFmtOpt, lastToken,
                  SourceTokenOperator.createWhitespaceSourceToken(1));

              TSourceToken searchTargetToken = lastToken.nextSolidToken();
              if (searchTargetToken != null) {
                SourceTokenOperator.addBefore(gFmtOpt, searchTargetToken,
                    SourceTokenOperator.createReturnSourceToken());
                if ((sqlType == SQL_TYPE_MERGE_INSERT_COL
                     || sqlType == SQL_TYPE_MERGE_INSERT_VAL)
                    && indentMerge > 0) {
                  SourceTokenOperator.addBefore(gFmtOpt, searchTargetToken,
                      SourceTokenOperator.createWhitespaceSourceToken(indentMerge));
                }

                searchTargetToken = searchTargetToken.nextSolidToken();
                if (searchTargetToken != null
                    && searchTargetToken.tokentype == ETokenType.ttkeyword
                    && searchTargetToken.getDbObjType() == SqlAliasAnalyzeConstants.DB_OBJ_TYPE_NOT_CHECK) {
                  // "(▲SELECT column1"のSELECTトークンにフォーカスを合わせる
                  SourceTokenOperator.addBefore(gFmtOpt, searchTargetToken,
                      SourceTokenOperator.createReturnSourceToken());
                  // ▲..SELECT
                  if (sqlType == SQL_TYPE_MERGE_INSERT_COL
                      || sqlType == SQL_TYPE_MERGE_INSERT_VAL
                      || indentMerge > 0) {
                    SourceTokenOperator.addBefore(gFmtOpt, searchTargetToken,
                        SourceTokenOperator.createWhitespaceSourceToken(indentMerge));
                  }
                }
              }
            }
          }
        }

        return;
      }

      // A pair is skipped when either node lacks a start or end token, because the separator
      // search needs both positions; curNode still becomes lastNode on the next pass.
      if (lastNode.getStartToken() == null ||
          lastNode.getEndToken() == null ||
          curNode.getStartToken() == null ||
          curNode.getEndToken() == null) {
        continue;
      }

      // The posinlist values of both nodes are used as indexes into this one list.
      TSourceTokenList sourceTokenList = lastNode.getStartToken().container;
      if (alignStyle == TAlignStyle.AsStacked) {
        if (sqlType == SQL_TYPE_INSERT_COL || sqlType == SQL_TYPE_INSERT_VAL
            || sqlType == SQL_TYPE_MERGE_INSERT_COL || sqlType == SQL_TYPE_MERGE_INSERT_VAL) {
          // The first element of a stacked insert list is indented only once. Value lists get
          // indentComma spaces and column lists get indentComma + indentMerge spaces (for example
          // 4 + 2 = 6). The first element gets zero spaces when indentComma is not positive.
          if (isFirstOfAsStacked) {
            // AS STACKEDの場合、1回目のループのみ第1要素の直前の桁調整
            if (indentComma > 0) {
              if (sqlType == SQL_TYPE_INSERT_VAL
                  || sqlType == SQL_TYPE_MERGE_INSERT_VAL) {
                SourceTokenOperator.addBefore(gFmtOpt, lastNode.getStartToken(),
                    SourceTokenOperator.createWhitespaceSourceToken(indentComma));
              } else {
                SourceTokenOperator.addBefore(gFmtOpt, lastNode.getStartToken(),
                    SourceTokenOperator.createWhitespaceSourceToken(
                        indentComma + indentMerge));
              }
            } else {
              SourceTokenOperator.addBefore(gFmtOpt, lastNode.getStartToken(),
                  SourceTokenOperator.createWhitespaceSourceToken(0));
            }
          }
          isFirstOfAsStacked = false;
        }

        // The separator is the last token that is not whitespace or a return between the two
        // elements. For a comma, whitespace on both sides is removed first, so the added return
        // and indent replace the old layout instead of adding to it.
        if (linefeedsCommaOption == TLinefeedsCommaOption.LfbeforeCommaWithSpace
            || linefeedsCommaOption == TLinefeedsCommaOption.LfBeforeComma) {
          // CSV 前に改行を挿入
          TSourceToken nextToken = SourceTokenSearcher.lastNotWhitespaceAndReturnToken(
              sourceTokenList,
              lastNode.getEndToken().posinlist,
              curNode.getStartToken().posinlist);
          if (nextToken.tokentype == ETokenType.ttcomma) {
            SourceTokenOperator.removeWhitespaceAndReturnFromEnd(
                gFmtOpt, sourceTokenList, nextToken.posinlist);
            SourceTokenOperator.removeWhitespaceAndReturnFromStart(
                gFmtOpt, sourceTokenList, nextToken.posinlist + 1);
            // "," の直前に改行
            SourceTokenOperator.addBefore(gFmtOpt, nextToken,
                SourceTokenOperator.createReturnSourceToken());
            // The comma's indent is charCount, except under BxmGFmtOpt for insert and merge insert
            // lists, where it is indentComma + indentMerge.
            if (!isBxmGFmtOpt) {
              SourceTokenOperator.addBefore(gFmtOpt, nextToken,
                  SourceTokenOperator.createWhitespaceSourceToken(charCount));
            } else {
              // 独自実装の場合はCOMMAのインデントを調整
              if (sqlType == SQL_TYPE_INSERT
                  || sqlType == SQL_TYPE_MERGE_INSERT_COL
                  || sqlType == SQL_TYPE_MERGE_INSERT_VAL) {
                SourceTokenOperator.addBefore(gFmtOpt, nextToken,
                    SourceTokenOperator.createWhitespaceSourceToken(
                        indentComma + indentMerge));
              } else {
                SourceTokenOperator.addBefore(gFmtOpt, nextToken,
                    SourceTokenOperator.createWhitespaceSourceToken(charCount));
              }
            }
            if (linefeedsCommaOption == TLinefeedsCommaOption.LfbeforeCommaWithSpace) {
              // ", column1"のように、CSVは"カンマ"から始まる
              SourceTokenOperator.addAfter(gFmtOpt, nextToken,
                  SourceTokenConstant.WHITESPACE);
            }
          } else if (nextToken.astext != null
              && nextToken.astext.equalsIgnoreCase("distinct")) {
            // DISTINCTの直後に改行
            SourceTokenOperator.removeWhitespaceAndReturnFromStart(
                gFmtOpt, sourceTokenList, nextToken.posinlist + 1);
            // Here the separator is DISTINCT rather than a comma; whitespace after it is cleared
            // before the return so the next element starts its new line with no leftover spaces.
            SourceTokenOperator.addAfter(gFmtOpt, nextToken,
                SourceTokenOperator.createReturnSourceToken());
          }
        } else if (linefeedsCommaOption == TLinefeedsCommaOption.LfbeforeCommaWithSpace) {
          SourceTokenOperator.addBefore(gFmtOpt, curNode.getStartToken(),
              SourceTokenConstant.WHITESPACE);
        } else if (linefeedsCommaOption == TLinefeedsCommaOption.LfAfterComma) {
          // CSV 後に改行を挿入
          TSourceToken nextToken = SourceTokenSearcher.lastNotWhitespaceAndReturnToken(
              sourceTokenList,
              lastNode.getEndToken().posinlist,
              curNode.getStartToken().posinlist);

          // The comma stays at the end of the line, so only its surrounding whitespace is cleared;
          // the return before the next element is added even when the separator is not a comma.
          if (nextToken.tokentype == ETokenType.ttcomma) {
            SourceTokenOperator.removeWhitespaceAndReturnFromEnd(
                gFmtOpt, sourceTokenList, nextToken.posinlist);
            SourceTokenOperator.removeWhitespaceAndReturnFromStart(
                gFmtOpt, sourceTokenList, nextToken.posinlist + 1);
          }

          // "," の直後に改行
          SourceTokenOperator.addBefore(gFmtOpt, curNode.getStartToken(),
              SourceTokenOperator.createReturnSourceToken());

          if (!isBxmGFmtOpt) {
            SourceTokenOperator.addBefore(gFmtOpt, curNode.getStartToken(),
                SourceTokenOperator.createWhitespaceSourceToken(charCount));
          } else {
            // 独自実装の場合はleft-alignで"値"を揃える
            if (sqlType == SQL_TYPE_INSERT
                || sqlType == SQL_TYPE_MERGE_INSERT_COL
                || sqlType == SQL_TYPE_MERGE_INSERT_VAL) {
              // For insert and merge insert lists, the element after the separator gets
              // indentComma + indentMerge spaces and the comma gets a zero-width whitespace token,
              // so values align at one fixed indent instead of at charCount.
              TSourceToken valueToken = nextToken.nextSolidToken();
              SourceTokenOperator.addBefore(gFmtOpt, valueToken,
                  SourceTokenOperator.createWhitespaceSourceToken(
                      indentComma + indentMerge));

              // ","をleft-align
              SourceTokenOperator.addBefore(gFmtOpt, nextToken,
                  SourceTokenOperator.createWhitespaceSourceToken(0));
            } else {
              SourceTokenOperator.addBefore(gFmtOpt, nextToken,
                  SourceTokenOperator.createWhitespaceSourceToken(0));

              // Merge update lists also indent the element after the separator by indentComma +
              // indentMerge; other types keep only the zero-width token before the comma.
              if (sqlType == SQL_TYPE_MERGE_UPDATE) {
                TSourceToken valueToken = nextToken.nextSolidToken();
                SourceTokenOperator.addBefore(gFmtOpt, valueToken,
                    SourceTokenOperator.createWhitespaceSourceToken(
                        indentComma + indentMerge));
              }
            }
          }
        }
      }
    }
  }

  /**
   * Returns a two-element array: the first node at or after index whose start token is non-null,
   * and that node's index. It returns null and -1 when no such node remains, including when index
   * is at or past the end.
   */
  public static Object[] getNextNotEmptyNode(TParseTreeNodeList parseTreeNodeList, int index) {
    for (int i = index; i < parseTreeNodeList.size(); i++) {
      TParseTreeNode node = parseTreeNodeList.getElement(i);
      // 空のノードはスキップ
      if (node.getStartToken() != null) {
        return new Object[] {node, i };
      }
    }
    return new Object[] {null, -1};
  }

}
