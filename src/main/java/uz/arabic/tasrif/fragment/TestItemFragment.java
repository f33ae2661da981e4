/*
 * Shows one multiple-choice question from a TestModel on four buttons, colors the chosen and
 * correct options after a tap, and reports each result to the running TestActivity through its
 * static sTestActivity. newInstance stores the test in a field; onCreate replaces it and the
 * answer state from a saved Bundle when the fragment is recreated, and onCreateView binds views
 * with ButterKnife before setQuestion and setListeners use them. A question already answered is
 * redrawn from currentAnswerIsTrue and userAnswerCharacter instead of waiting for a new tap. Three
 * report buttons send the question text with hashtags through a share intent aimed at Telegram
 * when it is installed.
 */
package uz.arabic.tasrif.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import uz.arabic.tasrif.R;
import uz.arabic.tasrif.activity.TestActivity;
import uz.arabic.tasrif.model.ErrorDetails;
import uz.arabic.tasrif.model.TestModel;

import static uz.arabic.tasrif.helper.Constants.EXTRA_CURRENT_TEST;
import static uz.arabic.tasrif.helper.Constants.EXTRA_ERROR_DETAILS;
import static uz.arabic.tasrif.helper.Constants.EXTRA_IS_CORRECT_ANSWERED;
import static uz.arabic.tasrif.helper.Constants.EXTRA_RESTORED;

public class TestItemFragment extends Fragment {

    TestModel currentTest;
    @Bind(R.id.tvQuestion)
    TextView tvQuestion;
    @Bind(R.id.btnA)
    Button btnA;
    @Bind(R.id.btnB)
    Button btnB;
    @Bind(R.id.btnC)
    Button btnC;
    @Bind(R.id.btnD)
    Button btnD;
    @Bind(R.id.viewTest)
    View viewTest;
    @Bind(R.id.imloXato)
    Button imloXato;
    @Bind(R.id.notugriJavob)
    Button notugriJavob;
    @Bind(R.id.xatoBor)
    Button xatoBor;

    ErrorDetails errorDetails;
    boolean restored;
    /**
     * Outcome of the last tap; it is set before updateAttemptCount runs because that method passes
     * it on, and it is saved so a recreated fragment can recolor the buttons.
     */
    boolean currentAnswerIsTrue;
    LinearLayout myLayout;
    /**
     * Letter of the tapped option, "a" to "d"; while it stays empty, no case in
     * showCorrectAndWrongAnswer matches and the chosen button keeps its color.
     */
    String userAnswerCharacter = "";

    /**
     * The test lives only in a field, not in fragment arguments, so after recreation it has to
     * come back from the Bundle written by onSaveInstanceState.
     */
    public static TestItemFragment newInstance(TestModel pCurrentTest) {
        TestItemFragment fragment = new TestItemFragment();
        fragment.currentTest = pCurrentTest;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null Bundle means recreation; each value written in onSaveInstanceState is read
        // back under the same key.
        if (savedInstanceState != null) {
            restored = savedInstanceState.getBoolean(EXTRA_RESTORED);
            currentAnswerIsTrue = savedInstanceState.getBoolean(EXTRA_IS_CORRECT_ANSWERED);
            currentTest = savedInstanceState.getParcelable(EXTRA_CURRENT_TEST);
            errorDetails = savedInstanceState.getParcelable(EXTRA_ERROR_DETAILS);
            userAnswerCharacter = savedInstanceState.getString("user_answer_character");
        } else {
            restored = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_test_item, container, false);
        // Binding has to happen before any access to the @Bind fields below.
        ButterKnife.bind(this, rootView);
        myLayout = rootView.findViewById(R.id.linearParent);
        // viewTest starts visible only when the model already reports an answer; otherwise a tap
        // on an option makes it visible.
        viewTest.setVisibility(currentTest.isAnswered() ? View.VISIBLE : View.GONE);
        setQuestion();
        setListeners();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_RESTORED, true);
        outState.putParcelable(EXTRA_CURRENT_TEST, currentTest);
        outState.putParcelable(EXTRA_ERROR_DETAILS, errorDetails);
        outState.putBoolean(EXTRA_IS_CORRECT_ANSWERED, currentAnswerIsTrue);
        outState.putString("user_answer_character", userAnswerCharacter);
    }

    private void setListeners() {
        View.OnClickListener answerClick = new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // Each case records the letter, asks the model whether that option is correct and
                // hands the button to the matching handler; any other id runs no case but still
                // reveals viewTest.
                switch (pView.getId()) {
                    case R.id.btnA:
                        userAnswerCharacter = "a";
                        if (currentTest.aIsCorrect()) {
                            correctAnswerClick(btnA);
                        } else {
                            inCorrectAnswerClick(btnA, currentTest.getA());
                        }
                        break;
                    case R.id.btnB:
                        userAnswerCharacter = "b";
                        if (currentTest.bIsCorrect()) {
                            correctAnswerClick(btnB);
                        } else {
                            inCorrectAnswerClick(btnB, currentTest.getB());
                        }
                        break;
                    case R.id.btnC:
                        userAnswerCharacter = "c";
                        if (currentTest.cIsCorrect()) {
                            correctAnswerClick(btnC);
                        } else {
                            inCorrectAnswerClick(btnC, currentTest.getC());
                        }
                        break;
                    case R.id.btnD:
                        userAnswerCharacter = "d";
                        if (currentTest.dIsCorrect()) {
                            correctAnswerClick(btnD);
                        } else {
                            inCorrectAnswerClick(btnD, currentTest.getD());
                        }
                        break;
                }
                viewTest.setVisibility(View.VISIBLE);
            }
        };
        btnA.setOnClickListener(answerClick);
        btnB.setOnClickListener(answerClick);
        btnC.setOnClickListener(answerClick);
        btnD.setOnClickListener(answerClick);
        // The empty listener makes viewTest clickable, so taps on it are consumed without any
        // action.
        viewTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
            }
        });
        imloXato.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // The three report buttons differ only in their second hashtag; each message ends
                // with the model's getTest text.
                String shareStr = "#xato\n#imlo_xato\n" + currentTest.getTest();
                shareToTelegram(shareStr);
            }
        });
        notugriJavob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                String shareStr = "#xato\n#notugri_javob\n" + currentTest.getTest();
                shareToTelegram(shareStr);
            }
        });
        xatoBor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                String shareStr = "#xato\n#xato_bor\n" + currentTest.getTest();
                shareToTelegram(shareStr);
            }
        });
    }

    protected void updateAttemptCount() {
        // The model derives the new count from the outcome of this tap, and the activity stores
        // it.
        TestActivity.sTestActivity.updateAttemptCount(currentTest.getId(), currentTest.getNewAttemptCount(currentAnswerIsTrue));
    }

    public void setQuestion() {
        tvQuestion.setText(currentTest.getQuestion());
        btnA.setText(currentTest.getA());
        btnB.setText(currentTest.getB());
        btnC.setText(currentTest.getC());
        btnD.setText(currentTest.getD());
        // Questions not yet answered get the neutral background on all four buttons.
        if (currentTest.isAnswered()) {
            showCorrectAndWrongAnswer();
        } else {
            btnA.setBackgroundResource(R.color.test_btn_bc);
            btnB.setBackgroundResource(R.color.test_btn_bc);
            btnC.setBackgroundResource(R.color.test_btn_bc);
            btnD.setBackgroundResource(R.color.test_btn_bc);
        }
    }

    public void correctAnswerClick(Button btn) {
        // The flag is set first because updateAttemptCount passes it to the model.
        currentAnswerIsTrue = true;
        updateAttemptCount();
        btn.setBackgroundResource(R.color.correctAnswer);
        TestActivity.sTestActivity.addCorrectAnswer();
    }

    public void inCorrectAnswerClick(Button btn, String pUserAnswer) {
        currentAnswerIsTrue = false;
        updateAttemptCount();
        btn.setBackgroundResource(R.color.incorrectAnswer);
        // Only the first option the model marks correct is tinted; if none is marked, only the
        // tapped button changes. Tapping C when B is correct leaves C with incorrectAnswer and B
        // with correctAnswer.
        if (currentTest.aIsCorrect()) {
            btnA.setBackgroundResource(R.color.correctAnswer);
        } else if (currentTest.bIsCorrect()) {
            btnB.setBackgroundResource(R.color.correctAnswer);
        } else if (currentTest.cIsCorrect()) {
            btnC.setBackgroundResource(R.color.correctAnswer);
        } else if (currentTest.dIsCorrect()) {
            btnD.setBackgroundResource(R.color.correctAnswer);
        }
        // The activity receives the test together with the text of the wrong option that was
        // chosen.
        TestActivity.sTestActivity.addInCorrectAnswer(currentTest, pUserAnswer);
    }

    private void shareToTelegram(String shareValue) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareValue);
        // Scans the activities that handle plain-text ACTION_SEND for one whose class name,
        // lower-cased, starts with org.telegram, and targets the first match explicitly. With no
        // match the intent stays implicit and the system picks the handler; if nothing handles it,
        // startActivity throws ActivityNotFoundException.
        List<ResolveInfo> activityList = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo app : activityList) {
            if (app.activityInfo.name.toLowerCase().startsWith("org.telegram")) {
                ActivityInfo activity = app.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                shareIntent.setComponent(name);
                break;
            }
        }
        startActivity(shareIntent);
    }

    private void showCorrectAndWrongAnswer() {
        int resId;
        if (currentAnswerIsTrue) {
            resId = R.color.correctAnswer;
        } else {
            resId = R.color.incorrectAnswer;
            // On a wrong answer the correct option is tinted first from the model's answer letter,
            // and the user's own letter gets resId afterwards, so the chosen button's color is set
            // last. With answer "b" and user "d", B gets correctAnswer and D gets incorrectAnswer.
            switch (currentTest.getAnswerCharacter()) {
                case "a": btnA.setBackgroundResource(R.color.correctAnswer); break;
                case "b": btnB.setBackgroundResource(R.color.correctAnswer); break;
                case "c": btnC.setBackgroundResource(R.color.correctAnswer); break;
                case "d": btnD.setBackgroundResource(R.color.correctAnswer); break;
            }
        }

        switch (userAnswerCharacter) {
            case "a": btnA.setBackgroundResource(resId); break;
            case "b": btnB.setBackgroundResource(resId); break;
            case "c": btnC.setBackgroundResource(resId); break;
            case "d": btnD.setBackgroundResource(resId); break;
        }
    }

    /**
     * After recreation this is the test restored from the Bundle, not the object passed to
     * newInstance.
     */
    public TestModel getCurrentTest() {
        return currentTest;
    }

}
