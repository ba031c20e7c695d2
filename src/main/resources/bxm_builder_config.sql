-- Formatter options read by SqlFormatter.load(connection): rows of NAMESPACE 'SqlFormatterOptions'
-- with USE_YN 'Y'; PROPERTY is a field of BxmGFmtOpt (caseKeywords, indentLen, dbVender, ...).
CREATE TABLE BXM_BUILDER_CONFIG (
    NAMESPACE VARCHAR(100)  NOT NULL,
    PROPERTY  VARCHAR(100)  NOT NULL,
    VALUE     VARCHAR(1000) NOT NULL,
    USE_YN    CHAR(1)       DEFAULT 'Y' NOT NULL,
    PRIMARY KEY (NAMESPACE, PROPERTY)
);
