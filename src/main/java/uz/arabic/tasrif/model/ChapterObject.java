package uz.arabic.tasrif.model;

import android.database.Cursor;

public class ChapterObject {

    private int id;
    private String nameUz;
    private int questionCount;
    private int correctCount;
    private int isOpened = 0;

    /**
     * Moves the cursor as a side effect. A position outside 0..count-1 falls back to the first
     * row. An empty cursor yields an object with default fields: id 0, null name, not opened.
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
            result.setId(pCursor.getInt(pCursor.getColumnIndex("_id")));
            result.setNameUz(pCursor.getString(pCursor.getColumnIndex("name")));
            result.setQuestionCount(pCursor.getInt(pCursor.getColumnIndex("jami")));
            result.setCorrectCount(pCursor.getInt(pCursor.getColumnIndex("tugri")));
            result.setIsOpened(pCursor.getInt(pCursor.getColumnIndex("is_opened")));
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
