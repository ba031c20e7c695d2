package bxm.parser.parsing;

import lombok.Getter;
import lombok.Setter;

/**
 * Sql에서 찾은 owner / table / column 한 건
 */
public class SqlParsingMap {
    /** owner, 없으면 null */
    @Getter
    @Setter
    private String owner;
    /** table */
    @Getter
    @Setter
    private String table;
    /** column, 없으면 '-' */
    @Getter
    @Setter
    private String column;

    @Override
    public String toString() {
        return "SqlParsingMap [owner=" + owner + ", table=" + table + ", column=" + column + "]";
    }
}
