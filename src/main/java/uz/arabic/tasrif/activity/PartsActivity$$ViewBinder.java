/*
 * Connects a PartsActivity to its layout: bind looks up the list and progress views by id in the
 * given source, casts each to its field's type and stores it, and unbind clears both fields.
 */
package uz.arabic.tasrif.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import uz.arabic.tasrif.R;

public class PartsActivity$$ViewBinder<T extends PartsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted name only labels the error reported when the view is not found.
    view = finder.findRequiredView(source, R.id.recyclerParts, "field 'recyclerParts'");
    target.recyclerParts = finder.castView(view, R.id.recyclerParts, "field 'recyclerParts'");
    view = finder.findRequiredView(source, R.id.avi_progressbar, "field 'aviProgressBar'");
    target.aviProgressBar = finder.castView(view, R.id.avi_progressbar, "field 'aviProgressBar'");
  }

  @Override public void unbind(T target) {
    target.recyclerParts = null;
    target.aviProgressBar = null;
  }
}
