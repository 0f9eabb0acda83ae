/*
 * Reads state rows into State objects and finds states in a map rectangle. Column positions are
 * resolved once from Tables.statesTable, and the caller's offset is added for each row.
 * findInBounds first filters by the SpatialIndex cell ids for the projected bounds, then compares
 * the same projected values with the lat and lon columns.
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
import model.EntityId;
import model.EntityRef;
import model.LocalizedName;
import model.State;
import spatial.SpatialIndex;
import sql.Database;
import app.db.PreparedQuery;
import app.db.QueryResult;
import geo.tile.TileProjection;
import types.Language;

public class StateDao extends BaseGeoDao<State> {

    /**
     * Positions are resolved by name once at class load; referencing Tables runs its static block
     * first.
     */
    private static int idIndex = Tables.statesTable.columnIndex(ColumnNames.idColumn);
    private static int nameIndex = Tables.statesTable.columnIndex(ColumnNames.nameColumn);
    private static int lonIndex = Tables.statesTable.columnIndex(ColumnNames.lonColumn);
    private static int latIndex = Tables.statesTable.columnIndex(ColumnNames.latColumn);
    private static int countryIndex = Tables.statesTable.columnIndex("country");
    private static EnumMap<Language, Integer> localizedNameIndexes = new EnumMap<>(Language.class);

    static {
        // Builds one localized column position per Language, named with the prefix plus the code,
        // matching the columns Tables generated.
        for (Language language : Language.values()) {
            String name = Language.getCode(language);
            int columnIndex = Tables.statesTable.columnIndex(ColumnNames.localizedNamePrefix + name);
            localizedNameIndexes.put(language, columnIndex);
        }
    }

    public StateDao(Database database) {
        super(database, Tables.statesTable);
    }

    @Override
    protected List<State> mapRows(QueryResult rows, int offset) {
        List<State> result = new ArrayList<>();
        while (rows.next()) {
            int id = rows.getInt(idIndex + offset);
            String name = rows.getString(nameIndex + offset);
            int lon = rows.getInt(lonIndex + offset);
            int lat = rows.getInt(latIndex + offset);
            Map<Language, String> localizedNames = new HashMap<Language, String>();
            // The map gets one entry for every Language value.
            for (Language language : Language.values()) {
                String localizedName = rows.getString(localizedNameIndexes.get(language) + offset);
                localizedNames.put(language, localizedName);
            }
            LocalizedName localizedName = new LocalizedName(name, localizedNames);
            int countryId = rows.getInt(countryIndex + offset);
            EntityRef country = new EntityRef(countryId);
            State s = new State(new EntityId(id), lon, lat, localizedName, country);
            result.add(s);
        }
        return result;
    }

    public List<State> findInBounds(SpatialIndex spatialIndex, Bounds bounds) throws DataException {
        // Projects left/right to the x pair and top/bottom to the y pair; these values drive both
        // the cell lookup and the range test.
        int px1 = TileProjection.lonToPixelX(bounds.getLeft());
        int px2 = TileProjection.lonToPixelX(bounds.getRight());
        int py1 = TileProjection.latToPixelY(bounds.getTop());
        int py2 = TileProjection.latToPixelY(bounds.getBottom());
        CellIds cellIds = spatialIndex.cellsInRange(px1, px2, py1, py2);
        // One marker per cell; with 4 cells the SQL holds 4 + 4 = 8 markers.
        String sidPlaceHolders = SqlUtil.placeholders(cellIds.size());
        String select = "select * from " + table.getName() + " where sid in (" + sidPlaceHolders + ") and lat between ? and ? and lon between ? and ?";
        PreparedQuery statement = database.prepare(select);
        // Values follow the SQL's marker order: cell ids, the y pair for lat, then the x pair for
        // lon.
        List<String> args = new ArrayList<>();
        SqlUtil.addIntValues(args, cellIds);
        args.add(Integer.toString(py1));
        args.add(Integer.toString(py2));
        args.add(Integer.toString(px1));
        args.add(Integer.toString(px2));
        statement.bindAll(args.toArray(new String[0]));
        QueryResult rows = statement.query();
        List<State> states = mapRows(rows, 0);
        rows.close();
        return states;
    }
}
