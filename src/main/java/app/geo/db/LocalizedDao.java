/*
 * Adds language-aware ordering and name search to BaseDao. localizedColumn maps a language code to
 * its name column, and the finders use that column to sort or match on, then map rows through
 * readRows.
 */
package app.geo.db;

import java.util.List;

import schema.TableDef;
import sql.Database;
import app.db.DataException;
import app.db.PreparedQuery;
import app.db.QueryResult;

public abstract class LocalizedDao<T> extends BaseDao<T> {
    public LocalizedDao(Database database, TableDef table) {
        super(database, table);
    }

    /**
     * null picks the base name column; any other value is appended to the prefix, so de becomes
     * name_de.
     */
    public static String localizedColumn(String language) {
        return language == null ? ColumnNames.nameColumn : ColumnNames.localizedNamePrefix + language;
    }

    public List<T> findByName(String language) throws DataException {
        String column = localizedColumn(language);
        String select = table.selectOrderedBy(column);
        QueryResult rows = database.prepare(select).query();
        List<T> result = readRows(rows);
        rows.close();
        return result;
    }

    /**
     * Matches on the given column but orders by the localized name. Only position 1 is bound: the
     * text unchanged for EXACT, or %value% for PARTIAL.
     */
    public List<T> findByColumnMatch(String language, String column, String value, MatchMode matchMode) throws DataException {
        String orderColumn = localizedColumn(language);
        String select = table.selectLikeOrderedBy(column, orderColumn);
        PreparedQuery statement = database.prepare(select);
        if (matchMode == MatchMode.EXACT) {
            statement.bindString(1, value);
        } else if (matchMode == MatchMode.PARTIAL) {
            statement.bindString(1, "%" + value + "%");
        }
        QueryResult rows = statement.query();
        List<T> result = readRows(rows);
        rows.close();
        return result;
    }

    /**
     * The search value binds at 1, and the LIMIT and OFFSET markers added by withLimitOffset bind
     * at 2 and 3.
     */
    public List<T> findByColumnPaged(String language, String value, MatchMode matchMode, int limit, int offset) throws DataException {
        String column = localizedColumn(language);
        String select = table.selectLike(column);
        select = SqlFragments.withLimitOffset(select);
        PreparedQuery statement = database.prepare(select);
        if (matchMode == MatchMode.EXACT) {
            statement.bindString(1, value);
        } else if (matchMode == MatchMode.PARTIAL) {
            value = "%" + value + "%";
            statement.bindString(1, value);
        }
        statement.bindInt(2, limit);
        statement.bindInt(3, offset);
        QueryResult rows = statement.query();
        List<T> result = readRows(rows);
        rows.close();
        return result;
    }
}
