/*
 * Adds country-scoped paging, search and counting to localized DAOs whose entities extend
 * GeoEntity. Each query filters on the country column, whose marker binds at position 1, so the
 * search value and the LIMIT/OFFSET markers move to later positions. Rows are mapped through
 * readRows.
 */
package app.geo.db;

import java.util.List;

import model.GeoEntity;
import schema.TableDef;
import sql.Database;
import app.db.DataException;
import app.db.PreparedQuery;
import app.db.QueryResult;

public abstract class BaseGeoDao<T extends GeoEntity> extends LocalizedDao<T> {

    public BaseGeoDao(Database database, TableDef table) {
        super(database, table);
    }

    /**
     * The country id binds first; LIMIT and OFFSET follow the WHERE clause, so they take positions
     * 2 and 3.
     */
    public List<T> findByCountryOrdered(String sortColumn, int countryId, int limit, int offset) throws DataException {
        String select = table.selectWhereOrderedBy("country", sortColumn);
        select = SqlFragments.withLimitOffset(select);
        PreparedQuery statement = database.prepare(select);
        statement.bindInt(1, countryId);
        statement.bindInt(2, limit);
        statement.bindInt(3, offset);
        QueryResult rows = statement.query();
        List<T> result = readRows(rows);
        rows.close();
        return result;
    }

    /**
     * Binding order is country, search value, limit, offset. The match runs on the localized name
     * column chosen by language (null gives name), while sortColumn only orders. PARTIAL wraps the
     * value as %value%, so ber matches any name that contains it.
     */
    public List<T> searchByCountry(String language, String sortColumn, int countryId, String value, MatchMode matchMode, int limit, int offset) throws DataException {
        String column = localizedColumn(language);
        String select = table.selectWhereLikeOrderedBy("country", column, sortColumn);
        select = SqlFragments.withLimitOffset(select);
        PreparedQuery statement = database.prepare(select);
        statement.bindInt(1, countryId);
        if (matchMode == MatchMode.EXACT) {
            statement.bindString(2, value);
        } else if (matchMode == MatchMode.PARTIAL) {
            value = "%" + value + "%";
            statement.bindString(2, value);
        }
        statement.bindInt(3, limit);
        statement.bindInt(4, offset);
        QueryResult rows = statement.query();
        List<T> result = readRows(rows);
        rows.close();
        return result;
    }

    /**
     * Counts rows whose country column equals countryId; the one result row is read once.
     */
    public int countByCountry(int countryId) throws DataException {
        String select = table.countWhereQuery("country");
        PreparedQuery statement = database.prepare(select);
        statement.bindInt(1, countryId);
        QueryResult rows = statement.query();
        rows.next();
        int result = rows.getInt(1);
        rows.close();
        return result;
    }
}
