/*
 * Reads country rows and answers neighbour, capital and area queries. Single-table reads map rows
 * at offset 0. The neighbour and capital queries join a two-column link table with countries or
 * cities and pass the link table's column count as the offset, so mapping starts after the link
 * columns. Capitals are mapped by a new CityDao on the same Database. Area lookup filters by
 * spatial cell ids before comparing projected bounds with the lat and lon columns.
 */
package app.geo.db;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

import app.db.DataException;
import java.util.Map;

import collection.CellIds;
import geometry.Bounds;
import model.City;
import model.Country;
import model.EntityId;
import model.LocalizedName;
import spatial.SpatialIndex;
import sql.Database;
import app.db.PreparedQuery;
import app.db.QueryResult;
import geo.tile.TileProjection;
import types.Language;

public class CountryDao extends LocalizedDao<Country> {

    /**
     * Positions are resolved by name once at class load; referencing Tables runs its static block
     * first.
     */
    private static int idIndex = Tables.countriesTable.columnIndex(ColumnNames.idColumn);
    private static int nameIndex = Tables.countriesTable.columnIndex(ColumnNames.nameColumn);
    private static int codeIndex = Tables.countriesTable.columnIndex("code");
    private static int lonIndex = Tables.countriesTable.columnIndex(ColumnNames.lonColumn);
    private static int latIndex = Tables.countriesTable.columnIndex(ColumnNames.latColumn);
    private static int minLonIndex = Tables.countriesTable.columnIndex("minLon");
    private static int minLatIndex = Tables.countriesTable.columnIndex("minLat");
    private static int maxLonIndex = Tables.countriesTable.columnIndex("maxLon");
    private static int maxLatIndex = Tables.countriesTable.columnIndex("maxLat");
    private static EnumMap<Language, Integer> localizedNameIndexes = new EnumMap<>(Language.class);

    static {
        // Builds one localized column position per Language from the prefix plus its code,
        // matching the columns Tables generated.
        for (Language language : Language.values()) {
            String name = Language.getCode(language);
            int columnIndex = Tables.countriesTable.columnIndex(ColumnNames.localizedNamePrefix + name);
            localizedNameIndexes.put(language, columnIndex);
        }
    }

    public CountryDao(Database database) {
        super(database, Tables.countriesTable);
    }

    // neighbours joined with their country rows
    private StringBuilder baseSelect() {
        // The aliases n and c set here are the ones that the WHERE and ORDER BY text appended by
        // selectOrdered and selectFiltered refer to.
        return Tables.countryNeighborsTable.joinQuery("n", "c", Tables.countriesTable.getName(), "neighbor", ColumnNames.idColumn);
    }

    private StringBuilder selectOrdered(String sortedColumn) {
        // The only marker is n.country at position 1; the c. prefix makes ordering use the joined
        // country's column.
        return baseSelect().append(" WHERE n.country = ?").append(" ORDER BY c." + sortedColumn);
    }

    private StringBuilder selectFiltered(String languageCode, String sortedColumn) {
        String language = LocalizedDao.localizedColumn(languageCode);
        // Markers are n.country at 1 and the LIKE pattern at 2; the filtered column comes from
        // localizedColumn, so null gives c.name and de gives c.name_de.
        return baseSelect().append(" WHERE n.country = ?").append(" AND c.").append(language).append(" LIKE ?").append(" ORDER BY c." + sortedColumn);
    }

    private List<Country> queryNeighbors(PreparedQuery statement) {
        // The link table has two columns (country and neighbor), so mapRows reads every country
        // column at its own position plus 2.
        return queryRows(statement, Tables.countryNeighborsTable.columnCount());
    }

    @Override
    protected List<Country> mapRows(QueryResult rows, int offset) {
        List<Country> result = new ArrayList<>();
        while (rows.next()) {
            int id = rows.getInt(idIndex + offset);
            String name = rows.getString(nameIndex + offset);
            String code = rows.getString(codeIndex + offset);
            int lon = rows.getInt(lonIndex + offset);
            int lat = rows.getInt(latIndex + offset);
            int minLon = rows.getInt(minLonIndex + offset);
            int minLat = rows.getInt(minLatIndex + offset);
            int maxLon = rows.getInt(maxLonIndex + offset);
            int maxLat = rows.getInt(maxLatIndex + offset);
            // The map gets one entry for every Language value.
            Map<Language, String> localizedNames = new HashMap<Language, String>();
            for (Language language : Language.values()) {
                String localizedName = rows.getString(localizedNameIndexes.get(language) + offset);
                localizedNames.put(language, localizedName);
            }
            LocalizedName localizedName = new LocalizedName(name, localizedNames);
            Country c = new Country(new EntityId(id), lon, lat, minLon, minLat, maxLon, maxLat, code, localizedName);
            result.add(c);
        }
        return result;
    }

    public List<City> findCapitalsByCountry(int id, String language) throws DataException {
        String column = LocalizedDao.localizedColumn(language);
        // Joins capitals (alias cap) with cities (alias c), filters on cap.country at position 1
        // and orders by the city's localized name column.
        String select = Tables.capitalsTable.joinQuery("cap", "c", Tables.citiesTable.getName(), "city", ColumnNames.idColumn).append(" WHERE cap.country = ? ORDER BY c." + column).toString();
        // capitals has two columns, so each city column sits two positions later in the joined
        // row.
        int offset = Tables.capitalsTable.columnCount();
        PreparedQuery statement = database.prepare(select);
        statement.bindInt(1, id);
        // City rows need CityDao's column layout, so a CityDao on the same Database runs the
        // statement through queryRows, which also closes the result.
        CityDao dao = new CityDao(database);
        return dao.queryRows(statement, offset);
    }

    public List<Country> findInBounds(SpatialIndex spatialIndex, Bounds bounds) throws DataException {
        // Projects the bounds to x from left/right and y from top/bottom, the same values used for
        // cell lookup and for the range test.
        int minX = TileProjection.lonToPixelX(bounds.getLeft());
        int maxX = TileProjection.lonToPixelX(bounds.getRight());
        int minY = TileProjection.latToPixelY(bounds.getTop());
        int maxY = TileProjection.latToPixelY(bounds.getBottom());
        CellIds cellIds = spatialIndex.cellsInRange(minX, maxX, minY, maxY);
        // One marker per cell; with 5 cells the SQL holds 5 + 4 markers, bound as cell ids, minY,
        // maxY, minX, maxX.
        String sidPlaceHolders = SqlUtil.placeholders(cellIds.size());
        String select = "select * from " + table.getName() + " where sid in (" + sidPlaceHolders + ") and lat between ? and ? and lon between ? and ?";
        PreparedQuery statement = database.prepare(select);
        List<String> args = new ArrayList<>();
        SqlUtil.addIntValues(args, cellIds);
        args.add(Integer.toString(minY));
        args.add(Integer.toString(maxY));
        args.add(Integer.toString(minX));
        args.add(Integer.toString(maxX));
        statement.bindAll(args.toArray(new String[0]));
        QueryResult rows = statement.query();
        List<Country> countries = mapRows(rows, 0);
        rows.close();
        return countries;
    }

    public List<Country> findNeighbors(String sortedColumn, int countryId) throws DataException {
        StringBuilder builder = selectOrdered(sortedColumn);
        PreparedQuery statement = database.prepare(builder.toString());
        statement.bindInt(1, countryId);
        return queryNeighbors(statement);
    }

    public List<Country> findNeighborsMatching(String languageCode, String sortedColumn, int countryId, String value, MatchMode matchMode) throws DataException {
        StringBuilder builder = selectFiltered(languageCode, sortedColumn);
        PreparedQuery statement = database.prepare(builder.toString());
        statement.bindInt(1, countryId);
        // EXACT binds the text as given and PARTIAL binds %value%; both go through the LIKE in
        // selectFiltered.
        if (matchMode == MatchMode.EXACT) {
            statement.bindString(2, value);
        } else if (matchMode == MatchMode.PARTIAL) {
            statement.bindString(2, "%" + value + "%");
        }
        return queryNeighbors(statement);
    }

    public int countNeighbors(int id) throws DataException {
        // Counts link rows for the country, which is the number of neighbours stored for it.
        String select = Tables.countryNeighborsTable.countWhereQuery("country");
        PreparedQuery statement = database.prepare(select);
        statement.bindInt(1, id);
        QueryResult rows = statement.query();
        rows.next();
        int result = rows.getInt(1);
        rows.close();
        return result;
    }
}
