/*
 * Stores Pet records in the SQLite file pet_records.db through a private SQLiteOpenHelper whose
 * schema comes from a raw SQL resource. A single instance is made by getInstance(Context), and
 * only after that does getInstance() return non-null. Each add, update, delete and query method
 * opens the helper's database, maps Pet fields to and from the pet table, and returns the row id,
 * a count, a list or a name.
 */
package com.garmerex.arc.lib.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garmerex.arc.model.Pet;
import com.garmerex.arc.pfa.R;

import java.io.BufferedInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteManager is a class that handles operations on the app's SQLite database.
 */
public class SQLiteManager {

    private static SQLiteManager instance;

    private SQLiteHelper sqliteHelper;
    private Context context;

    /**
     * Returns null until getInstance(Context) has created the instance.
     */
    public static SQLiteManager getInstance() {

        return instance;
    }

    /**
     * Only the first context matters; later calls return the existing instance and ignore theirs.
     */
    public static SQLiteManager getInstance(Context context) {

        if(instance == null) {
            instance = new SQLiteManager(context);
        }

        return instance;
    }


    public Context getContext() {
        return context;
    }


    public SQLiteHelper getSqliteHelper() {
        return sqliteHelper;
    }


    /**
     * Opens pet_records.db and builds it from the raw SQL resource when the file doesn't exist
     * yet.
     */
    private class SQLiteHelper extends SQLiteOpenHelper {

        /**
         * Raising this makes Android call onUpgrade, which does nothing here.
         */
        private final static int DATABASE_VERSION = 1;
        private final static String DATABASE_NAME = "pet_records.db";
        private final static int DATABASE_FILE = R.raw.pet_records;

        private Context context;

        public Context getContext() {
            return context;
        }

        public SQLiteHelper(Context context) {

            super(context, DATABASE_NAME, null, DATABASE_VERSION);

            this.context = context;
        }

        /**
         * Reads the resource in 1024-byte chunks and runs each line as one SQL statement.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {


            try {
                BufferedInputStream inputStream = new BufferedInputStream(getContext().getResources().openRawResource(DATABASE_FILE), 1024);
                StringBuffer buffer = new StringBuffer(1024);
                byte[] bytes = new byte[1024];
                int read;

                while ((read = inputStream.read(bytes)) > -1) {
                    buffer.append(new String(bytes, 0, read));
                }
                inputStream.close();

                // Splits only on newlines, so each statement must fit on one line and have no line
                // break inside it.
                String[] statements = buffer.toString().split("[\n]");
                for (String statement : statements) {
                    // An exception here is caught below, so the remaining lines are skipped and
                    // the database is left with only the statements that already ran.
                    db.execSQL(statement);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }


    public SQLiteManager(Context context) {

        // The singleton keeps the application context rather than the caller's, which may be
        // short-lived.
        this.context = context.getApplicationContext();

        sqliteHelper = new SQLiteHelper(getContext());
    }


    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails; no id is put, so the new
     * row's id comes from the table.
     */
    public long addPetRecord(Pet record) {
        // Gets the data repository in write mode
        SQLiteDatabase db = getSqliteHelper().getWritableDatabase();

        // Create a new map of values where column names are the keys
        ContentValues values = new ContentValues();
        values.put(Pet.DB_KEY_IMAGE, record.getImage());
        values.put(Pet.DB_KEY_NAME, record.getName());
        values.put(Pet.DB_KEY_TAG, record.getTag());
        values.put(Pet.DB_KEY_WEIGHT, record.getWeight());
        values.put(Pet.DB_KEY_AGE, record.getAge());
        values.put(Pet.DB_KEY_HEART_RATE, record.getHeartRate());
        values.put(Pet.DB_KEY_TIPS, record.getTips());
        values.put(Pet.DB_KEY_NOTES, record.getNotes());
        values.put(Pet.DB_KEY_VET_NUMBER, record.getVetNumber());
        values.put(Pet.DB_KEY_MEDICATION, record.getMedicationNotes());

        // Insert the new row, returning the primary key value of the new row
        long newRowId = db.insert("pet", null, values);
        return newRowId;
    }

    /**
     * Overwrites all ten data columns of the row whose id matches and returns how many rows
     * changed, 0 if none match.
     */
    public long updatePetRecord(Pet record) {
        // Gets the data repository in write mode
        SQLiteDatabase db = getSqliteHelper().getWritableDatabase();

        // Create a new map of values where column names are the keys
        ContentValues values = new ContentValues();
        values.put(Pet.DB_KEY_IMAGE, record.getImage());
        values.put(Pet.DB_KEY_NAME, record.getName());
        values.put(Pet.DB_KEY_TAG, record.getTag());
        values.put(Pet.DB_KEY_WEIGHT, record.getWeight());
        values.put(Pet.DB_KEY_AGE, record.getAge());
        values.put(Pet.DB_KEY_HEART_RATE, record.getHeartRate());
        values.put(Pet.DB_KEY_TIPS, record.getTips());
        values.put(Pet.DB_KEY_NOTES, record.getNotes());
        values.put(Pet.DB_KEY_VET_NUMBER, record.getVetNumber());
        values.put(Pet.DB_KEY_MEDICATION, record.getMedicationNotes());

// Which row to update, based on the ID
        String selection = Pet.DB_KEY_ID + " = ?";
        // The id is bound as a string argument rather than joined into the SQL text.
        String[] selectionArgs = { String.valueOf(record.getId()) };

        int count = db.update(
                "pet",
                values,
                selection,
                selectionArgs);

        return count;
    }

    /**
     * Deletes by id only; other fields of the record are not checked.
     */
    public void deletePet(Pet record) {
        SQLiteDatabase db = getSqliteHelper().getReadableDatabase();

// Define 'where' part of query.
        String selection = Pet.DB_KEY_ID + " = ?";
// Specify arguments in placeholder order.
        String[] selectionArgs = { String.valueOf(record.getId()) };
// Issue SQL statement.
        db.delete("pet", selection, selectionArgs);
    }

    /**
     * Returns every row, newest id first, as new Pet objects.
     */
    public List<Pet> getPetRecords() {

        SQLiteDatabase database = getSqliteHelper().getReadableDatabase();
        // SELECT * is read by the fixed indexes Pet.DB_COLUMN_*, so those constants must match the
        // table's column order.
        Cursor cursor = database.rawQuery("SELECT * FROM pet ORDER BY id DESC", null);
        List<Pet> records = new ArrayList<Pet>(cursor.getCount());

        if(cursor != null) {
            while (cursor.moveToNext()) {
                Pet record = new Pet();
                record.setId(cursor.getInt(Pet.DB_COLUMN_ID));
                record.setImage(cursor.getString(Pet.DB_COLUMN_IMAGE));
                record.setName(cursor.getString(Pet.DB_COLUMN_NAME));
                record.setTag(cursor.getString(Pet.DB_COLUMN_TAG));
                record.setWeight(cursor.getString(Pet.DB_COLUMN_WEIGHT));
                record.setAge(cursor.getString(Pet.DB_COLUMN_AGE));
                record.setHeartRate(cursor.getString(Pet.DB_COLUMN_HEART_RATE));
                record.setNotes(cursor.getString(Pet.DB_COLUMN_NOTES));
                record.setVetNumber(cursor.getString(Pet.DB_COLUMN_VET_NUMBER));
                record.setTips(cursor.getString(Pet.DB_COLUMN_TIPS));
                record.setMedicationNotes(cursor.getString(Pet.DB_COLUMN_MEDICATION));

                records.add(record);
            }
            cursor.close();
        }

        return records;
    }

    /**
     * Returns the name from the row with the highest id.
     */
    public String getLastRecordedPetName() {
        SQLiteDatabase database = getSqliteHelper().getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM pet ORDER BY id DESC LIMIT 1", null);
        // With LIMIT 1 the last row is the only row, so moveToLast lands on it.
        cursor.moveToLast();

        String name = cursor.getString(Pet.DB_COLUMN_NAME);
        cursor.close();
        return name;
    }




}
