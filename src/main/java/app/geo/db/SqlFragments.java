/*
 * Holds select strings built once from Tables at class load, plus a helper that appends
 * LIMIT/OFFSET markers for paging.
 */
package app.geo.db;

public class SqlFragments {

    public static final String cityNameSelect;
    public static final String countryNameOrder;
    public static final String countryIdFilter;
    public static final String cityIdFilter;
    public static final String countryNameSelect;
    public static final String countryNameSearch;
    public static final String cityNameOrder;

    static {
        // Reading Tables here runs its static block first, so these strings are built over the
        // full column lists.
        cityNameSelect = Tables.citiesTable.selectOrderedBy(ColumnNames.nameColumn);
        countryNameOrder = Tables.countriesTable.selectOrderedBy(ColumnNames.nameColumn);
        countryIdFilter = Tables.countriesTable.selectWhere(ColumnNames.idColumn);
        cityIdFilter = Tables.citiesTable.selectWhere(ColumnNames.idColumn);
        countryNameSelect = Tables.countriesTable.selectOrderedBy(ColumnNames.nameColumn);
        countryNameSearch = Tables.countriesTable.selectLike(ColumnNames.nameColumn);
        cityNameOrder = Tables.citiesTable.selectOrderedBy(ColumnNames.nameColumn);
    }

    /**
     * The two markers go at the end, so they bind after every marker already in select; a query
     * with one WHERE marker gets limit at 2 and offset at 3.
     */
    public static String withLimitOffset(String select) {
        return select + " LIMIT ? OFFSET ?";
    }
}
