/*
 * Binds HomePage's two language rows from a source view, by default the activity's decor view, and
 * routes their clicks to clickMe through debouncing listeners. This object also keeps the views in
 * its own fields, so unbind can detach the listeners after nulling the target's fields. A second
 * unbind throws because target is already null.
 */
package net.torbezo.meharban_sk;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomePage_ViewBinding implements Unbinder {
  private HomePage target;

  private View engLangView;

  private View urduLangView;

  public HomePage_ViewBinding(HomePage target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomePage_ViewBinding(final HomePage target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing view reports where it was
    // needed.
    view = Utils.findRequiredView(source, R.id.eng_lang, "field 'eng_lang' and method 'clickMe'");
    target.eng_lang = Utils.castView(view, R.id.eng_lang, "field 'eng_lang'", RelativeLayout.class);
    engLangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMe(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.urdu_lang, "field 'urdu_lang' and method 'clickMe'");
    target.urdu_lang = Utils.castView(view, R.id.urdu_lang, "field 'urdu_lang'", RelativeLayout.class);
    urduLangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMe(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomePage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eng_lang = null;
    target.urdu_lang = null;

    engLangView.setOnClickListener(null);
    engLangView = null;
    urduLangView.setOnClickListener(null);
    urduLangView = null;
  }
}
