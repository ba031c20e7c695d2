package bxm.parser.parsing;

import java.util.LinkedHashSet;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

/**
 * Sql Parsing결과를 담는다.
 */
public class SqlParsingResult {
    /** sqlParsingMap */
    @Getter
    @Setter
    private Set<SqlParsingMap> sqlParsingMaps = new LinkedHashSet<>();
    /** 구문타입 INSERT / SELECT */
    @Setter
    @Getter
    private String type = null;
    /** 파싱중 에러발생유무 */
    @Getter
    private boolean isError = false;
    /** 파싱중 에러메시지*/
    @Getter
    private String errorMessage;

    /**
     * table, column 정보로 SqlParsingMap을 구성한다.
     *@param : @param table
     *@param : @param column
     */
    protected void putSqlParsinMap(String table, String column) {
    	// There is no owner in this case.
    	this.putSqlParsinMap(null, table, column);
    }

    /**
     * owner, table, column 정보로 SqlParsingMap을 구성한다.
     * table 또는 column이 null이거나 비어 있으면 IllegalArgumentException을 던진다.
     *@param : @param owner
     *@param : @param table
     *@param : @param column
     */
    protected void putSqlParsinMap(String owner, String table, String column) {
    	// Owner may be null, but table and column must be non-empty. An empty table or column
    	// fails the whole parse, because the exception propagates to the caller's catch.
    	if(table == null || table.isEmpty() || column == null || column.isEmpty()) {
    		String errMsg = String.format("table [%s] / colum [%s] is null or empty.", table, column);
    		throw new IllegalArgumentException(errMsg);
    	}

    	SqlParsingMap sqlParsingMap = new SqlParsingMap();
    	sqlParsingMap.setOwner(owner);
    	sqlParsingMap.setTable(table);
    	sqlParsingMap.setColumn(column);

    	this.putSqlParsinMap(sqlParsingMap);
    }
    
    /**
     * sqlParsingMap을 담는다.
     *@param : @param sqlParsingMap
     */
    protected void putSqlParsinMap(SqlParsingMap sqlParsingMap) {
		// `LinkedHashSet` keeps insertion order, so callers see the order `parseRun` added
		// entries.
		sqlParsingMaps.add(sqlParsingMap);
    }

    /**
     * 파싱시 에러 <br/>
     * 파싱결과 셋팅
     *@param : @param isError
     */
    protected void setError(boolean isError) {
		// This is protected, so only this package and subclasses can mark a result as failed.
		this.isError = isError;
	}

    /**
     * errorMessage 셋팅
     * @param : @param errorMessage
     */
    protected void seterrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

    @Override
    public String toString() {
        return "SqlParsingResult [sqlParsingMaps=" + sqlParsingMaps + ", isError=" + isError + ", errorMessage="
                + errorMessage + ", type=" + type + "]";
    }
}
