/*
 * Maps currencies rows, fetched by BaseDao's finders, into Currency objects. Each object is built
 * from id, code and name, read at positions resolved by column name once at class load plus the
 * caller's offset.
 */
package app.geo.db;

import java.util.ArrayList;
import java.util.List;

import model.Currency;
import model.EntityId;
import sql.Database;
import app.db.QueryResult;

public class CurrencyDao extends BaseDao<Currency> {

    private static int idIndex = Tables.currenciesTable.columnIndex(ColumnNames.idColumn);
    private static int codeIndex = Tables.currenciesTable.columnIndex("code");
    private static int nameIndex = Tables.currenciesTable.columnIndex(ColumnNames.nameColumn);

    public CurrencyDao(Database database) {
        super(database, Tables.currenciesTable);
    }

    @Override
    protected List<Currency> mapRows(QueryResult rows, int offset) {
        List<Currency> result = new ArrayList<>();
        // Each row yields one Currency; an empty result gives an empty list.
        while (rows.next()) {
            int id = rows.getInt(idIndex + offset);
            String code = rows.getString(codeIndex + offset);
            String name = rows.getString(nameIndex + offset);
            Currency c = new Currency(new EntityId(id), code, name);
            result.add(c);
        }
        return result;
    }

}
