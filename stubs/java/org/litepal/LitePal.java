// Stand-in for the LitePal library, written from its callers.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;

    public static void initialize(Context c) { context = c.getApplicationContext(); helper = null; }

    public static synchronized SQLiteDatabase getDatabase() {
        // Unlike LitePal, which builds tables from litepal.xml, this stub creates none here.
        if (helper == null) helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
            @Override public void onCreate(SQLiteDatabase db) {}
            @Override public void onUpgrade(SQLiteDatabase db, int o, int n) {}
        };
        return helper.getWritableDatabase();
    }

    public static FluentQuery order(String orderBy) { return new FluentQuery(orderBy); }
}
