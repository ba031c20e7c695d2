/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.pp.mediator.type;

import gudusoft.gsqlparser.TSourceToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The nesting level of the statement being formatted, and the indent recorded for each level.
 */
public class KeywordAlignMediator {

    private int currentIndentLevel;
    private final Map<Integer, Integer> levelIndentLens = new HashMap<>();

    public int getCurrentIndentLevel() {
        return currentIndentLevel;
    }

    public void setCurrentIndentLevel(int currentIndentLevel) {
        this.currentIndentLevel = currentIndentLevel;
    }

    /** 0 when nothing was recorded for the level */
    public int getLevelIndentLen(int level) {
        Integer len = levelIndentLens.get(level);
        return len == null ? 0 : len;
    }

    public int getCurLevelIndentLen() {
        return getLevelIndentLen(currentIndentLevel);
    }

    public void addIndentLevelItem(TSourceToken token, int len) {
        levelIndentLens.put(currentIndentLevel, len);
    }
}
