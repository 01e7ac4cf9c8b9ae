/*
 * Local SQLite store for user records in a single table named user with fourteen columns.
 * insertuser adds a row. recuperaruser reads every row and passes the columns, in column order, to
 * the users constructor. The update and delete methods change or remove the rows whose id matches.
 * Each method opens its own database handle and closes it before returning.
 */
package ruok.ddr.com.appruok.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import ruok.ddr.com.appruok.Clases.users;

public class AdminSQLiteUser extends SQLiteOpenHelper {

    /**
     * id has no key or unique constraint, so inserting the same id twice stores two rows, and the
     * update and delete methods then act on both of them.
     */
    String sqlCreate = "CREATE TABLE user (id TEXT, name TEXT, last_name TEXT, city TEXT, country TEXT, countrycode TEXT, email TEXT, idcity TEXT, phone TEXT, picture TEXT, latitud REAL, longitud REAL, estado Text , device Text)";

    public AdminSQLiteUser(Context context, String nombre, SQLiteDatabase.CursorFactory factory, int version) {

        super(context, nombre, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(sqlCreate);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty, so all stored user rows are
        // lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS user");
        db.execSQL(sqlCreate);
    }

    public void insertuser(String id, String name, String lastName, String city, String country,
                           String countryCode, String email, String idcity, String phone,
                           String picture, Double lat, Double lng, int estado, String device) {

        SQLiteDatabase db = this.getWritableDatabase();

        if (db != null) {

            // The placeholders bind values in array order. lat and lng go into REAL columns, and
            // estado is an int stored in a column declared Text.
            db.execSQL("INSERT INTO user (id, name, last_name, city, country, countrycode, email, idcity, phone, picture, latitud, longitud, estado, device)  " +
                    "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ",
                    new Object[]{id, name, lastName, city, country, countryCode, email,
                            idcity, phone, picture, lat, lng, estado, device});

            db.close();
        }
    }

    public List<users> recuperaruser() {

        SQLiteDatabase db = this.getReadableDatabase();

        List<users> listsusers = new ArrayList<>();

        Cursor c = db.query("user", new String[]{"id", "name", "last_name", "city", "country", "countrycode", "email", "idcity", "phone", "picture", "latitud", "longitud", "estado", "device"}, null, null, null, null, null, null);

        // An empty table gives an empty list; the cursor and the database close whatever happens.
        try {
            if (c.moveToFirst()) {
                do {
                    // The cursor is read by position, so indexes 0 to 13 must follow the order of
                    // the column array in the query above.
                    users mdata = new users(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getDouble(10), c.getDouble(11), c.getInt(12), c.getString(13));

                    listsusers.add(mdata);

                } while (c.moveToNext());
            }
        } finally {
            db.close();
            c.close();
        }

        return listsusers;
    }

    public void deleteuser(String id) {

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null id into the text "null", so a null id deletes only rows
        // whose id is literally that string.
        db.delete("user", "id =?", new String[]{String.valueOf(id)});

        db.close();
    }

    public void updatephoto(String idUsuario, String picture) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues valores = new ContentValues();
        valores.put("picture", picture);
        // Only the picture column changes. An id that matches no row updates nothing and raises no
        // error.
        db.update("user", valores, "id=?", new String[]{String.valueOf(idUsuario)});

        db.close();
    }

    public void updateestado(String idUsuario, int estado) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues valores = new ContentValues();
        // Overwrites only estado, the same int column that insertuser fills, for every row
        // carrying this id.
        valores.put("estado", estado);
        db.update("user", valores, "id=?", new String[]{String.valueOf(idUsuario)});

        db.close();
    }

    public void updatemail(String idUsuario, String email) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues valores = new ContentValues();
        // Changes only the email column for every row carrying this id.
        valores.put("email", email);
        db.update("user", valores, "id=?", new String[]{String.valueOf(idUsuario)});

        db.close();
    }


}
