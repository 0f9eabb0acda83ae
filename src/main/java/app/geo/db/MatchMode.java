/*
 * Says how a search value is bound: EXACT passes the text unchanged, and PARTIAL wraps it as
 * %text% for a substring match.
 */
package app.geo.db;

public enum MatchMode {
    EXACT, PARTIAL
}
