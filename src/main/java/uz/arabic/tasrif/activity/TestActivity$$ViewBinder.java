/*
 * Looks up the quiz screen's pager and progress bar in the given source view and stores them on
 * the target activity; unbind sets both fields back to null.
 */
package uz.arabic.tasrif.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import uz.arabic.tasrif.R;

public class TestActivity$$ViewBinder<T extends uz.arabic.tasrif.activity.TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so a layout without
    // either view cannot bind.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * After this the activity no longer holds its views, so they must not be used until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.progressBar = null;
  }
}
