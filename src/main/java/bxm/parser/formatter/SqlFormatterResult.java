package bxm.parser.formatter;

import lombok.Getter;
import lombok.Setter;

/**
 * SqlFormatter 수행 결과
 */
public class SqlFormatterResult {
    /** 원본 Sql */
    @Getter
    @Setter
    private String originalSql;
    /** 서식이 적용된 Sql, 오류인 경우 앞 공백을 제거한 원본 Sql */
    @Getter
    @Setter
    private String formattedSql;
    /** 파싱중 에러발생유무 */
    @Getter
    @Setter
    private boolean isError = false;
    /** 파싱중 에러메시지 */
    @Getter
    @Setter
    private String errorMessage;
}
