/*
 * Binds the nine widgets of a TestItemFragment layout to its package-private fields by view id and
 * clears them again on unbind. bind looks up each id with findRequiredView, which fails with the
 * quoted field name when the layout lacks that id, and then casts the view to the field's type
 * with castView.
 */
package uz.arabic.tasrif.fragment;

import android.view.View;

import butterknife.ButterKnife;

import uz.arabic.tasrif.R;

public class TestItemFragment$$ViewBinder<T extends TestItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvQuestion, "field 'tvQuestion'");
    target.tvQuestion = finder.castView(view, R.id.tvQuestion, "field 'tvQuestion'");
    view = finder.findRequiredView(source, R.id.btnA, "field 'btnA'");
    target.btnA = finder.castView(view, R.id.btnA, "field 'btnA'");
    view = finder.findRequiredView(source, R.id.btnB, "field 'btnB'");
    target.btnB = finder.castView(view, R.id.btnB, "field 'btnB'");
    view = finder.findRequiredView(source, R.id.btnC, "field 'btnC'");
    target.btnC = finder.castView(view, R.id.btnC, "field 'btnC'");
    view = finder.findRequiredView(source, R.id.btnD, "field 'btnD'");
    target.btnD = finder.castView(view, R.id.btnD, "field 'btnD'");
    // viewTest is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.viewTest, "field 'viewTest'");
    target.viewTest = view;
    view = finder.findRequiredView(source, R.id.imloXato, "field 'imloXato'");
    target.imloXato = finder.castView(view, R.id.imloXato, "field 'imloXato'");
    view = finder.findRequiredView(source, R.id.notugriJavob, "field 'notugriJavob'");
    target.notugriJavob = finder.castView(view, R.id.notugriJavob, "field 'notugriJavob'");
    view = finder.findRequiredView(source, R.id.xatoBor, "field 'xatoBor'");
    target.xatoBor = finder.castView(view, R.id.xatoBor, "field 'xatoBor'");
  }

  /**
   * Nulling every field drops the fragment's references to the layout's views.
   */
  @Override public void unbind(T target) {
    target.tvQuestion = null;
    target.btnA = null;
    target.btnB = null;
    target.btnC = null;
    target.btnD = null;
    target.viewTest = null;
    target.imloXato = null;
    target.notugriJavob = null;
    target.xatoBor = null;
  }
}
