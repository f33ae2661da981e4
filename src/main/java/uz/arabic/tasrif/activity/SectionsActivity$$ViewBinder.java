/*
 * Connects a SectionsActivity to its layout: bind looks up eleven views by id in the source,
 * namely five buttons, five text views and one image, casts each to its field's type and assigns
 * it to the target. unbind sets the same eleven fields back to null so the activity stops holding
 * views after it is unbound. The two methods must cover the same fields: a field added to only one
 * of them would either stay unset or keep a view alive.
 */
package uz.arabic.tasrif.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import uz.arabic.tasrif.R;

public class SectionsActivity$$ViewBinder<T extends SectionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the id is absent from
    // the layout, and castView does the same if the view has another type.
    view = finder.findRequiredView(source, R.id.btn_sulosiy_mjrd, "field 'btnSlsMuj'");
    target.btnSlsMuj = finder.castView(view, R.id.btn_sulosiy_mjrd, "field 'btnSlsMuj'");
    view = finder.findRequiredView(source, R.id.btn_sulosiy_mzd, "field 'btnSlsMuz'");
    target.btnSlsMuz = finder.castView(view, R.id.btn_sulosiy_mzd, "field 'btnSlsMuz'");
    view = finder.findRequiredView(source, R.id.btn_ruboiy_mjrd, "field 'btnRbyMuj'");
    target.btnRbyMuj = finder.castView(view, R.id.btn_ruboiy_mjrd, "field 'btnRbyMuj'");
    view = finder.findRequiredView(source, R.id.btn_ruboiy_mzd, "field 'btnRbyMuz'");
    target.btnRbyMuz = finder.castView(view, R.id.btn_ruboiy_mzd, "field 'btnRbyMuz'");
    view = finder.findRequiredView(source, R.id.btn_kirish, "field 'btnKirish'");
    target.btnKirish = finder.castView(view, R.id.btn_kirish, "field 'btnKirish'");
    view = finder.findRequiredView(source, R.id.tv_sulosiy_muj, "field 'tvSulosiyMuj'");
    target.tvSulosiyMuj = finder.castView(view, R.id.tv_sulosiy_muj, "field 'tvSulosiyMuj'");
    view = finder.findRequiredView(source, R.id.tv_sulosiy_maj, "field 'tvSulosiyMaj'");
    target.tvSulosiyMaj = finder.castView(view, R.id.tv_sulosiy_maj, "field 'tvSulosiyMaj'");
    view = finder.findRequiredView(source, R.id.tv_ruboiy_muj, "field 'tvRuboiyMuj'");
    target.tvRuboiyMuj = finder.castView(view, R.id.tv_ruboiy_muj, "field 'tvRuboiyMuj'");
    view = finder.findRequiredView(source, R.id.tv_ruboiy_maj, "field 'tvRuboiyMaj'");
    target.tvRuboiyMaj = finder.castView(view, R.id.tv_ruboiy_maj, "field 'tvRuboiyMaj'");
    view = finder.findRequiredView(source, R.id.tv_kirish, "field 'tvKirish'");
    target.tvKirish = finder.castView(view, R.id.tv_kirish, "field 'tvKirish'");
    view = finder.findRequiredView(source, R.id.img_kirish, "field 'imgKirish'");
    target.imgKirish = finder.castView(view, R.id.img_kirish, "field 'imgKirish'");
  }

  /**
   * Clears every field that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.btnSlsMuj = null;
    target.btnSlsMuz = null;
    target.btnRbyMuj = null;
    target.btnRbyMuz = null;
    target.btnKirish = null;
    target.tvSulosiyMuj = null;
    target.tvSulosiyMaj = null;
    target.tvRuboiyMuj = null;
    target.tvRuboiyMaj = null;
    target.tvKirish = null;
    target.imgKirish = null;
  }
}
