/*
 * Shows the outcome of a test: a pie chart of correct against incorrect answers with the score in
 * its centre, and a list of the mistakes. Counts, title and the error list arrive in the launching
 * intent. onCreate reads them into fields, then setDataForPieChart turns the two counts into chart
 * slices and initErrorList hands the errors to the list. The retry button starts a new test for
 * the practice id stored in Preferences and closes this screen.
 */
package uz.arabic.tasrif.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;

import uz.arabic.tasrif.R;
import uz.arabic.tasrif.adapter.ErrorListAdapter;
import uz.arabic.tasrif.helper.Preferences;
import uz.arabic.tasrif.model.ErrorDetails;

import static uz.arabic.tasrif.helper.Constants.EXTRA_ARRAY;
import static uz.arabic.tasrif.helper.Constants.EXTRA_CORRECT_COUNT;
import static uz.arabic.tasrif.helper.Constants.EXTRA_ID;
import static uz.arabic.tasrif.helper.Constants.EXTRA_INCORRECT_COUNT;
import static uz.arabic.tasrif.helper.Constants.EXTRA_LOAD_BY_CHAPTER_ID;
import static uz.arabic.tasrif.helper.Constants.EXTRA_NAME;

public class ResultActivity extends BaseActivity {

    @Bind(R.id.chart1)
    PieChart mChart;

    @Bind(R.id.recyclerErrors)
    RecyclerView recyclerErrors;

    @Bind(R.id.scrollErrors)
    NestedScrollView scrollErrors;

    @Bind(R.id.btn_retry)
    Button btnRetry;

    @Bind(R.id.tv_retry_errors)
    TextView tvRetryErrors;

    /**
     * Slice colours in entry order; with two entries, the first colour goes to the correct slice
     * and the second to the incorrect one.
     */
    public static final int[] MY_COLORS = {Color.rgb(94, 145, 113), Color.rgb(230, 94, 94), Color.rgb(153, 19, 0), Color.rgb(38, 40, 53), Color.rgb(215, 60, 55)};

    private ArrayList<ErrorDetails> errors;
    /**
     * Holds the correct and incorrect counts at indexes 0 and 1, matching the labels at the same
     * indexes in xValues.
     */
    private int[] yValues = new int[2];
    private String[] xValues = {"Тўғри", "Нотўғри"};
    /**
     * Both counts default to 1, so missing extras still give a 50 percent chart.
     */
    private int correctAnswerCount = 1;
    private int incorrectAnswerCount = 1;
    private String mTitle = "";

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_result);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        ButterKnife.bind(this);

        correctAnswerCount = getIntent().getIntExtra(EXTRA_CORRECT_COUNT, 1);
        incorrectAnswerCount = getIntent().getIntExtra(EXTRA_INCORRECT_COUNT, 1);
        mTitle = getIntent().getStringExtra(EXTRA_NAME);
        errors = getIntent().getParcelableArrayListExtra(EXTRA_ARRAY);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(mTitle + " тест натижалари");

        // The retry-errors label is hidden when there are no mistakes to list.
        if (errors == null || errors.isEmpty()){
            tvRetryErrors.setVisibility(View.GONE);
        }

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                Intent lTest = new Intent(getApplicationContext(), TestActivity.class);
                lTest.putExtra(EXTRA_NAME, mTitle);
                lTest.putExtra(EXTRA_ID, Preferences.getPracticesId());
                lTest.putExtra(EXTRA_LOAD_BY_CHAPTER_ID, Preferences.isLoadByChapterId());
                startActivity(lTest);
                // Finishing here keeps the old result screen out of the back stack once the new
                // test starts.
                ResultActivity.this.finish();
            }
        });

        // Copied into yValues so setDataForPieChart can build one entry per count.
        yValues[0] = correctAnswerCount;
        yValues[1] = incorrectAnswerCount;

        mChart.setDescription("");
        mChart.setRotationEnabled(true);
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {}

            @Override
            public void onNothingSelected() {}
        });

        setDataForPieChart();
        initErrorList();
    }

    public void setDataForPieChart() {
        // create pie data set
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        // Entry x-index i ties each count to the label at the same index in xVals.
        for (int i = 0; i < yValues.length; i++)
            yVals1.add(new Entry(yValues[i], i));
        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xValues.length; i++)
            xVals.add(xValues[i]);

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : MY_COLORS) colors.add(c);

        dataSet.setColors(colors);

        // instantiate pie data object now
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        mChart.setData(data);

        // Integer percent of correct answers, truncated: 7 correct and 3 incorrect give 700 / 10 =
        // 70, and 2 and 1 give 200 / 3 = 66.
        mChart.setCenterText(correctAnswerCount * 100 / (incorrectAnswerCount + correctAnswerCount) + "%");
        mChart.setCenterTextColor(Color.parseColor("#000000"));
        mChart.setCenterTextTypeface(Typeface.DEFAULT_BOLD);
        mChart.setCenterTextSize(40);

        // undo all highlights
        mChart.highlightValues(null);
        // Forces a redraw with the new data before the animation starts.
        mChart.invalidate();
        // add an animation
        mChart.animateXY(1400, 1400);

        // customize legends
        Legend l = mChart.getLegend();
        // The legend sits centred under the chart, listing the two labels with their slice
        // colours.
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
    }

    private void initErrorList(){
        recyclerErrors.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerErrors.setAdapter(new ErrorListAdapter(errors));
        recyclerErrors.setHasFixedSize(true);
        // Nested scrolling is off so the list moves together with the enclosing NestedScrollView
        // instead of scrolling on its own.
        recyclerErrors.setNestedScrollingEnabled(false);
        // Moves the scroll container back to its top.
        scrollErrors.smoothScrollTo(0,0);
    }

    /**
     * Prints slice values as whole numbers with grouping; for example 1234.0 becomes 1,234 under a
     * locale that groups with commas.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "" + mFormat.format(value);
        }
    }
}
