package bxm.parser.formatter;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * MyBatis 파라미터 태그(#{...})를 임의 문자열로 바꾼 결과
 */
public class ReplaceMabatisTag {
    /** 원본 Sql */
    @Getter
    @Setter
    private String orginalSql;
    /** 태그를 임의 문자열로 바꾼 Sql */
    @Getter
    @Setter
    private String replaceSql;
    /** 임의 문자열 => 원래 태그 */
    @Getter
    @Setter
    private Map<String, String> replaceStrs;
}
