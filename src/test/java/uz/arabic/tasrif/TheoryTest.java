/*
 * Robolectric tests walk the theory screens from the home screen through sections, chapters and
 * parts to a page fragment, checking toolbar titles, the loaded HTML and whether the start-test
 * image shows. They also check that opening a page stores the theory as started with its id in
 * Preferences, that a stored id makes the theory button ask whether to resume, and that a page
 * keeps its content when its activity is recreated.
 */
package uz.arabic.tasrif;

import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import uz.arabic.tasrif.activity.ChaptersActivity;
import uz.arabic.tasrif.activity.MainActivity;
import uz.arabic.tasrif.activity.PartsActivity;
import uz.arabic.tasrif.activity.SectionsActivity;
import uz.arabic.tasrif.fragment.WebViewFragment;
import uz.arabic.tasrif.helper.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests lean on AppTestCase's helpers and its app field, so those set the launch, click and
 * lookup behaviour they rely on.
 */
public class TheoryTest extends AppTestCase {

    /**
     * Reads the title from the toolbar inside the fragment's own view, so it throws a
     * NullPointerException if the fragment has no view yet or the toolbar has no title.
     */
    private String title(WebViewFragment page) {
        return ((Toolbar) page.getView().findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void introductionOpensFromHome() {
        MainActivity home = launch();

        withText(home.getWindow().getDecorView(), "Муқаддима").performClick();
        idle();

        WebViewFragment page = page(home);
        assertEquals("Муқаддима", title(page));
        // Content and stylesheet are checked apart: the page must hold both the greeting and the
        // link to mobile.css.
        assertTrue(html(page).contains("Ассалому алайкум хурматли дастуримиз фойдаланувчилари!"));
        assertTrue(html(page).contains("<link href=\"mobile.css\""));
    }

    @Test
    public void partPageOfSectionOneShowsContentAndStartsItsTest() {
        // Each tap is followed by fetching the next started activity of the expected class, so a
        // wrong target fails at that step.
        click(launch(), R.id.btnTheory);
        SectionsActivity sections = next(SectionsActivity.class);
        assertEquals("Назарий", sections.getSupportActionBar().getTitle());

        click(sections, R.id.btn_sulosiy_mjrd);
        ChaptersActivity chapters = next(ChaptersActivity.class);
        assertEquals("Сулосий мужаррад", chapters.getSupportActionBar().getTitle());
        assertEquals("Мозий феъл", text(row(chapters, R.id.recyclerParts, 0), R.id.btnName));
        assertEquals("Музореъ феъл", text(row(chapters, R.id.recyclerParts, 1), R.id.btnName));

        tapRow(chapters, 0);
        PartsActivity parts = next(PartsActivity.class);
        assertEquals("Мозий феъл", parts.getSupportActionBar().getTitle());
        // This row's label joins the Uzbek name and the Arabic title with a newline.
        assertEquals("Мозий феълнинг тусланиши\nتَصْرِيفُ الْمَاضِي", text(row(parts, R.id.recyclerParts, 1), R.id.btnName));

        // Tapping a part opens its page as a fragment inside PartsActivity itself, which is why
        // the page is taken from parts.
        tapRow(parts, 0);
        idle();
        WebViewFragment page = page(parts);
        assertEquals("Мозий феълнинг ясалиши", title(page));
        assertTrue(html(page).contains("<article><h2><span>Мозий феълнинг ясалиши</span></h2><p>Сулосий мужаррад мозий феъл"));
        assertTrue(html(page).contains("<link href=\"mobile.css\""));
        // Opening this page stores the theory as started with id 2, the same id the test started
        // from the page's image is expected to carry.
        assertTrue(Preferences.isTheoryStarted());
        assertEquals(2, Preferences.getTheoryId());

        page.getView().findViewById(R.id.img_start_test).performClick();
        assertTestStarted(2, "Мозий феълнинг ясалиши", true);
    }

    @Test
    public void laterSectionsHideTheTestImageAndKirishShowsPartOne() {
        click(launch(), R.id.btnTheory);
        SectionsActivity sections = next(SectionsActivity.class);

        click(sections, R.id.btn_sulosiy_mzd);
        ChaptersActivity chapters = next(ChaptersActivity.class);
        // Row 1 is tapped here, unlike row 0 in the first section above.
        tapRow(chapters, 1);
        PartsActivity parts = next(PartsActivity.class);
        tapRow(parts, 0);
        idle();
        WebViewFragment page = page(parts);
        assertTrue(html(page).contains("<b>عَلَّمَ</b> — ўргатди"));
        // In this section the start-test image is gone, while the Kirish page below shows it.
        assertEquals(View.GONE, page.getView().findViewById(R.id.img_start_test).getVisibility());

        // Kirish starts no activity; its page opens inside SectionsActivity, so it is taken from
        // sections.
        click(sections, R.id.btn_kirish);
        assertNull(shadowOf(app).getNextStartedActivity());
        page = page(sections);
        assertEquals("Кириш", title(page));
        assertTrue(html(page).contains("Сарф илми сўзларнинг шакл ўзгаришини ўрганади."));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.img_start_test).getVisibility());
    }

    @Test
    public void theoryButtonOffersToResumeTheLastPage() {
        // A stored page id and title make the theory button ask whether to resume rather than go
        // straight to the sections list.
        Preferences.getInstance(app).setTheoryId(46, "«فَعْلَلَ» боби");
        MainActivity home = launch();

        click(home, R.id.btnTheory);
        // A positive answer opens the stored page in the home activity, titled with the stored
        // text.
        answerDialog(R.string.label_you_want_restart, DialogInterface.BUTTON_POSITIVE);
        WebViewFragment page = page(home);
        assertEquals("«فَعْلَلَ» боби", title(page));
        assertTrue(html(page).contains("<b>دَحْرَجَ</b> — юмалатди"));

        click(home, R.id.btnTheory);
        // A negative answer clears the started flag and opens the sections list instead.
        answerDialog(R.string.label_you_want_restart, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(Preferences.isTheoryStarted());
        assertEquals("Назарий", next(SectionsActivity.class).getSupportActionBar().getTitle());
    }

    @Test
    public void theoryPageKeepsItsContentWhenRecreated() {
        // The activity is built through a controller so the test can recreate it.
        ActivityController<SectionsActivity> sections = Robolectric.buildActivity(SectionsActivity.class).setup();
        click(sections.get(), R.id.btn_kirish);

        // After recreation the page fragment must come back with the same title, content and
        // visible test image.
        sections.recreate();
        idle();

        WebViewFragment page = page(sections.get());
        assertEquals("Кириш", title(page));
        assertTrue(html(page).contains("Сарф илми сўзларнинг шакл ўзгаришини ўрганади."));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.img_start_test).getVisibility());
    }
}
