package schema;

/**
 * The SQL type of a table column.
 */
public enum ColumnType {
    /**
     * One type per column.
     */
    INT, VARCHAR, DOUBLE
}
