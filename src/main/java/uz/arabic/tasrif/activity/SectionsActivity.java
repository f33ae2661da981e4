/*
 * Presents the section menu in either theory or practice mode, chosen by the static
 * MainActivity.amaliy flag. In practice mode the buttons are shown as selected, the intro image
 * and label appear, and each resume refreshes the score labels from the database. A tap on one of
 * the four section buttons stores the section id and name in static fields and opens
 * ChaptersActivity. The intro button instead opens a test in practice mode or a text dialog in
 * theory mode.
 */
package uz.arabic.tasrif.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import uz.arabic.tasrif.R;
import uz.arabic.tasrif.database.DatabaseHelper;
import uz.arabic.tasrif.fragment.WebViewFragment;

import static uz.arabic.tasrif.helper.Constants.EXTRA_ID;
import static uz.arabic.tasrif.helper.Constants.EXTRA_NAME;
import static uz.arabic.tasrif.helper.Constants.EXTRA_OPEN_PART_LIST;

public class SectionsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.btn_sulosiy_mjrd)
    protected Button btnSlsMuj;

    @Bind(R.id.btn_sulosiy_mzd)
    protected Button btnSlsMuz;

    @Bind(R.id.btn_ruboiy_mjrd)
    protected Button btnRbyMuj;

    @Bind(R.id.btn_ruboiy_mzd)
    protected Button btnRbyMuz;

    @Bind(R.id.btn_kirish)
    protected Button btnKirish;

    @Bind(R.id.tv_sulosiy_muj)
    TextView tvSulosiyMuj;

    @Bind(R.id.tv_sulosiy_maj)
    TextView tvSulosiyMaj;

    @Bind(R.id.tv_ruboiy_muj)
    TextView tvRuboiyMuj;

    @Bind(R.id.tv_ruboiy_maj)
    TextView tvRuboiyMaj;

    @Bind(R.id.tv_kirish)
    TextView tvKirish;

    @Bind(R.id.img_kirish)
    ImageView imgKirish;

    boolean openPartList = false;
    /**
     * Static, so they keep the last chosen section after this activity is gone, and any class can
     * read them.
     */
    public static int bolim_id;
    public static String bolim_nomi;
    /**
     * Copied from MainActivity.amaliy once in onCreate; onResume reads the static flag directly
     * instead.
     */
    boolean amaliy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sections);
        ButterKnife.bind(this);

        amaliy = MainActivity.amaliy;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(amaliy ? "Амалий" : "Назарий");

        btnSlsMuj.setOnClickListener(this);
        btnSlsMuz.setOnClickListener(this);
        btnRbyMuj.setOnClickListener(this);
        btnRbyMuz.setOnClickListener(this);
        btnKirish.setOnClickListener(this);

        // The same flag drives the selection state of the buttons and the visibility of the intro
        // image and label.
        btnSlsMuj.setSelected(amaliy);
        btnSlsMuz.setSelected(amaliy);
        btnRbyMuj.setSelected(amaliy);
        btnRbyMuz.setSelected(amaliy);
        imgKirish.setVisibility(amaliy ? View.VISIBLE : View.GONE);
        tvKirish.setVisibility(amaliy ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MainActivity.amaliy){
            loadPercents();
        }
    }

    /**
     * Runs five database queries on the main thread; sections 1 to 4 match the ids set in onClick,
     * and the intro has its own query.
     */
    private void loadPercents(){
        String sulosiyMujPercent = DatabaseHelper.getInstance(getApplicationContext()).loadPercentForSection(1);
        String sulosiyMajPercent = DatabaseHelper.getInstance(getApplicationContext()).loadPercentForSection(2);
        String ruboiyMujPercent = DatabaseHelper.getInstance(getApplicationContext()).loadPercentForSection(3);
        String ruboiyMajPercent = DatabaseHelper.getInstance(getApplicationContext()).loadPercentForSection(4);
        String kirishPercent = DatabaseHelper.getInstance(getApplicationContext()).loadPercentForEnter();

        tvSulosiyMuj.setText(sulosiyMujPercent);
        tvSulosiyMaj.setText(sulosiyMajPercent);
        tvRuboiyMuj.setText(ruboiyMujPercent);
        tvRuboiyMaj.setText(ruboiyMajPercent);
        tvKirish.setText(kirishPercent);
    }

    @Override
    public void onClick(View view) {
        // Reset on every tap, so only the first section button sends true.
        openPartList = false;
        switch (view.getId()){
            case R.id.btn_sulosiy_mjrd:
                bolim_id = 1;
                openPartList = true;
                bolim_nomi = "Сулосий мужаррад";
                break;
            case R.id.btn_sulosiy_mzd:
                bolim_id = 2;
                bolim_nomi = "Сулосий мазийд";
                break;
            case R.id.btn_ruboiy_mjrd:
                bolim_id = 3;
                bolim_nomi = "Рубоъий мужаррад";
                break;
            case R.id.btn_ruboiy_mzd:
                bolim_id = 4;
                bolim_nomi = "Рубоъий мазийд";
                break;
            // The intro button returns early and never reaches ChaptersActivity; both branches
            // pass id 1.
            case R.id.btn_kirish:
                if (amaliy){
                    Intent intent = new Intent(getApplicationContext(), TestActivity.class);
                    intent.putExtra(EXTRA_ID, 1);
                    intent.putExtra(EXTRA_NAME, "Кириш");
                    startActivity(intent);
                }else{
                    WebViewFragment.makeDialog(SectionsActivity.this, 1, "Кириш", true);
                }
                return;
            // An unmatched id leaves bolim_id and bolim_nomi at their previous values, so the
            // chapter screen would open for the last chosen section.
            default:
                break;
        }
        // Every section button sends the same three extras to ChaptersActivity: the part-list
        // flag, the section id and its name.
        Intent intent = new Intent(getApplicationContext(), ChaptersActivity.class);
        intent.putExtra(EXTRA_OPEN_PART_LIST, openPartList);
        intent.putExtra(EXTRA_ID, bolim_id);
        intent.putExtra(EXTRA_NAME, bolim_nomi);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts like the back button, and the item is then still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
