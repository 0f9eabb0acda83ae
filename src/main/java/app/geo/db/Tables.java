/*
 * Declares the schema of every geo table as TableDef objects and fills in their columns in a
 * static block. Column order here sets the positions that the DAOs resolve by name through
 * columnIndex. The column counts of capitals and country_neighbors set the offsets used when those
 * link tables are joined. Localized name columns are generated from Language.codes, one per code
 * in each table that has them.
 */
package app.geo.db;

import schema.ColumnFlag;
import schema.ColumnType;
import schema.TableDef;
import types.Language;

public class Tables {
    /**
     * Table names used in the SQL built by the TableDef query helpers and by getName.
     */
    public static TableDef countriesTable = new TableDef("countries");
    public static TableDef statesTable = new TableDef("states");
    public static TableDef citiesTable = new TableDef("cities");
    public static TableDef currenciesTable = new TableDef("currencies");
    public static TableDef countryMetaTable = new TableDef("country_meta");
    public static TableDef capitalsTable = new TableDef("capitals");
    public static TableDef countryNeighborsTable = new TableDef("country_neighbors");
    /**
     * Names for the search and spatial indexes, kept beside the table definitions.
     */
    public static String countriesSearchIndex = "si_countries";
    public static String statesSearchIndex = "si_states";
    public static String citiesSearchIndex = "si_cities";
    public static String countriesSpatialIndex = "sidx_countries";
    public static String statesSpatialIndex = "sidx_states";
    public static String citiesSpatialIndex = "sidx_cities";

    static {
        // Countries column order: id, name, code, lon, lat, the four min/max values, one localized
        // name per language, then sid; with three language codes that is 13 columns.
        countriesTable.addFlaggedColumn(ColumnType.INT, ColumnNames.idColumn, ColumnFlag.PRIMARY_AUTO_INCREMENT);
        countriesTable.addFlaggedColumn(ColumnType.VARCHAR, ColumnNames.nameColumn, ColumnFlag.COLLATE_NOCASE);
        countriesTable.addFlaggedColumn(ColumnType.VARCHAR, "code", ColumnFlag.COLLATE_NOCASE);
        countriesTable.addColumn(ColumnType.INT, "lon");
        countriesTable.addColumn(ColumnType.INT, "lat");
        countriesTable.addColumn(ColumnType.INT, "minLon");
        countriesTable.addColumn(ColumnType.INT, "minLat");
        countriesTable.addColumn(ColumnType.INT, "maxLon");
        countriesTable.addColumn(ColumnType.INT, "maxLat");
        // Added after the fixed columns, so the localized columns sit between them and sid.
        for (String language : Language.codes) {
            countriesTable.addFlaggedColumn(ColumnType.VARCHAR, ColumnNames.localizedNamePrefix + language, ColumnFlag.COLLATE_NOCASE);
        }
        countriesTable.addColumn(ColumnType.INT, "sid");

        // Cities put country right after id, unlike countries, so each table's positions must be
        // looked up against that table.
        citiesTable.addFlaggedColumn(ColumnType.INT, ColumnNames.idColumn, ColumnFlag.PRIMARY_AUTO_INCREMENT);
        citiesTable.addColumn(ColumnType.INT, "country");
        citiesTable.addFlaggedColumn(ColumnType.VARCHAR, ColumnNames.nameColumn, ColumnFlag.COLLATE_NOCASE);
        citiesTable.addColumn(ColumnType.INT, "lon");
        citiesTable.addColumn(ColumnType.INT, "lat");
        for (String language : Language.codes) {
            citiesTable.addFlaggedColumn(ColumnType.VARCHAR, ColumnNames.localizedNamePrefix + language, ColumnFlag.COLLATE_NOCASE);
        }
        // class holds a PlaceClass ordinal, and sid holds the spatial cell id that findNearby's IN
        // list filters on.
        citiesTable.addColumn(ColumnType.INT, "class");
        citiesTable.addColumn(ColumnType.INT, "sid");

        statesTable.addFlaggedColumn(ColumnType.INT, ColumnNames.idColumn, ColumnFlag.PRIMARY_AUTO_INCREMENT);
        statesTable.addColumn(ColumnType.INT, "country");
        statesTable.addFlaggedColumn(ColumnType.VARCHAR, ColumnNames.nameColumn, ColumnFlag.COLLATE_NOCASE);
        statesTable.addColumn(ColumnType.INT, "lon");
        statesTable.addColumn(ColumnType.INT, "lat");
        for (String language : Language.codes) {
            statesTable.addFlaggedColumn(ColumnType.VARCHAR, ColumnNames.localizedNamePrefix + language, ColumnFlag.COLLATE_NOCASE);
        }
        statesTable.addColumn(ColumnType.INT, "sid");

        currenciesTable.addFlaggedColumn(ColumnType.INT, ColumnNames.idColumn, ColumnFlag.PRIMARY_AUTO_INCREMENT);
        currenciesTable.addFlaggedColumn(ColumnType.VARCHAR, "code", ColumnFlag.COLLATE_NOCASE);
        currenciesTable.addFlaggedColumn(ColumnType.VARCHAR, ColumnNames.nameColumn, ColumnFlag.COLLATE_NOCASE);

        // country_meta's id is a plain INT, without the auto-increment flag the other id columns
        // carry.
        countryMetaTable.addColumn(ColumnType.INT, ColumnNames.idColumn);
        countryMetaTable.addColumn(ColumnType.DOUBLE, "area");
        countryMetaTable.addColumn(ColumnType.INT, "population");
        countryMetaTable.addColumn(ColumnType.VARCHAR, "callcode");
        countryMetaTable.addColumn(ColumnType.INT, "currency");
        countryMetaTable.addColumn(ColumnType.INT, "drive");
        countryMetaTable.addColumn(ColumnType.DOUBLE, "tz_min");
        countryMetaTable.addColumn(ColumnType.DOUBLE, "tz_max");
        countryMetaTable.addColumn(ColumnType.INT, "tz_dst");

        // Each link table has two columns, which is the offset CountryDao passes when it joins
        // them.
        capitalsTable.addColumn(ColumnType.INT, "country");
        capitalsTable.addColumn(ColumnType.INT, "city");

        countryNeighborsTable.addColumn(ColumnType.INT, "country");
        countryNeighborsTable.addColumn(ColumnType.INT, "neighbor");
    }
}
