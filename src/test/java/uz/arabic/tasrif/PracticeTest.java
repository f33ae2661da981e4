/*
 * Drives the practice flow end to end under Robolectric: the section, chapter and part lists with
 * their percents and locks, and the test screen's colours, stored attempt counts, progress and
 * paging. It also covers the result screen, clearing a passed level, resuming a stored test and
 * sharing error reports. Each test first seeds attempt counts through DatabaseHelper, then opens
 * screens through the launcher or directly with the extras a list puts. It answers with helpers
 * that pick the right or wrong button from the question's answer letter, and finally reads views,
 * started intents and the database.
 */
package uz.arabic.tasrif;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import uz.arabic.tasrif.activity.ChaptersActivity;
import uz.arabic.tasrif.activity.MainActivity;
import uz.arabic.tasrif.activity.PartsActivity;
import uz.arabic.tasrif.activity.ResultActivity;
import uz.arabic.tasrif.activity.SectionsActivity;
import uz.arabic.tasrif.activity.TestActivity;
import uz.arabic.tasrif.adapter.ViewPagerTestAdapter;
import uz.arabic.tasrif.database.DatabaseHelper;
import uz.arabic.tasrif.fragment.TestItemFragment;
import uz.arabic.tasrif.helper.Preferences;
import uz.arabic.tasrif.model.ErrorDetails;
import uz.arabic.tasrif.model.TestModel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PracticeTest extends AppTestCase {

    /**
     * Buttons in letter order, so an index from "abcd" in correctIndex picks the matching button.
     */
    private static final int[] BUTTONS = {R.id.btnA, R.id.btnB, R.id.btnC, R.id.btnD};

    /**
     * AppTestCase closes and clears the shared instance before each test, so each test gets a
     * newly opened helper.
     */
    private DatabaseHelper db() {
        return DatabaseHelper.getInstance(app);
    }

    /**
     * Reads the stored count for one row with a bound string id. The row must exist, because
     * getInt on an empty cursor after a failed moveToFirst throws.
     */
    private int attemptCount(int testId) {
        android.database.Cursor c = db().rawQuery("SELECT attempt_count FROM test WHERE _id = ?", new String[]{"" + testId});
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        return count;
    }

    /** A test screen opened with the extras that a list puts. */
    private ActivityController<TestActivity> openTest(int id, String name, boolean byChapter) {
        // Puts the same three extras that assertTestStarted checks on the intents the lists send,
        // so the screen loads as if a row had been tapped.
        Intent intent = new Intent(app, TestActivity.class).putExtra("id", id).putExtra("name", name)
                .putExtra("load_by_chapter_id", byChapter);
        // setup takes the activity to resumed and visible. idle then runs the queued AsyncTasks
        // and the looper, so the questions are loaded before the test reads them.
        ActivityController<TestActivity> test = Robolectric.buildActivity(TestActivity.class, intent).setup();
        idle();
        return test;
    }

    private TestItemFragment shownQuestion(TestActivity test) {
        // Takes the fragment from the pager's adapter at the current page, not from the fragment
        // manager.
        ViewPager pager = (ViewPager) test.findViewById(R.id.viewPager);
        return (TestItemFragment) ((ViewPagerTestAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** The index of the correct answer's button, from the question's answer letter. */
    private int correctIndex(TestModel question) {
        // The position of the answer letter in "abcd": a gives 0 (btnA) and d gives 3 (btnD).
        return "abcd".indexOf(question.getAnswerCharacter());
    }

    /** Taps the correct answer, or the one after it, on the question shown. */
    private View answer(TestActivity test, boolean correctly) {
        TestItemFragment question = shownQuestion(test);
        // A wrong tap takes the next button and wraps with % 4. With answer d (index 3), the wrong
        // button is (3 + 1) % 4 = 0, which is btnA.
        View button = question.getView().findViewById(BUTTONS[(correctIndex(question.getCurrentTest()) + (correctly ? 0 : 1)) % 4]);
        button.performClick();
        idle();
        return button;
    }

    private int color(View view) {
        // Only a plain ColorDrawable background can be read this way; any other drawable fails the
        // cast.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private int color(int colorId) {
        return app.getResources().getColor(colorId);
    }

    /**
     * Sends a real down and up pair through the root instead of calling performClick, so whichever
     * view lies on top at that point gets the touch, as on a device.
     */
    private void tap(View root, View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        int[] origin = new int[2];
        root.getLocationInWindow(origin);
        // dispatchTouchEvent on the root takes coordinates in the root's own space. The point is
        // the target's window position, minus the root's window position, plus half the target's
        // size.
        float x = at[0] - origin[0] + target.getWidth() / 2f, y = at[1] - origin[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 10 ms after the down at the same point, so the pair reads as a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void practiceListsShowPercentsLocksAndStartPartTests() {
        // Marks questions 3 and 10 passed before launch. With one of the first section's 7 passed
        // it shows 1/7 = 14%, and with one of the second section's 4 it shows 1/4 = 25%.
        db().updateAttemptCount(3, 1);
        db().updateAttemptCount(10, 1);
        click(launch(), R.id.btnTest);
        SectionsActivity sections = next(SectionsActivity.class);
        View screen = sections.getWindow().getDecorView();
        assertEquals("Амалий", sections.getSupportActionBar().getTitle());
        assertEquals("14%", text(screen, R.id.tv_sulosiy_muj));
        assertEquals("25%", text(screen, R.id.tv_sulosiy_maj));
        assertEquals("0%", text(screen, R.id.tv_ruboiy_muj));
        assertEquals("0%", text(screen, R.id.tv_ruboiy_maj));
        assertEquals("0%", text(screen, R.id.tv_kirish));
        assertTrue(screen.findViewById(R.id.btn_sulosiy_mjrd).isSelected());

        click(sections, R.id.btn_sulosiy_mjrd);
        ChaptersActivity chapters = next(ChaptersActivity.class);
        // The first chapter counts question 3 passed out of its five questions: 1/5 = 20%.
        assertEquals("20%", text(row(chapters, R.id.recyclerParts, 0), R.id.tv_percent));
        // A locked row has no percent text and a drawable at index 2 of getCompoundDrawables,
        // which is the right-hand slot.
        TextView locked = (TextView) row(chapters, R.id.recyclerParts, 1).findViewById(R.id.tv_percent);
        assertEquals("", locked.getText().toString());
        assertNotNull(locked.getCompoundDrawables()[2]);
        // Tapping a locked row starts nothing. next has already taken the earlier intent, so the
        // next started intent stays null.
        tapRow(chapters, 1);
        assertNull(shadowOf(app).getNextStartedActivity());

        tapRow(chapters, 0);
        PartsActivity parts = next(PartsActivity.class);
        // Part 2 holds three questions and one is passed: 100/3 gives 33% with the fraction
        // dropped.
        assertEquals("33%", text(row(parts, R.id.recyclerParts, 0), R.id.tv_percent));
        assertNotNull(((TextView) row(parts, R.id.recyclerParts, 1).findViewById(R.id.tv_percent)).getCompoundDrawables()[2]);
        tapRow(parts, 1);
        assertNull(shadowOf(app).getNextStartedActivity());

        tapRow(parts, 0);
        // A part row sends its own id with load_by_chapter_id false.
        assertTestStarted(2, "Мозий феълнинг ясалиши", false);
    }

    @Test
    public void laterSectionsStartChapterTestsAndKirishStartsTestOne() {
        click(launch(), R.id.btnTest);
        SectionsActivity sections = next(SectionsActivity.class);

        // In this section a chapter row starts the test screen directly, sending id 80 with the
        // flag false, instead of opening a parts list.
        click(sections, R.id.btn_sulosiy_mzd);
        ChaptersActivity chapters = next(ChaptersActivity.class);
        tapRow(chapters, 1);
        assertNull(shadowOf(app).getNextStartedActivity());
        tapRow(chapters, 0);
        assertTestStarted(80, "«أَفْعَلَ» боби", false);

        // The Kirish button starts the test with id 1 without going through any list.
        click(sections, R.id.btn_kirish);
        Intent test = started(TestActivity.class);
        assertEquals(1, test.getIntExtra("id", 0));
        assertEquals("Кириш", test.getStringExtra("name"));
    }

    @Test
    public void answersAreColouredStoredBlockedAndLeadToResults() {
        TestActivity test = openTest(2, "Мозий феълнинг ясалиши", false).get();
        ViewPager pager = (ViewPager) test.findViewById(R.id.viewPager);
        ProgressBar progress = (ProgressBar) test.findViewById(R.id.progressBar);
        // None of part 2's questions is passed yet, so all three are loaded, one per page.
        assertEquals(3, pager.getAdapter().getCount());

        TestItemFragment first = shownQuestion(test);
        // A right answer colours its button correctCount's colour, shows viewTest, stores 0 + 1 =
        // 1 and moves the progress to one of three, 33%.
        View right = answer(test, true);
        assertEquals(color(R.color.correctAnswer), color(right));
        assertEquals(View.VISIBLE, first.getView().findViewById(R.id.viewTest).getVisibility());
        assertEquals(1, attemptCount(first.getCurrentTest().getId()));
        assertEquals(33, progress.getProgress());
        // A real tap on another button after answering changes neither its colour nor the
        // progress, so an answered page takes no second answer.
        View other = first.getView().findViewById(BUTTONS[(correctIndex(first.getCurrentTest()) + 2) % 4]);
        tap(first.getView(), other);
        assertEquals(color(R.color.test_btn_bc), color(other));
        assertEquals(33, progress.getProgress());
        // After a right answer the pager moves itself to the next page once 500 ms have passed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, pager.getCurrentItem());

        TestItemFragment second = shownQuestion(test);
        View wrong = answer(test, false);
        assertEquals(color(R.color.incorrectAnswer), color(wrong));
        assertEquals(color(R.color.correctAnswer),
                color(second.getView().findViewById(BUTTONS[correctIndex(second.getCurrentTest())])));
        // A first mistake stores -1 (0 becomes -1), and the right button is coloured as well, so
        // the user sees the answer.
        assertEquals(-1, attemptCount(second.getCurrentTest().getId()));
        assertEquals(66, progress.getProgress());
        // After a wrong answer the pager stays on page 1 even after 500 ms, so the test moves on
        // by hand with arrowScroll.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, pager.getCurrentItem());
        pager.arrowScroll(View.FOCUS_RIGHT);
        idle();
        assertEquals(2, pager.getCurrentItem());

        // Answering the last page finishes the test and starts the results with one right, two
        // wrong and the ErrorDetails list. The second question's error comes first because it was
        // the first mistake.
        answer(test, false);
        Intent result = started(ResultActivity.class);
        assertEquals(1, result.getIntExtra("correct_count", 0));
        assertEquals(2, result.getIntExtra("incorrect_count", 0));
        ArrayList<ErrorDetails> errors = result.getParcelableArrayListExtra("extra_array");
        assertEquals(second.getCurrentTest().getQuestion(), errors.get(0).getQuestion());
        assertTrue(test.isFinishing());
    }

    @Test
    public void resultsShowPercentErrorsAndRetryTheStoredTest() {
        // The Kirish test loads two questions here: one is answered wrong, then the pager is moved
        // by hand and the other is answered right.
        TestActivity test = openTest(1, "Кириш", true).get();
        TestModel missed = shownQuestion(test).getCurrentTest();
        // The tapped button is a TextView, and its text is the chosen answer that the error row
        // has to repeat.
        TextView wrong = (TextView) answer(test, false);
        ((ViewPager) test.findViewById(R.id.viewPager)).arrowScroll(View.FOCUS_RIGHT);
        idle();
        answer(test, true);

        ResultActivity result = next(ResultActivity.class);
        assertEquals("Кириш тест натижалари", result.getSupportActionBar().getTitle());
        // One right answer of two gives 50% in the chart's centre. tv_retry_errors is visible
        // because there is an error to retry.
        assertEquals("50%", ((com.github.mikephil.charting.charts.PieChart) result.findViewById(R.id.chart1)).getCenterText());
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_retry_errors).getVisibility());
        View error = row(result, R.id.recyclerErrors, 0);
        assertEquals(missed.getQuestion(), text(error, R.id.tvQuestion));
        assertEquals(wrong.getText().toString(), text(error, R.id.btnUserAnswer));
        assertEquals(missed.getAnswer(), text(error, R.id.btnCorrectAnswer));

        // Retry starts the test screen again with the same id and the by-chapter flag true, and
        // the result screen finishes.
        click(result, R.id.btn_retry);
        Intent retry = started(TestActivity.class);
        assertEquals(1, retry.getIntExtra("id", 0));
        assertTrue(retry.getBooleanExtra("load_by_chapter_id", false));
        assertTrue(result.isFinishing());
    }

    @Test
    public void resultsWithoutErrorsHideTheRetryErrorsText() {
        // Part 90 has two questions. The 500 ms wait lets the pager move on by itself before the
        // second right answer, so the results have no errors to list.
        TestActivity test = openTest(90, "«فَعَّلَ» боби", false).get();
        answer(test, true);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        answer(test, true);

        ResultActivity result = next(ResultActivity.class);
        assertEquals("100%", ((com.github.mikephil.charting.charts.PieChart) result.findViewById(R.id.chart1)).getCenterText());
        assertEquals(View.GONE, result.findViewById(R.id.tv_retry_errors).getVisibility());
    }

    @Test
    public void passedLevelOffersToClearItsResults() {
        // Passes both of part 3's questions (counts 1 and 2), so opening the part asks whether to
        // clear the level.
        db().updateAttemptCount(6, 1);
        db().updateAttemptCount(7, 2);
        TestActivity test = openTest(3, "Мозий феълнинг тусланиши", false).get();

        answerDialog(R.string.label_you_want_clear_level, DialogInterface.BUTTON_POSITIVE);

        // Accepting resets both counts to 0, and the pager then holds both questions, though
        // passed questions are otherwise left out.
        assertEquals(0, attemptCount(6));
        assertEquals(0, attemptCount(7));
        assertEquals(2, ((ViewPager) test.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void partAtSixtyPercentOpensTheNextPartBackInItsList() {
        // Opens the parts list directly with amaliy set true, since this test skips the home
        // screen, where AppTestCase left the flag false.
        MainActivity.amaliy = true;
        ActivityController<PartsActivity> parts = Robolectric.buildActivity(PartsActivity.class,
                new Intent(app, PartsActivity.class).putExtra("id", 2).putExtra("open_part_list", true)).setup();
        idle();
        tapRow(parts.get(), 0);
        TestActivity test = next(TestActivity.class);
        // A wrong first answer, then two right ones, gives 2 of 3 = 66%. That is at least 60%, so
        // the second part unlocks and shows 0% instead of the lock.
        answer(test, false);
        ((ViewPager) test.findViewById(R.id.viewPager)).arrowScroll(View.FOCUS_RIGHT);
        idle();
        answer(test, true);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        answer(test, true);

        // The list is paused and resumed, so it shows the counts the test just stored.
        parts.pause().resume();
        idle();

        assertEquals("66%", text(row(parts.get(), R.id.recyclerParts, 0), R.id.tv_percent));
        assertEquals("0%", text(row(parts.get(), R.id.recyclerParts, 1), R.id.tv_percent));
    }

    @Test
    public void chapterOpensOnlyFromSixtyPercent() {
        MainActivity.amaliy = true;
        // Two passed questions of the first chapter's five give 40%, so the next chapter stays
        // locked with no percent text.
        db().updateAttemptCount(3, 1);
        db().updateAttemptCount(4, 1);
        ActivityController<ChaptersActivity> chapters = Robolectric.buildActivity(ChaptersActivity.class,
                new Intent(app, ChaptersActivity.class).putExtra("id", 1).putExtra("open_part_list", true)).setup();
        idle();
        assertEquals("40%", text(row(chapters.get(), R.id.recyclerParts, 0), R.id.tv_percent));
        assertEquals("", text(row(chapters.get(), R.id.recyclerParts, 1), R.id.tv_percent));

        // A third passed question makes 3 of 5 = 60%, the lowest share that unlocks the next
        // chapter.
        db().updateAttemptCount(6, 1);
        chapters.pause().resume();
        idle();

        assertEquals("60%", text(row(chapters.get(), R.id.recyclerParts, 0), R.id.tv_percent));
        assertEquals("0%", text(row(chapters.get(), R.id.recyclerParts, 1), R.id.tv_percent));
    }

    @Test
    public void testButtonOffersToResumeTheStoredTest() {
        // Stores a practice in the same order as assertTestStarted checks: id, the by-chapter
        // flag, then the name.
        Preferences.getInstance(app).setPracticesId(80, false, "«أَفْعَلَ» боби");
        MainActivity home = launch();

        click(home, R.id.btnTest);
        // With a stored practice, the home button asks first. The positive button starts the
        // stored test with its saved extras.
        answerDialog(R.string.label_you_want_restart, DialogInterface.BUTTON_POSITIVE);
        assertTestStarted(80, "«أَفْعَلَ» боби", false);

        click(home, R.id.btnTest);
        // The negative button clears the stored practice and opens the sections list instead.
        answerDialog(R.string.label_you_want_restart, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(Preferences.isPracticesStarted());
        assertEquals("Амалий", next(SectionsActivity.class).getSupportActionBar().getTitle());
    }

    @Test
    public void reportButtonsShareTheQuestionToTelegramWhenInstalled() {
        TestActivity test = openTest(4, "Музореъ феълнинг ясалиши", false).get();
        TestItemFragment question = shownQuestion(test);
        String details = question.getCurrentTest().getTest();
        // The details text starts with the part's id tag and then the question's id tag. Each
        // report button adds its own tag lines in front of it.
        assertTrue(details.startsWith("#qism_id_4\n#savol_id_"));

        question.getView().findViewById(R.id.imloXato).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("#xato\n#imlo_xato\n" + details, share.getStringExtra(Intent.EXTRA_TEXT));
        // No app handles the send yet, so the intent has no component and names no app.
        assertNull(share.getComponent());

        // Registers one activity that handles a text/plain ACTION_SEND. Once the package manager
        // resolves it, the share intent is aimed at that activity directly.
        ResolveInfo telegram = new ResolveInfo();
        telegram.activityInfo = new ActivityInfo();
        telegram.activityInfo.name = "org.telegram.ui.LaunchActivity";
        telegram.activityInfo.applicationInfo = new ApplicationInfo();
        telegram.activityInfo.applicationInfo.packageName = "org.telegram.messenger";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), telegram);

        question.getView().findViewById(R.id.notugriJavob).performClick();
        share = shadowOf(app).getNextStartedActivity();
        assertEquals("#xato\n#notugri_javob\n" + details, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("org.telegram.messenger", share.getComponent().getPackageName());
        assertEquals("org.telegram.ui.LaunchActivity", share.getComponent().getClassName());

        question.getView().findViewById(R.id.xatoBor).performClick();
        assertEquals("#xato\n#xato_bor\n" + details, shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void answeredQuestionKeepsItsColoursAndBlockWhenRecreated() {
        ActivityController<TestActivity> test = openTest(2, "Мозий феълнинг ясалиши", false);
        TestModel answered = shownQuestion(test.get()).getCurrentTest();
        int wrongIndex = (correctIndex(answered) + 1) % 4;
        answer(test.get(), false);

        // Recreating the activity rebuilds its fragments from saved state.
        test.recreate();
        idle();

        View page = null;
        // Finds the restored page by question id among all the manager's fragments, each cast to
        // TestItemFragment, so the checks read the page the system rebuilt.
        for (Fragment f : test.get().getSupportFragmentManager().getFragments())
            if (((TestItemFragment) f).getCurrentTest().getId() == answered.getId()) page = f.getView();
        assertEquals(color(R.color.incorrectAnswer), color(page.findViewById(BUTTONS[wrongIndex])));
        assertEquals(color(R.color.correctAnswer), color(page.findViewById(BUTTONS[correctIndex(answered)])));
        assertEquals(View.VISIBLE, page.findViewById(R.id.viewTest).getVisibility());
    }
}
