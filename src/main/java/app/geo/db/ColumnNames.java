/*
 * Column names shared by the table definitions in Tables and by the DAOs' position lookups.
 */
package app.geo.db;

public class ColumnNames {
    public static String idColumn = "id";
    public static String nameColumn = "name";
    public static String localizedNamePrefix = "name_";
    public static String lonColumn = "lon";
    public static String latColumn = "lat";
}
