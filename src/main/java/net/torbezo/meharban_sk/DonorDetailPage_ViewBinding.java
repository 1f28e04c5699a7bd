/*
 * Fills DonorDetailPage's four bound view fields by looking up each id in a source view, which is
 * the activity's decor view when only the activity is given, and clears them again on unbind. Each
 * lookup is a required one that reports the quoted field name if the view is missing or has
 * another type. unbind may run only once: it nulls target, so a second call throws.
 */
package net.torbezo.meharban_sk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DonorDetailPage_ViewBinding implements Unbinder {
  private DonorDetailPage target;

  public DonorDetailPage_ViewBinding(DonorDetailPage target) {
    this(target, target.getWindow().getDecorView());
  }

  public DonorDetailPage_ViewBinding(DonorDetailPage target, View source) {
    this.target = target;

    target.donor_product_recycler = Utils.findRequiredViewAsType(source, R.id.donor_unique_detail_recycler, "field 'donor_product_recycler'", RecyclerView.class);
    target.no_data_found_txt_view_id = Utils.findRequiredViewAsType(source, R.id.no_data_found_txt_view_id, "field 'no_data_found_txt_view_id'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    DonorDetailPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.donor_product_recycler = null;
    target.no_data_found_txt_view_id = null;
    target.mSwipeRefreshLayout = null;
    target.back = null;
  }
}
