/*
 * Reads city rows into City objects and finds cities of given classes inside a map rectangle.
 * Column positions are resolved by name from Tables.citiesTable once, at class load, and reused
 * for every row, with the caller's offset added for joined results. findNearby narrows candidates
 * twice: first by the cell ids that the SpatialIndex returns for the projected bounds, then by
 * comparing those same projected values with the lat and lon columns.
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
import list.IdSet;
import model.City;
import model.EntityId;
import model.EntityRef;
import model.LocalizedName;
import spatial.SpatialIndex;
import sql.Database;
import app.db.PreparedQuery;
import app.db.QueryResult;
import geo.tile.TileProjection;
import types.Language;
import places.PlaceClass;

public class CityDao extends BaseGeoDao<City> {

    /**
     * Referencing Tables here runs its static block first, so the columns are defined before their
     * positions are looked up.
     */
    private static int idIndex = Tables.citiesTable.columnIndex(ColumnNames.idColumn);
    private static int nameIndex = Tables.citiesTable.columnIndex(ColumnNames.nameColumn);
    private static int lonIndex = Tables.citiesTable.columnIndex(ColumnNames.lonColumn);
    private static int latIndex = Tables.citiesTable.columnIndex(ColumnNames.latColumn);
    private static int countryIndex = Tables.citiesTable.columnIndex("country");
    private static int classIndex = Tables.citiesTable.columnIndex("class");
    private static EnumMap<Language, Integer> localizedNameIndexes = new EnumMap<>(Language.class);

    static {
        // One localized column per Language, named with the prefix plus the code (code de gives
        // name_de); Language.getCode must give the same codes Tables took from Language.codes.
        for (Language language : Language.values()) {
            String name = Language.getCode(language);
            int columnIndex = Tables.citiesTable.columnIndex(ColumnNames.localizedNamePrefix + name);
            localizedNameIndexes.put(language, columnIndex);
        }
    }

    public CityDao(Database database) {
        super(database, Tables.citiesTable);
    }

    @Override
    protected List<City> mapRows(QueryResult rows, int offset) {
        List<City> cities = new ArrayList<>();
        while (rows.next()) {
            int id = rows.getInt(idIndex + offset);
            String name = rows.getString(nameIndex + offset);
            int lon = rows.getInt(lonIndex + offset);
            int lat = rows.getInt(latIndex + offset);
            Map<Language, String> localizedNames = new HashMap<Language, String>();
            for (Language language : Language.values()) {
                // The map gets one entry for every Language value.
                String localizedName = rows.getString(localizedNameIndexes.get(language) + offset);
                localizedNames.put(language, localizedName);
            }
            LocalizedName localizedName = new LocalizedName(name, localizedNames);
            int countryId = rows.getInt(countryIndex + offset);
            EntityRef country = new EntityRef(countryId);
            int placeClassOrdinal = rows.getInt(classIndex + offset);
            // The stored int is used as an enum ordinal, so reordering PlaceClass changes what
            // stored rows mean, and a value outside the range throws
            // ArrayIndexOutOfBoundsException.
            PlaceClass placeClass = PlaceClass.values()[placeClassOrdinal];
            City city = new City(new EntityId(id), placeClass, lon, lat, localizedName, country);
            cities.add(city);
        }
        return cities;
    }

    public List<City> findNearby(SpatialIndex spatialIndex, Bounds bounds, IdSet classes) throws DataException {
        // Bounds are projected with TileProjection: left and right give the x pair, top and bottom
        // give the y pair.
        int px1 = TileProjection.lonToPixelX(bounds.getLeft());
        int px2 = TileProjection.lonToPixelX(bounds.getRight());
        int py1 = TileProjection.latToPixelY(bounds.getTop());
        int py2 = TileProjection.latToPixelY(bounds.getBottom());
        CellIds cellIds = spatialIndex.cellsInRange(px1, px2, py1, py2);
        // One marker per class and per cell; with 3 classes and 4 cells the SQL holds 3 + 4 + 4 =
        // 11 markers in total.
        String classesPlaceholders = SqlUtil.placeholders(classes.size());
        String sidPlaceHolders = SqlUtil.placeholders(cellIds.size());
        String select = "select * from " + table.getName() + " where class in (" + classesPlaceholders + ") and sid in (" + sidPlaceHolders + ") and lat between ? and ? and lon between ? and ?";
        PreparedQuery statement = database.prepare(select);
        // Values are collected in the SQL's marker order: classes, cell ids, then the y pair for
        // lat and the x pair for lon. Changing the SQL or this order misaligns every later
        // binding.
        List<String> args = new ArrayList<>();
        SqlUtil.addIntValues(args, classes);
        SqlUtil.addIntValues(args, cellIds);
        args.add(Integer.toString(py1));
        args.add(Integer.toString(py2));
        args.add(Integer.toString(px1));
        args.add(Integer.toString(px2));
        statement.bindAll(args.toArray(new String[0]));
        QueryResult rows = statement.query();
        List<City> cities = mapRows(rows, 0);
        rows.close();
        return cities;
    }
}
