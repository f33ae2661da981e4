package uz.arabic.tasrif.model;

import android.database.Cursor;

public class PartObject {

    private int id;
    private String nameUz;
    private String nameAr;
    private int questionCount;
    private int correctCount;
    private int isOpened = 0;

    /**
     * A position outside the cursor's range reads the first row, as for chapters. An empty cursor
     * returns defaults with null names. The cursor is left on the row that was read.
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
            result.setId(pCursor.getInt(pCursor.getColumnIndex("_id")));
            result.setNameUz(pCursor.getString(pCursor.getColumnIndex("name_uz")));
            result.setNameAr(pCursor.getString(pCursor.getColumnIndex("name_ar")));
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

    public int getPercent()
    {
        return (questionCount > 0) ? (correctCount*100)/questionCount : 0;
    }

    /**
     * Any stored value other than 1 means closed.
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
