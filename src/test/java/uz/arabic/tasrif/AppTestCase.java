package uz.arabic.tasrif;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

import uz.arabic.tasrif.activity.MainActivity;
import uz.arabic.tasrif.activity.SplashActivity;
import uz.arabic.tasrif.activity.TestActivity;
import uz.arabic.tasrif.database.DatabaseHelper;
import uz.arabic.tasrif.fragment.WebViewFragment;
import uz.arabic.tasrif.helper.Preferences;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts each test as a fresh install in a new process, and walks the app as a user does: the
 * launcher, the started activities, the AsyncTasks and the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected final PausedExecutorService background = new PausedExecutorService();
    protected Application app;

    @Before
    public void freshProcess() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(background);
        app = RuntimeEnvironment.getApplication();
        // A user taps the screen, so it is in touch mode, where answer buttons take no focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Static state outlives a test in Robolectric's class loader; a new process starts without it.
        if (DatabaseHelper.instance != null) DatabaseHelper.instance.close();
        DatabaseHelper.instance = null;
        MainActivity.amaliy = false;
        SplashActivity.isNightMode = false;
        for (Field f : Preferences.class.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getName().equals("instance")) f.set(null, null);
            if (f.getName().startsWith("PREF_")) {
                Object first = f.getType() == boolean.class ? (Object) f.getName().equals("PREF_FIRST_RUN")
                        : f.getType() == int.class ? (Object) 0 : "";
                f.set(null, first);
            }
        }
    }

    /** The launcher, started as the host starts it, and the home screen that it opens. */
    protected MainActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        return next(MainActivity.class);
    }

    /** The intent of the activity that the app started next, checked for its class. */
    protected Intent started(Class<? extends Activity> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The activity that the app started next, created and shown. */
    protected <T extends Activity> T next(Class<T> type) {
        T activity = Robolectric.buildActivity(type, started(type)).setup().get();
        idle();
        return activity;
    }

    /** Runs the AsyncTasks and the main looper until both are done. */
    protected void idle() {
        do {
            shadowOf(getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The row at this position of a list, laid out as the screen shows it. */
    protected View row(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the name button of a row of a chapter or part list. */
    protected void tapRow(Activity activity, int position) {
        row(activity, R.id.recyclerParts, position).findViewById(R.id.btnName).performClick();
    }

    /** Checks that the app started the test screen with these extras. */
    protected void assertTestStarted(int id, String name, boolean byChapter) {
        Intent test = started(TestActivity.class);
        assertEquals(id, test.getIntExtra("id", 0));
        assertEquals(name, test.getStringExtra("name"));
        assertEquals(byChapter, test.getBooleanExtra("load_by_chapter_id", !byChapter));
    }

    protected String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks a button of the dialog shown last, after checking its message. */
    protected void answerDialog(int messageId, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(messageId), text(dialog.getWindow().getDecorView(), android.R.id.message));
        ((android.support.v7.app.AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    protected WebViewFragment page(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof WebViewFragment) return (WebViewFragment) f;
        throw new AssertionError("no page is shown");
    }

    protected String html(WebViewFragment page) {
        WebView web = (WebView) page.getView().findViewById(R.id.webDetail);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** The view that shows this text, found as a user finds it. */
    protected View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
