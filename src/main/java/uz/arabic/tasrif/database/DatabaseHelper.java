/*
 * Ships a prepared SQLite file from the app assets, copies it into the app's database folder when
 * no copy exists yet, and then serves every query and progress update through the one read-write
 * connection held in mDatabase. The constructor fixes the path, copies if needed and opens the
 * file, so any public method can run as soon as getInstance returns. Test rows carry an
 * attempt_count whose sign the loaders rely on: rows at zero or below are served as questions,
 * rows above zero are counted as correct. Part and chapter rows carry an is_opened flag that the
 * open methods set to 1.
 */
package uz.arabic.tasrif.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    //The folder of getDatabasePath(DB_NAME), where openDatabase reads the copy; set by the constructor.
    private String DB_PATH;
    public static final String DB_NAME = "tasrif.db";
    /**
     * Created lazily by getInstance and then shared; being public, it can also be read directly.
     */
    public static DatabaseHelper instance;
    /**
     * The connection used by every query and update method below. It is opened by openDatabase,
     * not through getWritableDatabase, which the shown code never calls, so onCreate and onUpgrade
     * are not reached on this path.
     */
    private SQLiteDatabase mDatabase;
    private Context mContext;

    public static final String TABLE_TEST = "test";
    public static final String TABLE_PART = "part";
    public static final String TABLE_CHAPTER = "chapter";
    public static final String COLUMN_ATTEMPT_COUNT = "attempt_count";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_QUESTION = "question";
    public static final String COLUMN_A = "a";
    public static final String COLUMN_B = "b";
    public static final String COLUMN_C = "c";
    public static final String COLUMN_D = "d";
    public static final String COLUMN_ANSWER = "answer";
    public static final String COLUMN_IS_OPENED = "is_opened";
    /**
     * This name and the next are used as result aliases for counted totals in the loaders, and the
     * percent methods read the counts back by these names.
     */
    public static final String COLUMN_QUESTION_COUNT = "jami";
    public static final String COLUMN_CORRECT_COUNT = "tugri";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_NAME_UZ = "name_uz";
    public static final String COLUMN_NAME_AR = "name_ar";
    public static final String COLUMN_CHAPTER_ID = "chapter_id";
    public static final String COLUMN_PART_ID = "part_id";
    public static final String COLUMN_SECTION_ID = "section_id";
    public static final String COLUMN_CONTENT = "content";

    //constructor
    public DatabaseHelper(Context context) {
        // Version 1 goes to the base class, but the schema and data come from the asset copy, not
        // from onCreate.
        super(context, DB_NAME, null, 1);
        mContext = context;
        // The folder must be known before checkDataBase and copyDataBase build paths from it, and
        // the copy must exist before openDatabase runs, so these three steps keep this order.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

        checkDataBase();
        openDatabase();
    }

    /**
     * Synchronized so two threads cannot both see a null instance and build two helpers. Only the
     * first caller's context is used; later context arguments are ignored.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Checks if the database already exist to avoid re-copying the file
     * each time you open the application.
     *
     */
    private void checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        // The asset is copied only when no file is present, so later launches keep the saved
        // progress columns. A failed copy is logged and its partial file deleted, so the next
        // launch copies again; the constructor still goes on to open the database.
        if (!dbFile.exists()) {
            try {
                copyDataBase(mContext);
            } catch (IOException pE) {
                pE.printStackTrace();
                dbFile.delete();
            }
        }
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     *
     */
    private void copyDataBase(Context context) throws IOException {

        // Open your local db as the input stream
        InputStream mInput = context.getApplicationContext().getAssets().open(DB_NAME);
        // FileOutputStream does not create parent folders, so the database folder is made here
        // when it is absent.
        File directory = new File(DB_PATH);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

        OutputStream mOutput = null;
        try {
            // Open the empty db as the output stream
            mOutput = new FileOutputStream(outFileName);
            // Transfer bytes from the inputfile to the outputfile
            byte[] mBuffer = new byte[1024];
            int mLength;
            // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
            // bytes is written with its real length, so a short final read adds no stray bytes.
            while ((mLength = mInput.read(mBuffer)) > 0) {
                mOutput.write(mBuffer, 0, mLength);
            }
            mOutput.flush();
        } finally {
            // Closed on the exception path too.
            if (mOutput != null) {
                mOutput.close();
            }
            mInput.close();
        }
    }

    /**
     * Both callbacks are empty because the tables arrive inside the copied asset file.
     */
    public void onCreate(SQLiteDatabase db) { }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    /**
     * Open the database, so we can query it
     */
    private void openDatabase() {
        // This is the same file as DB_PATH + DB_NAME. OPEN_READWRITE without CREATE_IF_NECESSARY
        // makes the open fail when no file was copied, instead of creating an empty database.
        String mPath = mContext.getDatabasePath(DB_NAME).getPath();
        // Reopens only when there is no connection or it has been closed, so a repeated call keeps
        // the current connection.
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    @Override
    public synchronized void close() {
        // Closes the connection opened by openDatabase before letting the base helper close
        // whatever it holds.
        if (mDatabase != null) {
            mDatabase.close();
        }
        super.close();
    }

    /**
     * Thin pass-through to the shared connection; the caller owns the returned Cursor and must
     * close it.
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return mDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return mDatabase.rawQuery(sql, selectionArgs);
    }

    public Cursor loadTestsByPartId(int pPartId) {
        String sqlQuery = "SELECT * FROM " + TABLE_TEST + " WHERE " + COLUMN_PART_ID + " = " + pPartId
                + " AND " + COLUMN_ATTEMPT_COUNT;
        // Both SELECTs share one prefix that ends at attempt_count and differ only in the
        // comparison appended after it. For part 5 the final text is SELECT * FROM test WHERE
        // part_id = 5 AND attempt_count = 0 UNION SELECT * FROM test WHERE part_id = 5 AND
        // attempt_count < 0 ORDER BY attempt_count LIMIT 20, giving at most 20 rows, negative
        // counts first and then zero; rows above zero are left out.
        sqlQuery += " = 0 UNION " + sqlQuery;
        sqlQuery += " < 0 ORDER BY " + COLUMN_ATTEMPT_COUNT + " LIMIT 20 ";
        return mDatabase.rawQuery(sqlQuery, new String[]{});
    }

    public Cursor loadTestsByChapterId(int pChapterId) {
        // Builds the same zero-then-negative UNION as loadTestsByPartId, with pChapterId compared
        // against the part_id column.
        String sqlQuery = "SELECT * FROM " + TABLE_TEST + " WHERE " + COLUMN_PART_ID + " =  " + pChapterId
                + " AND " + COLUMN_ATTEMPT_COUNT;
        sqlQuery += " = 0 UNION " + sqlQuery;
        sqlQuery += " < 0 ORDER BY " + COLUMN_ATTEMPT_COUNT + " LIMIT 20 ";
        return mDatabase.rawQuery(sqlQuery, new String[]{});
    }

    public Cursor loadParts(int pChapterId) {
        // One row per part of the chapter, with two correlated counts: jami counts all tests whose
        // part_id is the part's _id, tugri counts those with attempt_count above zero. A part with
        // 12 tests, 4 of them above zero, yields jami 12 and tugri 4.
        String sqlQuery = "select " + COLUMN_ID + ", " + COLUMN_NAME_UZ + ", " + COLUMN_NAME_AR
                + ", " + COLUMN_IS_OPENED + ", (SELECT count(test._id) FROM test WHERE test.part_id = part._id) as " + COLUMN_QUESTION_COUNT
                + ", (SELECT count(test._id) FROM test WHERE test.part_id = part._id and attempt_count > 0) as " + COLUMN_CORRECT_COUNT
                + " from " + TABLE_PART + " WHERE " + COLUMN_CHAPTER_ID + " = " + pChapterId;
        return mDatabase.rawQuery(sqlQuery, new String[]{});
    }

    public Cursor loadChapters(int pSectionId) {
        String sqlQuery;
        // Sections below 2 reach tests through the part table, so a chapter counts the tests of
        // every part whose chapter_id is its _id. Other sections match tests directly on part_id =
        // 10 * chapter._id, so chapter 7 counts tests whose part_id is 70.
        if (pSectionId < 2) {
            sqlQuery = " select " + COLUMN_ID + ", " + COLUMN_NAME + ", " + COLUMN_IS_OPENED + ", \n"
                    + " (SELECT count(test._id) FROM test WHERE test.part_id in (select _id from part where part.chapter_id = chapter._id)) as " + COLUMN_QUESTION_COUNT
                    + ",  (SELECT count(test._id) FROM test WHERE test.part_id in (select _id from part where part.chapter_id = chapter._id) and attempt_count > 0) as " + COLUMN_CORRECT_COUNT + " \n"
                    + " from " + TABLE_CHAPTER + " where " + COLUMN_SECTION_ID + " = " + pSectionId;
        } else {
            sqlQuery = " select " + COLUMN_ID + ", " + COLUMN_NAME + ", " + COLUMN_IS_OPENED + ", \n"
                    + " (SELECT count(test._id) FROM test WHERE test.part_id = 10 * chapter._id) as " + COLUMN_QUESTION_COUNT
                    + ",  (SELECT count(test._id) FROM test WHERE test.part_id = 10 * chapter._id and attempt_count > 0) as " + COLUMN_CORRECT_COUNT + "  "
                    + "from " + TABLE_CHAPTER + " where " + COLUMN_SECTION_ID + " = " + pSectionId;
        }
        return mDatabase.rawQuery(sqlQuery, new String[]{});
    }

    public String loadTheory(int partId) {
        String sqlQuery = "SELECT " + COLUMN_CONTENT + " FROM " + TABLE_PART + " WHERE " + COLUMN_ID + " = " + partId;
        // Returned unchanged when no part has this id.
        String loadedContent = "not found";
        Cursor cursor = mDatabase.rawQuery(sqlQuery, new String[]{});
        if (cursor.moveToFirst()) {
            loadedContent = cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT));
        }
        cursor.close();
        return loadedContent;
    }

    public String loadPercentForAll() {
        String sqlQuery = "SELECT COUNT(" + COLUMN_ID + ") AS " + COLUMN_QUESTION_COUNT
                + ", (SELECT COUNT(" + COLUMN_ID + ") FROM " + TABLE_TEST + " WHERE " + COLUMN_ATTEMPT_COUNT + " > 0 ) AS "
                + COLUMN_CORRECT_COUNT + " FROM " + TABLE_TEST;
        String loadedContent = "";
        Cursor cursor = mDatabase.rawQuery(sqlQuery, new String[]{});
        if (cursor.moveToFirst()) {
            // COUNT with no GROUP BY always yields one row, so this branch runs. The percent is
            // truncated by integer division: 37 correct of 120 gives 3700 / 120 = 30, shown as
            // "30%". With no tests at all, the zero divisor makes the division throw
            // ArithmeticException.
            loadedContent = ((cursor.getInt(cursor.getColumnIndex(COLUMN_CORRECT_COUNT)) * 100) / cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_COUNT))) + "%";
        }
        cursor.close();
        return loadedContent;
    }

    public String loadPercentForEnter() {
        // The query returns one row per part of chapter 1, but only the row reached by moveToFirst
        // is read, so the percent uses that single part's counts; with no parts in chapter 1 the
        // empty string is returned.
        String sqlQuery = "select \n"
                + "(SELECT count(test._id) FROM test WHERE test.part_id = part._id) as " + COLUMN_QUESTION_COUNT + ", \n"
                + "(SELECT count(test._id) FROM test WHERE test.part_id = part._id and attempt_count > 0) as " + COLUMN_CORRECT_COUNT + " \n"
                + "from " + TABLE_PART + " WHERE " + COLUMN_CHAPTER_ID + " = 1";

        String loadedContent = "";
        Cursor cursor = mDatabase.rawQuery(sqlQuery, new String[]{});
        if (cursor.moveToFirst()) {
            // A part with no tests gives a zero divisor here, and the integer division throws
            // ArithmeticException.
            loadedContent = ((cursor.getInt(cursor.getColumnIndex(COLUMN_CORRECT_COUNT)) * 100) / cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_COUNT))) + "%";
        }
        cursor.close();
        return loadedContent;
    }

    public String loadPercentForSection(int pSectionId) {
        String sqlQuery;
        // Uses the same split as loadChapters: sections below 2 join test through part and chapter
        // to the section, others link test to chapter by part_id = 10 * chapter._id. The outer
        // count is the section's total and the subquery its tests above zero, read as one row and
        // turned into a truncated percent as in loadPercentForAll.
        if (pSectionId < 2) {
            sqlQuery = "select count(test._id) as " + COLUMN_QUESTION_COUNT + ", "
                    + "(SELECT count(test._id) FROM test, part, chapter, section WHERE test.part_id = part._id and chapter_id = chapter._id and " + COLUMN_SECTION_ID + " = section._id and section._id = " + pSectionId + " and attempt_count > 0) as " + COLUMN_CORRECT_COUNT + " "
                    + "from test, part, chapter, section WHERE test.part_id = part._id and chapter_id = chapter._id and " + COLUMN_SECTION_ID + " = section._id and section._id = " + pSectionId;
        } else {
            sqlQuery = "select count(test._id) as " + COLUMN_QUESTION_COUNT + ", "
                    + " (SELECT count(test._id) FROM test, chapter, section WHERE test.part_id = 10 * chapter._id and " + COLUMN_SECTION_ID + " = section._id and section._id = " + pSectionId + " and attempt_count > 0) as " + COLUMN_CORRECT_COUNT
                    + " \n from test, chapter, section WHERE test.part_id = 10 * chapter._id and " + COLUMN_SECTION_ID + " = section._id and section._id = " + pSectionId;
        }

        String loadedContent = "";
        Cursor cursor = mDatabase.rawQuery(sqlQuery, new String[]{});
        if (cursor.moveToFirst()) {
            loadedContent = ((cursor.getInt(cursor.getColumnIndex(COLUMN_CORRECT_COUNT)) * 100) / cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_COUNT))) + "%";
        }
        cursor.close();
        return loadedContent;
    }

    public void clearTestResult(int pPartId) {
        // Resetting every test of the part to 0 makes all of them match the zero branch of
        // loadTestsByPartId again and removes them from the tugri counts.
        String sqlQuery = " UPDATE " + TABLE_TEST
                + " SET " + COLUMN_ATTEMPT_COUNT + " = 0"
                + " WHERE " + COLUMN_PART_ID + " = " + pPartId;
        mDatabase.execSQL(sqlQuery, new String[]{});
    }

    public void updateAttemptCount(int savolId, int yangiKurilishSoni) {
        // Stores the value as given, and its sign decides where the row lands: above zero it
        // counts as correct in the count and percent queries, at zero or below it stays among the
        // rows loadTestsByPartId returns.
        String sqlQuery = " UPDATE " + TABLE_TEST
                + " SET " + COLUMN_ATTEMPT_COUNT + " = " + yangiKurilishSoni
                + " WHERE " + COLUMN_ID + " = " + savolId;
        mDatabase.execSQL(sqlQuery, new String[]{});
    }

    public void openNewChapter(int pChapterId) {
        // Sets is_opened to 1 for one chapter; a repeated call leaves it at 1, and an unknown id
        // updates no row. openNewPart does the same for the part table.
        String sqlQuery = " UPDATE " + TABLE_CHAPTER
                + " SET " + COLUMN_IS_OPENED + " = 1 "
                + " WHERE " + COLUMN_ID + " = " + pChapterId;
        mDatabase.execSQL(sqlQuery, new String[]{});
    }

    public void openNewPart(int pPartId) {
        String sqlQuery = " UPDATE " + TABLE_PART
                + " SET " + COLUMN_IS_OPENED + " = 1 "
                + " WHERE " + COLUMN_ID + " = " + pPartId;
        mDatabase.execSQL(sqlQuery, new String[]{});
    }
}
