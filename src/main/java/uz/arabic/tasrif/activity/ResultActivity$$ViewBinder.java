/*
 * Connects a ResultActivity to its layout: bind finds the chart, error list, its scroll container,
 * retry button and retry label by id in the source, casts each to the type of the matching field
 * and assigns it. unbind sets all five fields back to null so the activity no longer holds the
 * views.
 */
package uz.arabic.tasrif.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;

import uz.arabic.tasrif.R;

public class ResultActivity$$ViewBinder<T extends ResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name in its message if the layout lacks that id or
    // the view has another type.
    view = finder.findRequiredView(source, R.id.chart1, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.chart1, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.recyclerErrors, "field 'recyclerErrors'");
    target.recyclerErrors = finder.castView(view, R.id.recyclerErrors, "field 'recyclerErrors'");
    view = finder.findRequiredView(source, R.id.scrollErrors, "field 'scrollErrors'");
    target.scrollErrors = finder.castView(view, R.id.scrollErrors, "field 'scrollErrors'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btn_retry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.tv_retry_errors, "field 'tvRetryErrors'");
    target.tvRetryErrors = finder.castView(view, R.id.tv_retry_errors, "field 'tvRetryErrors'");
  }

  @Override public void unbind(T target) {
    target.mChart = null;
    target.recyclerErrors = null;
    target.scrollErrors = null;
    target.btnRetry = null;
    target.tvRetryErrors = null;
  }
}
