/*
 * Maps country_meta rows into CountryMeta values. Each column is read at its name-resolved
 * position plus the offset and passed to buildCountryMeta. That method turns the drive int into a
 * DriveSide through DriveSide.fromValue, wraps the currency id in an EntityRef, and receives
 * tz_dst already turned into a boolean. Lookups such as findById come from BaseDao and filter on
 * this table's id column.
 */
package app.geo.db;

import java.util.ArrayList;
import java.util.List;

import model.CountryMeta;
import model.DriveSide;
import model.EntityRef;
import sql.Database;
import app.db.QueryResult;

public class CountryMetaDao extends BaseDao<CountryMeta> {

    /**
     * Positions are resolved by name once at class load from Tables.countryMetaTable.
     */
    private static int idIndex = Tables.countryMetaTable.columnIndex(ColumnNames.idColumn);
    private static int areaIndex = Tables.countryMetaTable.columnIndex("area");
    private static int populationIndex = Tables.countryMetaTable.columnIndex("population");
    private static int callcodeIndex = Tables.countryMetaTable.columnIndex("callcode");
    private static int currencyIndex = Tables.countryMetaTable.columnIndex("currency");
    private static int driveIndex = Tables.countryMetaTable.columnIndex("drive");
    private static int tzMinIndex = Tables.countryMetaTable.columnIndex("tz_min");
    private static int tzMaxIndex = Tables.countryMetaTable.columnIndex("tz_max");
    private static int tzDstIndex = Tables.countryMetaTable.columnIndex("tz_dst");
    private CountryDao countryDao;

    public CountryMetaDao(Database database) {
        super(database, Tables.countryMetaTable);
        countryDao = new CountryDao(database);
    }

    /**
     * The currency becomes an EntityRef holding only its id, not a loaded Currency.
     */
    private CountryMeta buildCountryMeta(int id, double area, int population, String callcode, int currencyId, int driveOrdinal, double tzMin, double tzMax, boolean tzDst) {
        DriveSide drive = DriveSide.fromValue(driveOrdinal);
        EntityRef currency = new EntityRef(currencyId);
        return new CountryMeta(area, population, currency, callcode, drive, tzMin, tzMax, tzDst);
    }

    @Override
    protected List<CountryMeta> mapRows(QueryResult rows, int offset) {
        List<CountryMeta> result = new ArrayList<>();
        while (rows.next()) {
            // Arguments are read in the parameter order of buildCountryMeta; tz_dst counts as true
            // for any nonzero value and false for 0.
            CountryMeta c = buildCountryMeta(
                    rows.getInt(idIndex + offset),
                    rows.getDouble(areaIndex + offset),
                    rows.getInt(populationIndex + offset),
                    rows.getString(callcodeIndex + offset),
                    rows.getInt(currencyIndex + offset),
                    rows.getInt(driveIndex + offset),
                    rows.getDouble(tzMinIndex + offset),
                    rows.getDouble(tzMaxIndex + offset),
                    rows.getInt(tzDstIndex + offset) != 0
            );
            result.add(c);
        }
        return result;
    }
}
