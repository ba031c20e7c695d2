/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser;

public enum EExpressionType {
    simple_object_name_t, simple_constant_t, function_t, case_t, subquery_t, exists_t, list_t, parenthesis_t,
    logical_and_t, logical_or_t, logical_not_t, simple_comparison_t, assignment_t, pattern_matching_t, null_t, in_t,
    between_t, concatenate_t, arithmetic_t, unary_minus_t, unary_prior_t, typecast_t,
    /** never produced here */
    bitwise_exclusive_or_t, bitwise_xor_t
}
