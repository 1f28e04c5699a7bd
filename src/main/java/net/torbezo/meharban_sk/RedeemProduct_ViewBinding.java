/*
 * Fills RedeemProduct's five annotated view fields from the layout and clears them again on
 * unbind. Each lookup is required, so a missing id or a view of the wrong type fails at bind time
 * rather than leaving a null field. No listeners are attached here; the activity sets its own
 * click listeners after binding. unbind may run only once, and the target reference serves as the
 * flag.
 */
package net.torbezo.meharban_sk;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RedeemProduct_ViewBinding implements Unbinder {
  private RedeemProduct target;

  public RedeemProduct_ViewBinding(RedeemProduct target) {
    // The decor view is the search root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public RedeemProduct_ViewBinding(RedeemProduct target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
    target.redeemRecycler = Utils.findRequiredViewAsType(source, R.id.redeemRecycler, "field 'redeemRecycler'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.searchbtn = Utils.findRequiredViewAsType(source, R.id.searchbtn, "field 'searchbtn'", Button.class);
    target.no_data_found_txt_view_id = Utils.findRequiredViewAsType(source, R.id.no_data_found_txt_view_id, "field 'no_data_found_txt_view_id'", TextView.class);
  }

  @Override
  public void unbind() {
    RedeemProduct target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.redeemRecycler = null;
    target.back = null;
    target.searchbtn = null;
    target.no_data_found_txt_view_id = null;
  }
}
