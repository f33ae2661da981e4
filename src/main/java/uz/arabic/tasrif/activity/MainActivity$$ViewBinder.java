/*
 * Connects MainActivity's three view fields to views looked up by id. bind finds each view as
 * required and casts it to the field's type, and unbind clears the same fields, so the two methods
 * must stay in step with the @Bind list.
 */
package uz.arabic.tasrif.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import uz.arabic.tasrif.R;

public class MainActivity$$ViewBinder<T extends uz.arabic.tasrif.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, and the quoted field name is the description it
    // reports.
    view = finder.findRequiredView(source, R.id.btnTheory, "field 'btnTheory'");
    target.btnTheory = finder.castView(view, R.id.btnTheory, "field 'btnTheory'");
    view = finder.findRequiredView(source, R.id.btnTest, "field 'btnTest'");
    target.btnTest = finder.castView(view, R.id.btnTest, "field 'btnTest'");
    view = finder.findRequiredView(source, R.id.tv_amaliy_percent, "field 'tvAmaliyPercent'");
    target.tvAmaliyPercent = finder.castView(view, R.id.tv_amaliy_percent, "field 'tvAmaliyPercent'");
  }

  @Override public void unbind(final T target) {
    target.btnTheory = null;
    target.btnTest = null;
    target.tvAmaliyPercent = null;
  }
}
