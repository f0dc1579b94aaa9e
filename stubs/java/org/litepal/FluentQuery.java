// Stand-in for the LitePal library, written from its callers.
package org.litepal;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.litepal.crud.LitePalSupport;

public class FluentQuery {
    private final String orderBy;
    FluentQuery(String orderBy) { this.orderBy = orderBy; }

    public <T> List<T> find(Class<T> cls) {
        List<T> list = new ArrayList<>();
        SQLiteDatabase db = LitePal.getDatabase();
        String table = LitePalSupport.tableOf(cls);
        // A class never saved has no table in this stub, so an empty list comes back.
        if (DatabaseUtils.longForQuery(db, "SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{table}) == 0) return list;
        try (Cursor c = db.query(table, null, null, null, null, null, orderBy)) {
            while (c.moveToNext()) {
                T item = cls.getDeclaredConstructor().newInstance();
                for (Field f : LitePalSupport.fieldsOf(cls, true)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    switch (f.getType().getSimpleName()) {
                        case "int": case "Integer": f.set(item, c.getInt(i)); break;
                        case "long": case "Long": f.set(item, c.getLong(i)); break;
                        case "short": case "Short": f.set(item, c.getShort(i)); break;
                        case "boolean": case "Boolean": f.set(item, c.getInt(i) != 0); break;
                        case "float": case "Float": f.set(item, c.getFloat(i)); break;
                        case "double": case "Double": f.set(item, c.getDouble(i)); break;
                        default: f.set(item, c.getString(i));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
