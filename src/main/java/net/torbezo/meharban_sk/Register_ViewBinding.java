/*
 * Connects the Register screen's fields to the views in its layout and routes clicks on the
 * sign-up and login buttons to the screen's click method. The one-argument constructor uses the
 * window's decor view as the root to search. unbind reverses the work: it clears the screen's view
 * fields and detaches both click listeners. It may be called only once.
 */
package net.torbezo.meharban_sk;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Register_ViewBinding implements Unbinder {
  private Register target;

  private View signUpBtnView;

  private View loginTxtView;

  @UiThread
  public Register_ViewBinding(Register target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Register_ViewBinding(final Register target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and its
    // message names the field.
    target.u_name = Utils.findRequiredViewAsType(source, R.id.u_name, "field 'u_name'", EditText.class);
    target.u_pass = Utils.findRequiredViewAsType(source, R.id.u_pass, "field 'u_pass'", EditText.class);
    target.u_phone_no = Utils.findRequiredViewAsType(source, R.id.u_phone_no, "field 'u_phone_no'", EditText.class);
    target.u_address = Utils.findRequiredViewAsType(source, R.id.u_address, "field 'u_address'", EditText.class);
    target.u_shop_name = Utils.findRequiredViewAsType(source, R.id.u_shop_name, "field 'u_shop_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sign_up_btn, "field 'sign_up_btn' and method 'click'");
    target.sign_up_btn = Utils.castView(view, R.id.sign_up_btn, "field 'sign_up_btn'", Button.class);
    signUpBtnView = view;
    // Butterknife's debouncing listener drops clicks that arrive before the first one is handled,
    // so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same click method, which gets the pressed view so it can tell them
        // apart.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.LoginBtn, "field 'loginTxt' and method 'click'");
    target.loginTxt = Utils.castView(view, R.id.LoginBtn, "field 'loginTxt'", Button.class);
    loginTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Register target = this.target;
    // The first call sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.u_name = null;
    target.u_pass = null;
    target.u_phone_no = null;
    target.u_address = null;
    target.u_shop_name = null;
    target.sign_up_btn = null;
    target.loginTxt = null;

    // Removing the listeners drops their references to the screen, so the views no longer hold it.
    signUpBtnView.setOnClickListener(null);
    signUpBtnView = null;
    loginTxtView.setOnClickListener(null);
    loginTxtView = null;
  }
}
