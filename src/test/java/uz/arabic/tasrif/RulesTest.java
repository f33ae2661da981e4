/*
 * Checks TestModel's answer and attempt-count rules in memory, and DatabaseHelper's test queries
 * and percents against the bundled database. question gives each of the four variants a different
 * text, so the text getAnswer returns shows which letter was read. ids turns a cursor of test rows
 * into their ids and closes the cursor.
 */
package uz.arabic.tasrif;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import uz.arabic.tasrif.database.DatabaseHelper;
import uz.arabic.tasrif.model.TestModel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class RulesTest extends AppTestCase {

    private TestModel question(String answer, int attemptCount) {
        TestModel test = new TestModel();
        test.setA("алиф");
        test.setB("бо");
        test.setC("то");
        test.setD("со");
        test.setAnswer(answer);
        test.setAttemptCount(attemptCount);
        return test;
    }

    private List<Integer> ids(Cursor cursor) {
        List<Integer> ids = new ArrayList<>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            ids.add(TestModel.getTestFromCursor(cursor, cursor.getPosition()).getId());
        cursor.close();
        return ids;
    }

    @Test
    public void answerLetterNamesTheCorrectVariantInLatinOrCyrillic() {
        assertEquals("алиф", question("a", 0).getAnswer());
        assertEquals("алиф", question("\u0430", 0).getAnswer());
        assertEquals("бо", question("b", 0).getAnswer());
        assertEquals("то", question("c", 0).getAnswer());
        assertEquals("то", question("\u0441", 0).getAnswer());
        assertEquals("со", question("d", 0).getAnswer());
        assertEquals("", question("x", 0).getAnswer());
    }

    @Test
    public void newAttemptCountRewardsRightAnswersAndMarksFirstMistakes() {
        // A right answer adds one to a count of 0 or more and turns -1 into 1. A wrong answer
        // gives -1 from 0 or -1 but leaves a positive count unchanged, so 2 stays 2.
        assertEquals(1, question("a", -1).getNewAttemptCount(true));
        assertEquals(1, question("a", 0).getNewAttemptCount(true));
        assertEquals(4, question("a", 3).getNewAttemptCount(true));
        assertEquals(-1, question("a", 0).getNewAttemptCount(false));
        assertEquals(-1, question("a", -1).getNewAttemptCount(false));
        assertEquals(2, question("a", 2).getNewAttemptCount(false));
    }

    @Test
    public void testQueriesLeaveOutPassedQuestionsPutMistakesFirstAndStopAtTwenty() {
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        // Question 3 with count 2 drops out of both loads. Question 5 at -1 comes before 4, so
        // mistakes come first.
        db.updateAttemptCount(3, 2);
        db.updateAttemptCount(5, -1);
        assertEquals(asList(5, 4), ids(db.loadTestsByPartId(2)));
        assertEquals(asList(5, 4), ids(db.loadTestsByChapterId(2)));
        Cursor parts = db.query(DatabaseHelper.TABLE_PART, new String[]{DatabaseHelper.COLUMN_ID},
                DatabaseHelper.COLUMN_CHAPTER_ID + " = ?", new String[]{"2"}, null, null, DatabaseHelper.COLUMN_ID + " DESC");
        assertEquals(1, parts.getColumnCount());
        assertEquals(2, parts.getCount());
        parts.moveToFirst();
        assertEquals(3, parts.getInt(0));
        parts.close();

        // Writes 25 unanswered rows with part_id 120 through a second connection to the same file.
        // The load for id 120 then returns exactly 20 of them.
        SQLiteDatabase file = SQLiteDatabase.openDatabase(app.getDatabasePath(DatabaseHelper.DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        for (int i = 0; i < 25; i++) {
            ContentValues row = new ContentValues();
            row.put("question", "савол " + i);
            row.put("answer", "a");
            row.put("part_id", 120);
            row.put("attempt_count", 0);
            file.insert("test", null, row);
        }
        file.close();
        assertEquals(20, ids(db.loadTestsByChapterId(120)).size());
    }

    @Test
    public void percentsCountPassedQuestionsOfEachScope() {
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        // Four of 17 questions are passed: 100 * 4 / 17 = 23.5, shown as 23%. Question 6 at -1
        // counts as not passed. Kirish has 1 of 2 passed, the first section 2 of 7 (28%) and the
        // second section 1 of 4 (25%).
        for (int id : new int[]{1, 3, 4, 10}) db.updateAttemptCount(id, 1);
        db.updateAttemptCount(6, -1);

        assertEquals("23%", db.loadPercentForAll());
        assertEquals("50%", db.loadPercentForEnter());
        assertEquals("28%", db.loadPercentForSection(1));
        assertEquals("25%", db.loadPercentForSection(2));
        assertEquals("0%", db.loadPercentForSection(3));
    }
}
