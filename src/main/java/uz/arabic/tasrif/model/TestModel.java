/*
 * Represents one multiple-choice question with four option texts, an answer code, a part id and an
 * attempt counter, loaded from a database cursor and passed between Android components as a
 * Parcelable. The answer code is matched by letter to pick which option text is correct. The
 * attempt counter is recomputed after each response by getNewAttemptCount. An in-memory answered
 * flag is never read from the cursor and travels only through the parcel.
 */
package uz.arabic.tasrif.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_A;
import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_ANSWER;
import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_ATTEMPT_COUNT;
import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_B;
import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_C;
import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_D;
import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_ID;
import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_PART_ID;
import static uz.arabic.tasrif.database.DatabaseHelper.COLUMN_QUESTION;

public class TestModel implements Parcelable {

    private int id;
    private String question;
    private String a;
    private String b;
    private String c;
    private String d;
    private String answer;
    private int partId;
    private int attemptCount;
    private boolean isAnswered = false;

    /**
     * Uses the same fallback as the other cursor factories: an out-of-range position reads the
     * first row, and an empty cursor returns an object with null texts and zero ids.
     */
    public static TestModel getTestFromCursor(Cursor pCursor, int position)
    {
        TestModel result = new TestModel();
        boolean hasRow;
        if (position > -1 && position < pCursor.getCount()) {
            hasRow = pCursor.moveToPosition(position);
        } else {
            hasRow = pCursor.moveToFirst();
        }
        if (hasRow)
        {
            result.isAnswered = false;
            result.setId(pCursor.getInt(pCursor.getColumnIndex(COLUMN_ID)));
            result.setQuestion(pCursor.getString(pCursor.getColumnIndex(COLUMN_QUESTION)));
            result.setA(pCursor.getString(pCursor.getColumnIndex(COLUMN_A)));
            result.setB(pCursor.getString(pCursor.getColumnIndex(COLUMN_B)));
            result.setC(pCursor.getString(pCursor.getColumnIndex(COLUMN_C)));
            result.setD(pCursor.getString(pCursor.getColumnIndex(COLUMN_D)));
            result.setAnswer(pCursor.getString(pCursor.getColumnIndex(COLUMN_ANSWER)));
            result.setPartId(pCursor.getInt(pCursor.getColumnIndex(COLUMN_PART_ID)));
            result.setAttemptCount(pCursor.getInt(pCursor.getColumnIndex(COLUMN_ATTEMPT_COUNT)));
        }
        return result;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    /**
     * Nothing on an existing object sets the flag back to false.
     */
    public void setAnswered() {
        isAnswered = true;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public void setAttemptCount(int pAttemptCount) {
        attemptCount = pAttemptCount;
    }

    // Latin or Cyrillic letter
    public boolean aIsCorrect() {
        return answer.contains("a") || answer.contains("\u0430");
    }

    /**
     * Checks only the Latin letter, unlike the a and c checks.
     */
    public boolean bIsCorrect() {
        return answer.contains("b");
    }

    // Latin or Cyrillic letter
    public boolean cIsCorrect() {
        return answer.contains("c") || answer.contains("\u0441");
    }

    public boolean dIsCorrect() {
        return answer.contains("d");
    }

    public int getId() {
        return id;
    }

    public void setId(int pId) {
        id = pId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String pQuestion) {
        question = pQuestion;
    }

    public String getA() {
        return a;
    }

    public void setA(String pA) {
        a = pA;
    }

    public String getB() {
        return b;
    }

    public void setB(String pB) {
        b = pB;
    }

    public String getC() {
        return c;
    }

    public void setC(String pC) {
        c = pC;
    }

    public String getD() {
        return d;
    }

    public void setD(String pD) {
        d = pD;
    }

    public int getPartId() {
        return partId;
    }

    public void setPartId(int pPartId) {
        partId = pPartId;
    }

    public String getAnswerCharacter()
    {
        return answer;
    }
    /**
     * Returns the same raw answer code as getAnswerCharacter.
     */
    public String getVariantCharacter()
    {
        return answer;
    }

    public String getAnswer()
    {
        // Tests the letters in the order a, b, c, d and returns the first matching option text, so
        // an answer code of "bd" yields option b. With no matching letter it returns an empty
        // string.
        return aIsCorrect() ? getA() : bIsCorrect() ? getB() : cIsCorrect() ? getC() : dIsCorrect() ? getD() : "";
    }

    public void setAnswer(String pAnswer) {
        answer = pAnswer;
    }

    /**
     * A correct response raises the count by one, restarting at 1 from any negative value, so -1
     * becomes 1 and 2 becomes 3. A wrong response turns 0 into -1 and leaves any other value, such
     * as 3 or -1, unchanged.
     */
    public int getNewAttemptCount(boolean isAnsweredCorrectly) {
        if (isAnsweredCorrectly)
            return (attemptCount < 0) ? 1 : attemptCount + 1;
        else
            return attemptCount == 0 ? -1 : attemptCount;
    }

    /**
     * Builds a labelled multiline text of the part id, question id, question, four options and raw
     * answer code, with one field per line.
     */
    public String getTest()
    {
        return "#qism_id_" + getPartId() +
                "\n#savol_id_" + getId() +
                "\nquestion -> " + getQuestion() +
                "\na -> " + getA() +
                "\nb -> " + getB() +
                "\nc -> " + getC() +
                "\nd -> " + getD() +
                "\nanswer -> " + getAnswerCharacter();
    }

    public TestModel() { }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with partId before answer.
     * Changing one side without the other shifts every later value.
     */
    protected TestModel(Parcel in) {
        id = in.readInt();
        question = in.readString();
        a = in.readString();
        b = in.readString();
        c = in.readString();
        d = in.readString();
        partId = in.readInt();
        answer = in.readString();
        attemptCount = in.readInt();
        isAnswered = in.readByte() != 0;
    }

    public static final Creator<TestModel> CREATOR = new Creator<TestModel>() {
        @Override
        public TestModel createFromParcel(Parcel in) {
            return new TestModel(in);
        }

        @Override
        public TestModel[] newArray(int size) {
            return new TestModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel pParcel, int flags) {
        pParcel.writeInt(id);
        pParcel.writeString(question);
        pParcel.writeString(a);
        pParcel.writeString(b);
        pParcel.writeString(c);
        pParcel.writeString(d);
        pParcel.writeInt(partId);
        pParcel.writeString(answer);
        pParcel.writeInt(attemptCount);
        // The boolean is stored as a single byte, 1 or 0, and the parcel constructor treats any
        // non-zero byte as true.
        pParcel.writeByte((byte) (isAnswered ? 1 : 0));
    }
}
