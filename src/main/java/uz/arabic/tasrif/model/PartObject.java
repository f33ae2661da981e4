/*
 * Holds one part row read from a database cursor: an id, Uzbek and Arabic names, question and
 * correct-answer counts, and an opened flag. The static cursor factory fills every field at once,
 * and public setters let callers change any of them afterward. The percent getter combines the two
 * counts into a whole number.
 */
package uz.arabic.tasrif.model;

import android.database.Cursor;

import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_CORRECT_COUNT;
import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_ID;
import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_IS_OPENED;
import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_NAME_AR;
import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_NAME_UZ;
import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_QUESTION_COUNT;

public class PartObject {

    private int id;
    private String nameUz;
    private String nameAr;
    private int questionCount;
    private int correctCount;
    private int isOpened = 0;

    /**
     * A position outside 0..getCount()-1 falls back to the first row. An empty cursor leaves every
     * field at its default, and a new object is returned either way.
     */
    public static PartObject getPartObjectFromCursor(Cursor pCursor, int position)
    {
        PartObject result = new PartObject();
        boolean hasRow;
        if (position > -1 && position < pCursor.getCount()) {
            hasRow = pCursor.moveToPosition(position);
        } else {
            hasRow = pCursor.moveToFirst();
        }
        if (hasRow)
        {
            result.setId(pCursor.getInt(pCursor.getColumnIndex(COLUMN_ID)));
            result.setNameUz(pCursor.getString(pCursor.getColumnIndex(COLUMN_NAME_UZ)));
            result.setNameAr(pCursor.getString(pCursor.getColumnIndex(COLUMN_NAME_AR)));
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

    public void setNameUz(String pNameUz) {
        nameUz = pNameUz;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String pNameAr) {
        nameAr = pNameAr;
    }

    public void setQuestionCount(int pQuestionCount) {
        questionCount = pQuestionCount;
    }

    public void setCorrectCount(int pCorrectCount) {
        correctCount = pCorrectCount;
    }

    /**
     * Returns 0 when there are no questions instead of dividing by zero; otherwise the result is
     * truncated, so 1 correct of 3 gives 100/3 = 33.
     */
    public int getPercent()
    {
        return (questionCount > 0) ? (correctCount*100)/questionCount : 0;
    }

    /**
     * Any stored value other than 1, such as 2 or -1, reads as closed.
     */
    public boolean isOpened()
    {
        return isOpened == 1;
    }

    public void setIsOpened(int pIsOpened)
    {
        isOpened = pIsOpened;
    }
}
