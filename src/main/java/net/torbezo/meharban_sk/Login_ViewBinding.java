/*
 * Binds the Login screen's views to the Login activity's fields, sends clicks on both buttons to
 * its submit method, and undoes all of it on unbind. The constructor looks up each required view
 * in the source hierarchy, failing if an id is absent or the view has the wrong type. It keeps the
 * two button views so unbind can detach their listeners. unbind may run once per instance; a
 * second call throws.
 */
package net.torbezo.meharban_sk;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Login_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and that null is also the marker that the bindings are already cleared.
   */
  private Login target;

  /**
   * Kept only so unbind can remove this button's click listener.
   */
  private View loginBtnView;

  private View createBtnView;

  public Login_ViewBinding(Login target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    View view;
    target.username = Utils.findRequiredViewAsType(source, R.id.loginEmails, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.loginPasswords, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'submit'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one double tap does not run
    // submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.createBtn, "field 'createBtn' and method 'submit'");
    target.createBtn = Utils.castView(view, R.id.createBtn, "field 'createBtn'", Button.class);
    createBtnView = view;
    // Both buttons call the same submit, so submit must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    target.eye = Utils.findRequiredViewAsType(source, R.id.eye_text, "field 'eye'", TextView.class);
    target.eye1 = Utils.findRequiredViewAsType(source, R.id.eye_text1, "field 'eye1'", TextView.class);
  }

  @Override
  public void unbind() {
    Login target = this.target;
    // Makes a second unbind fail at once instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.password = null;
    target.loginBtn = null;
    target.createBtn = null;
    target.eye = null;
    target.eye1 = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    createBtnView.setOnClickListener(null);
    createBtnView = null;
  }
}
