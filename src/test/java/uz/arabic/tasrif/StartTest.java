package uz.arabic.tasrif;

import org.junit.Test;

import uz.arabic.tasrif.activity.MainActivity;
import uz.arabic.tasrif.database.DatabaseHelper;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestCase {

    @Test
    public void launcherOpensHomeWithOverallPercent() {
        // One question of tasrif.db's 17 already passed.
        DatabaseHelper.getInstance(app).updateAttemptCount(1, 1);

        MainActivity home = launch();

        assertEquals("Назарий", text(home.getWindow().getDecorView(), R.id.btnTheory));
        assertEquals("Амалий", text(home.getWindow().getDecorView(), R.id.btnTest));
        assertEquals("5%", text(home.getWindow().getDecorView(), R.id.tv_amaliy_percent));
    }
}
