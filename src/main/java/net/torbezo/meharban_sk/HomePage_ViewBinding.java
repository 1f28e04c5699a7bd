package net.torbezo.meharban_sk;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomePage_ViewBinding implements Unbinder {
  private HomePage target;

  private View view7f080071;

  private View view7f08012e;

  public HomePage_ViewBinding(HomePage target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomePage_ViewBinding(final HomePage target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.eng_lang, "field 'eng_lang' and method 'clickMe'");
    target.eng_lang = Utils.castView(view, R.id.eng_lang, "field 'eng_lang'", RelativeLayout.class);
    view7f080071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMe(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.urdu_lang, "field 'urdu_lang' and method 'clickMe'");
    target.urdu_lang = Utils.castView(view, R.id.urdu_lang, "field 'urdu_lang'", RelativeLayout.class);
    view7f08012e = view;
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

    view7f080071.setOnClickListener(null);
    view7f080071 = null;
    view7f08012e.setOnClickListener(null);
    view7f08012e = null;
  }
}
