// Stand-in for the LitePal library, written from its callers.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.litepal.LitePal;

public class LitePalSupport {
    public static String tableOf(Class<?> cls) { return cls.getSimpleName().toLowerCase(Locale.ROOT); }

    // Declared non-static, non-transient fields; the id field only when withId.
    public static List<Field> fieldsOf(Class<?> cls, boolean withId) {
        List<Field> out = new ArrayList<>();
        for (Field f : cls.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || !withId && f.getName().equals("id")) continue;
            f.setAccessible(true);
            out.add(f);
        }
        return out;
    }

    public static String sqlType(Class<?> t) {
        switch (t.getSimpleName().toLowerCase(Locale.ROOT)) {
            case "int": case "integer": case "long": case "short": case "boolean": return "INTEGER";
            case "float": case "double": return "REAL";
            default: return "TEXT";
        }
    }

    public boolean save() {
        String table = tableOf(getClass());
        // Unlike LitePal, this stub creates the table on its first save, from the fields the class
        // has then.
        StringBuilder ddl = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fieldsOf(getClass(), false)) {
                String n = f.getName();
                ddl.append(", ").append(n).append(' ').append(sqlType(f.getType()));
                Object v = f.get(this);
                if (v == null) cv.putNull(n);
                else if (v instanceof Boolean) cv.put(n, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) cv.put(n, ((Number) v).doubleValue());
                else if (v instanceof Number) cv.put(n, ((Number) v).longValue());
                else cv.put(n, v.toString());
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        SQLiteDatabase db = LitePal.getDatabase();
        db.execSQL(ddl.append(')').toString());
        // LitePal also writes the new id back into the saved model; this stub only reports whether
        // the insert succeeded.
        return db.insert(table, "id", cv) != -1;
    }
}
