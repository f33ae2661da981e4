/*
 * Connects WebViewFragment's three view fields to the views of an inflated layout: bind looks up
 * each id in source and casts it to the field's type, and unbind sets the fields back to null.
 * ButterKnife.bind in WebViewFragment.onCreateView drives bind.
 */
package uz.arabic.tasrif.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import uz.arabic.tasrif.R;

public class WebViewFragment$$ViewBinder<T extends uz.arabic.tasrif.fragment.WebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in ButterKnife's error when the id is missing or the
    // view has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.webDetail, "field 'webDetail'");
    target.webDetail = (WebView) finder.castView(view, R.id.webDetail, "field 'webDetail'");
    view = (View) finder.findRequiredView(source, R.id.img_start_test, "field 'imgStartTest'");
    target.imgStartTest = (ImageView) finder.castView(view, R.id.img_start_test, "field 'imgStartTest'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.webDetail = null;
    target.imgStartTest = null;
  }
}
