/*
 * Shows one section's chapters in a three-column grid, with the section id, title and part-list
 * flag read from intent extras. A background task reads the chapters from the database and then
 * refreshes the adapter. It also unlocks the chapter that follows the highest-placed chapter
 * scoring above 59 percent. Each unlock starts another load. When MainActivity.amaliy is set,
 * loading happens on every resume instead of once in onCreate.
 */
package uz.arabic.tasrif.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import uz.arabic.tasrif.R;
import uz.arabic.tasrif.adapter.ChapterListAdapter;
import uz.arabic.tasrif.database.DatabaseHelper;
import uz.arabic.tasrif.model.ChapterObject;

import static uz.arabic.tasrif.helper.Constants.EXTRA_ID;
import static uz.arabic.tasrif.helper.Constants.EXTRA_NAME;
import static uz.arabic.tasrif.helper.Constants.EXTRA_OPEN_PART_LIST;

public class ChaptersActivity extends BaseActivity {

    @Bind(R.id.recyclerParts)
    protected RecyclerView recyclerParts;
    @Bind(R.id.avi_progressbar)
    protected AVLoadingIndicatorView aviProgressBar;

    boolean openPartList = false;
    private ChapterListAdapter adapter;
    private int mCurrentSectionId = 1;
    private String mTitle = "";
    /**
     * Guards against repeated unlocking: once set, later loads only refresh the grid.
     */
    private boolean isOpenNewChapterCalled = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapters);
        ButterKnife.bind(this);
        // Missing extras keep the defaults, false and section 1.
        openPartList = getIntent().getBooleanExtra(EXTRA_OPEN_PART_LIST, openPartList);
        mCurrentSectionId = getIntent().getIntExtra(EXTRA_ID, mCurrentSectionId);
        mTitle = getIntent().getStringExtra(EXTRA_NAME);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(mTitle);

        recyclerParts.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        // The adapter starts with no data and is filled by swapData once loading finishes.
        adapter = new ChapterListAdapter(this, null, openPartList);
        recyclerParts.setAdapter(adapter);

        // In amaliy mode onResume, which always follows onCreate, does the loading, so loading
        // here too would run it twice.
        if (!MainActivity.amaliy) {
            loadItems();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (MainActivity.amaliy) {
            // Reset so that scores changed on another screen can unlock a chapter on return.
            isOpenNewChapterCalled = false;
            loadItems();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled; only the home arrow closes the screen.
        if (item.getItemId() == android.R.id.home) finish();
        return true;
    }

    private void loadItems() {

        aviProgressBar.show();

        new AsyncTask<String, Void, ArrayList<ChapterObject>>() {
            @Override
            protected ArrayList<ChapterObject> doInBackground(String... params) {

                ArrayList<ChapterObject> list = new ArrayList<>();

                Cursor cursor = DatabaseHelper.getInstance(getApplicationContext()).loadChapters(mCurrentSectionId);

                int i = 0;
                // i counts rows from 0 and is passed as each chapter's position.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext(), i++) {

                    list.add(ChapterObject.getChapterObjectFromCursor(cursor, i));

                }

                cursor.close();

                return list;
            }

            @Override
            protected void onPostExecute(ArrayList<ChapterObject> chapters) {
                initAdapter(chapters);

                // Without this check, the reload started by openNewChapters would unlock again and
                // reload endlessly.
                if (!isOpenNewChapterCalled) {
                    openNewChapters(chapters);
                }

                aviProgressBar.hide();
            }
        }.execute();
    }

    private void openNewChapters(ArrayList<ChapterObject> chapters) {
        if (chapters.size() >= 2) {
            // The scan starts at the second-to-last chapter because the last has no next chapter
            // to unlock. With percents [80, 70, 0, 0, 0], the scan passes indexes 3 and 2, stops
            // at index 1 (70) and unlocks index 2.
            for (int i = chapters.size() - 2; i > -1; i--) {
                if (chapters.get(i).getPercent() > 59) {
                    DatabaseHelper.getInstance(getApplicationContext()).openNewChapter(chapters.get(i + 1).getId());

                    loadItems();
                    break;
                }
            }
            // Set before the reload's result arrives, so that reload skips unlocking. With fewer
            // than two chapters it stays false and each later load checks again.
            isOpenNewChapterCalled = true;
        }
    }

    private void initAdapter(ArrayList<ChapterObject> chapters) {
        adapter.swapData(chapters);
    }
}
