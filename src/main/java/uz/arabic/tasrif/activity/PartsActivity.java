/*
 * Shows the parts of one chapter as a one-column list and, in practice mode, unlocks the next
 * part. The chapter id, title and list mode come from the launching intent. loadItems reads the
 * parts on a background task, hands them to the adapter and may then call openNewParts, which
 * writes to the database and reloads. The isOpenNewPartCalled flag limits this to one unlock per
 * load cycle.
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
import uz.arabic.tasrif.adapter.PartListAdapter;
import uz.arabic.tasrif.database.DatabaseHelper;
import uz.arabic.tasrif.model.PartObject;

import static uz.arabic.tasrif.helper.Constants.EXTRA_ID;
import static uz.arabic.tasrif.helper.Constants.EXTRA_NAME;
import static uz.arabic.tasrif.helper.Constants.EXTRA_OPEN_PART_LIST;

public class PartsActivity extends BaseActivity {

    @Bind(R.id.recyclerParts)
    protected RecyclerView recyclerParts;

    @Bind(R.id.avi_progressbar)
    protected AVLoadingIndicatorView aviProgressBar;

    private PartListAdapter adapter;

    /**
     * Passed on to the adapter; stays false when the intent carries no such extra.
     */
    boolean openPartList = false;
    private int mCurrentChapterId = 1;
    private String mTitle = "";
    private boolean isOpenNewPartCalled = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parts);
        ButterKnife.bind(this);

        openPartList = getIntent().getBooleanExtra(EXTRA_OPEN_PART_LIST, openPartList);
        mCurrentChapterId = getIntent().getIntExtra(EXTRA_ID, mCurrentChapterId);
        mTitle = getIntent().getStringExtra(EXTRA_NAME);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(mTitle);

        recyclerParts.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        // The adapter starts with no data; swapData fills it when loadItems finishes.
        adapter = new PartListAdapter(this, null, MainActivity.amaliy, openPartList);
        recyclerParts.setAdapter(adapter);

        // Outside practice mode the list loads only once, here; in practice mode onResume, which
        // always follows onCreate, does the loading instead.
        if (!MainActivity.amaliy){
            loadItems();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MainActivity.amaliy){
            // Cleared so that each return to this screen may unlock one more part, for example
            // after a test raised a score.
            isOpenNewPartCalled = false;
            loadItems();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        // Returns true for every item, so no menu selection is passed on to the superclass.
        return true;
    }

    private void loadItems(){
        aviProgressBar.show();

        new AsyncTask<String, Void, ArrayList<PartObject>>() {
            @Override
            protected ArrayList<PartObject> doInBackground(String... params) {
                ArrayList<PartObject> result = new ArrayList<PartObject>();
                Cursor cursor = DatabaseHelper.getInstance(getApplicationContext()).loadParts(mCurrentChapterId);

                int i = 0;
                // On an empty cursor moveToFirst leaves it after the last row, so the loop is
                // skipped and an empty list is returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result.add(PartObject.getPartObjectFromCursor(cursor, i++));
                    cursor.moveToNext();
                }
                cursor.close();
                return result;
            }

            @Override
            protected void onPostExecute(ArrayList<PartObject> pParts) {
                initAdapter(pParts);
                if (!isOpenNewPartCalled){
                    openNewParts(pParts);
                }
                aviProgressBar.hide();
            }
        }.execute();
    }

    /**
     * Scans downward from the second-to-last part for the highest-indexed part that is opened and
     * scored at least 60, then opens the part right after it. Example: with four parts, part 2
     * opened at 75 percent opens part 3. With fewer than two parts there is nothing to scan.
     */
    private void openNewParts(ArrayList<PartObject> pParts){
        if (pParts.size() >= 2){
            for (int ii = pParts.size() - 2; ii > -1; ii--){
                if (pParts.get(ii).isOpened() && pParts.get(ii).getPercent() > 59){
                    DatabaseHelper.getInstance(getApplicationContext()).openNewPart(pParts.get(ii + 1).getId());
                    isOpenNewPartCalled = true;
                    // Reloads so the list shows the newly opened part; the flag set just before
                    // keeps that reload from opening another one.
                    loadItems();
                    break;
                }
            }
        }
    }

    private void initAdapter(ArrayList<PartObject> pParts){
        adapter.swapData(pParts);
    }

}
