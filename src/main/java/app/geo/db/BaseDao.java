/*
 * Abstract base for table-backed readers, where each subclass supplies mapRows to turn a
 * QueryResult into entities. The inherited finders build SQL from the shared TableDef, prepare it
 * on the Database, bind parameters by 1-based position, map the rows and close the result. The
 * database and table fields are set by the constructor and read by the subclass queries. queryRows
 * takes an offset, so one subclass's mapping can read columns that sit after another table's
 * columns in a joined row.
 */
package app.geo.db;

import java.util.List;

import schema.TableDef;
import sql.Database;
import app.db.DataException;
import app.db.PreparedQuery;
import app.db.QueryResult;

public abstract class BaseDao<T> {

    protected Database database;
    protected TableDef table;

    public BaseDao(Database database, TableDef table) {
        this.database = database;
        this.table = table;
    }

    /**
     * Gives the first mapped row, or null when no row has that id.
     */
    public T findById(int id) throws DataException {
        String select = table.selectWhere(ColumnNames.idColumn);
        PreparedQuery statement = database.prepare(select);
        statement.bindInt(1, id);
        QueryResult rows = statement.query();
        List<T> entities = mapRows(rows, 0);
        rows.close();
        if (entities.size() == 0) {
            return null;
        }
        return entities.get(0);
    }

    public List<T> findAll() throws DataException {
        String select = table.selectOrderedBy(ColumnNames.nameColumn);
        QueryResult rows = database.prepare(select).query();
        List<T> result = mapRows(rows, 0);
        rows.close();
        return result;
    }

    /**
     * withLimitOffset appends the LIMIT and OFFSET markers last, so they bind at 1 and 2; limit 20
     * with offset 40 yields rows 41 to 60 of the ordered result.
     */
    public List<T> findByColumnRange(String column, int limit, int offset) throws DataException {
        String select = table.selectOrderedBy(column);
        select = SqlFragments.withLimitOffset(select);
        PreparedQuery statement = database.prepare(select);
        statement.bindInt(1, limit);
        statement.bindInt(2, offset);
        QueryResult rows = statement.query();
        List<T> result = mapRows(rows, 0);
        rows.close();
        return result;
    }

    public int count() throws DataException {
        String select = table.countQuery();
        QueryResult rows = database.prepare(select).query();
        // A count query yields a single row, so the cursor is advanced once before column 1 is
        // read.
        rows.next();
        int result = rows.getInt(1);
        rows.close();
        return result;
    }

    protected List<T> readRows(QueryResult rows) {
        return mapRows(rows, 0);
    }

    // offset is added to every column index, for rows produced by joins
    protected abstract List<T> mapRows(QueryResult rows, int offset);

    /**
     * The statement arrives already prepared and bound by the caller; this only maps and closes
     * it, which lets CountryDao map joined rows with another DAO.
     */
    public List<T> queryRows(PreparedQuery statement, int offset) {
        QueryResult rows = statement.query();
        List<T> result = mapRows(rows, offset);
        rows.close();
        return result;
    }
}
