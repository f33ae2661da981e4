/*
 * Carries one wrong answer from the test screen to the result screen as a Parcelable. The
 * constructor copies the question and the correct answer's text from a TestModel and stores the
 * chosen answer beside them. writeToParcel writes the three strings and the Parcel constructor
 * reads them back in that same order, and CREATOR uses that constructor to rebuild single
 * instances and arrays.
 */
package uz.arabic.tasrif.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One wrong answer for the result screen: the question, the answer the user chose and the correct
 * answer's text.
 */
public class ErrorDetails implements Parcelable {

    private String question;
    private String userAnswer;
    private String correctAnswer;

    /**
     * Stores the correct answer as the text that getAnswer gives, not the answer letter. RulesTest
     * shows getAnswer turning a letter into that variant's text.
     */
    public ErrorDetails(TestModel pTestModel, String pUserAnswer) {
        question = pTestModel.getQuestion();
        userAnswer = pUserAnswer;
        correctAnswer = pTestModel.getAnswer();
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ErrorDetails(Parcel in) {
        question = in.readString();
        userAnswer = in.readString();
        correctAnswer = in.readString();
    }

    public static final Creator<ErrorDetails> CREATOR = new Creator<ErrorDetails>() {
        @Override
        public ErrorDetails createFromParcel(Parcel in) {
            return new ErrorDetails(in);
        }

        @Override
        public ErrorDetails[] newArray(int size) {
            return new ErrorDetails[size];
        }
    };

    public String getQuestion() {
        return question;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel pParcel, int flags) {
        pParcel.writeString(question);
        pParcel.writeString(userAnswer);
        pParcel.writeString(correctAnswer);
    }
}
