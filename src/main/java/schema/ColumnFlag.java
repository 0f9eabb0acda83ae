package schema;

/**
 * Extra column constraint in a table definition.
 */
public enum ColumnFlag {
    /**
     * Each flag applies to a single column.
     */
    PRIMARY_AUTO_INCREMENT, COLLATE_NOCASE
}
