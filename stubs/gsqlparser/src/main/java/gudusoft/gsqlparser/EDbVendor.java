/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser;

public enum EDbVendor {
    dbvoracle, dbvmssql, dbvmysql, dbvaccess, dbvgeneric, dbvdb2, dbvsybase, dbvinformix, dbvpostgresql, dbvmdx, dbvteradata, dbvnetezza, dbvansi, dbvodbc, dbvhive, dbvgreenplum, dbvredshift
}
