package schema;

import java.util.ArrayList;
import java.util.List;

/**
 * Name and ordered columns of a table, and the select strings built from them. Column indexes are
 * 1-based, in the order the columns were added.
 */
public class TableDef {

    private final String name;
    private final List<String> columns = new ArrayList<>();

    public TableDef(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the name is kept. The order of calls sets the column's 1-based index.
     */
    public void addColumn(ColumnType type, String column) {
        columns.add(column);
    }

    public void addFlaggedColumn(ColumnType type, String column, ColumnFlag flag) {
        columns.add(column);
    }

    /**
     * Throws for a column this table does not have.
     */
    public int columnIndex(String column) {
        int index = columns.indexOf(column);
        if (index < 0) {
            throw new IllegalArgumentException("no column " + column + " in " + name);
        }
        return index + 1;
    }

    public int columnCount() {
        return columns.size();
    }

    private String select() {
        return "SELECT * FROM " + name;
    }

    public String selectWhere(String column) {
        // The value is bound to the ? placeholder.
        return select() + " WHERE " + column + " = ?";
    }

    public String selectOrderedBy(String column) {
        return select() + " ORDER BY " + column;
    }

    public String selectLike(String column) {
        return select() + " WHERE " + column + " LIKE ?";
    }

    public String selectLikeOrderedBy(String likeColumn, String sortColumn) {
        return selectLike(likeColumn) + " ORDER BY " + sortColumn;
    }

    /**
     * The ? is bound to the value that column must equal.
     */
    public String selectWhereOrderedBy(String column, String sortColumn) {
        return selectWhere(column) + " ORDER BY " + sortColumn;
    }

    /**
     * Two parameters, bound in order: the value for column, then the LIKE pattern.
     */
    public String selectWhereLikeOrderedBy(String column, String likeColumn, String sortColumn) {
        return selectWhere(column) + " AND " + likeColumn + " LIKE ? ORDER BY " + sortColumn;
    }

    public String countQuery() {
        return "SELECT COUNT(*) FROM " + name;
    }

    /**
     * One ? parameter, the value that column must equal.
     */
    public String countWhereQuery(String column) {
        return countQuery() + " WHERE " + column + " = ?";
    }

    /**
     * Joins this table (first, so its columns come first in each row) with another one.
     */
    public StringBuilder joinQuery(String alias, String otherAlias, String otherTable, String column, String otherColumn) {
        return new StringBuilder(select()).append(" ").append(alias).append(" JOIN ").append(otherTable).append(" ").append(otherAlias)
                .append(" ON ").append(alias).append(".").append(column).append(" = ").append(otherAlias).append(".").append(otherColumn);
    }
}
