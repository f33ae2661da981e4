/*
 * Covers the start path: the launcher opening home with the overall percent, and the night-mode
 * menu item. The item stores the flipped mode, starts the splash screen again and ends the
 * process. The test turns that exit into an exception, then rebuilds a new process with
 * freshProcess and checks that the next launch reads the stored mode.
 */
package uz.arabic.tasrif;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import java.security.Permission;

import uz.arabic.tasrif.activity.MainActivity;
import uz.arabic.tasrif.activity.SectionsActivity;
import uz.arabic.tasrif.activity.SplashActivity;
import uz.arabic.tasrif.database.DatabaseHelper;
import uz.arabic.tasrif.helper.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    /**
     * Builds home's options menu into a RoboMenu, so the night-mode item can be read and passed to
     * onOptionsItemSelected.
     */
    private MenuItem nightModeItem(MainActivity home) {
        Menu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.menu_night_mode);
    }

    @Test
    public void launcherOpensHomeWithOverallPercent() {
        // One question of tasrif.db's 17 already passed.
        DatabaseHelper.getInstance(app).updateAttemptCount(1, 1);

        MainActivity home = launch();

        assertEquals("Назарий", text(home.getWindow().getDecorView(), R.id.btnTheory));
        assertEquals("Амалий", text(home.getWindow().getDecorView(), R.id.btnTest));
        // One of 17 questions is passed: 100 / 17 = 5.88, shown as 5% with the fraction dropped.
        assertEquals("5%", text(home.getWindow().getDecorView(), R.id.tv_amaliy_percent));
    }

    @Test
    public void nightModeMenuFlipsTheStoredModeAndTheNextStartUsesIt() throws Exception {
        MainActivity home = launch();
        MenuItem item = nightModeItem(home);
        assertFalse(item.isChecked());

        // The app ends its process after the relaunch: stop that exit here.
        SecurityManager before = System.getSecurityManager();
        // checkExit turns System.exit into the SecurityException the assertion expects.
        // checkPermission allows everything else, so the rest of the run is not blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            assertThrows(SecurityException.class, () -> home.onOptionsItemSelected(item));
        } finally {
            // Restores the previous manager even when the assertion fails.
            System.setSecurityManager(before);
        }
        assertTrue(item.isChecked());
        // A separate Preferences object reads the mode back from storage rather than from the
        // cached instance.
        assertTrue(new Preferences(app).isNightMode());
        Intent relaunch = started(SplashActivity.class);
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The first-run flag is kept apart from the mode.
        Preferences.getInstance(app).setFirstRun(false);

        // freshProcess clears isNightMode and the Preferences statics, so the next launch must
        // read the stored mode again through SplashActivity.
        freshProcess();
        MainActivity nightHome = launch();
        assertTrue(SplashActivity.isNightMode);
        assertFalse(Preferences.isFirstRun());
        assertTrue(nightModeItem(nightHome).isChecked());
        click(nightHome, R.id.btnTheory);
        SectionsActivity sections = next(SectionsActivity.class);
        click(sections, R.id.btn_kirish);
        String html = html(page(sections));
        // The night theory page links mobile_night.css. The mobile.css check makes sure the day
        // style sheet is not linked as well.
        assertTrue(html.contains("<link href=\"mobile_night.css\""));
        assertFalse(html.contains("mobile.css"));
    }
}
