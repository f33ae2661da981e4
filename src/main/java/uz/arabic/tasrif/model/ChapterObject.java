/*
 * Holds one chapter row read from a database cursor: its id, Uzbek name, question count,
 * correct-answer count and opened flag. It derives a whole-number completion percent from the two
 * counts. Instances get their name and counts only through the static cursor factory, since those
 * setters are private.
 */
package uz.arabic.tasrif.model;

import android.database.Cursor;

import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_CORRECT_COUNT;
import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_ID;
import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_IS_OPENED;
import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_NAME;
import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_QUESTION_COUNT;

public class ChapterObject {

    private int id;
    private String nameUz;
    private int questionCount;
    private int correctCount;
    private int isOpened = 0;

    /**
     * Reads the row at position, or the first row when position is negative or not below
     * getCount(), so position 5 on a 3-row cursor reads row 0. On an empty cursor no row is read,
     * and the object keeps its defaults: id 0, null name, counts 0, not opened.
     */
    public static ChapterObject getChapterObjectFromCursor(Cursor pCursor, int position)
    {
        ChapterObject result = new ChapterObject();
        boolean hasRow;
        if (position > -1 && position < pCursor.getCount()) {
            hasRow = pCursor.moveToPosition(position);
        } else {
            hasRow = pCursor.moveToFirst();
        }
        if (hasRow)
        {
            result.setId(pCursor.getInt(pCursor.getColumnIndex(COLUMN_ID)));
            result.setNameUz(pCursor.getString(pCursor.getColumnIndex(COLUMN_NAME)));
            result.setQuestionCount(pCursor.getInt(pCursor.getColumnIndex(COLUMN_QUESTION_COUNT)));
            result.setCorrectCount(pCursor.getInt(pCursor.getColumnIndex(COLUMN_CORRECT_COUNT)));
            result.setIsOpened(pCursor.getInt(pCursor.getColumnIndex(COLUMN_IS_OPENED)));
        }
        return result;
    }

    public int getId() {
        return id;
    }

    public void setId(int pId) {
        id = pId;
    }

    public String getNameUz() {
        return nameUz;
    }

    private void setNameUz(String pNameUz) {
        nameUz = pNameUz;
    }

    private void setQuestionCount(int pQuestionCount) {
        questionCount = pQuestionCount;
    }

    private void setCorrectCount(int pCorrectCount) {
        correctCount = pCorrectCount;
    }

    /**
     * Integer division truncates, so 7 correct of 9 gives 700/9 = 77.
     */
    public int getPercent()
    {
        return (questionCount > 0) ? (correctCount*100)/questionCount : 0;
    }

    public boolean isOpened()
    {
        return isOpened == 1;
    }

    public void setIsOpened(int pIsOpened)
    {
        isOpened = pIsOpened;
    }
}
