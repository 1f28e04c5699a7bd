/*
 * Shows products offered for redemption, each row with its name, its quantity and a use-coupon
 * button whose taps reach the caller as a row position. The constructor keeps the list, creates an
 * API parameter helper and reads the signed-in shopkeeper id from the "loginPref" preferences. The
 * id defaults to an empty string. Holders look up their views and wire the button once. Binding
 * only sets text. The caller decides what a redemption does by registering an OnItemClickListener;
 * without one, taps do nothing.
 */
package net.torbezo.meharban_sk.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.torbezo.meharban_sk.GetApiParameter;
import net.torbezo.meharban_sk.R;
import net.torbezo.meharban_sk.Util.ProductList;

public class ProductSearchListAdapter extends RecyclerView.Adapter<ProductSearchListAdapter.MyViewHolder> {
    private Context mContext;
    GetApiParameter apiParameter;
    String sk_id;
    SharedPreferences loginPref;
    SharedPreferences.Editor loginPrefsEditor;
    private ArrayList<ProductList> productLists;
    private OnItemClickListener mListener;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    public ProductSearchListAdapter(Context context, ArrayList<ProductList> tList) {
        mContext = context;
        productLists = tList;
        apiParameter=new GetApiParameter();
        loginPref = mContext.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPref.edit();
        // Read once when the adapter is created; an empty string stands for no stored id.
        sk_id = loginPref.getString("sk_id", "");
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout allViewClickableLayout;
        private TextView s_pro_name,s_pro_qty_name,status;
        private Button useCoupon;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            s_pro_name =  itemView.findViewById(R.id.s_pro_name);
            s_pro_qty_name = itemView.findViewById(R.id.s_pro_qty_name);
            useCoupon = itemView.findViewById(R.id.useCoupon);
            // Set once per holder, so the row is identified at click time through
            // getAdapterPosition rather than a position captured during binding.
            useCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        // Rows that are being removed or not yet laid out report NO_POSITION and
                        // are skipped, so the listener never receives -1.
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });

        }
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.products_redeem_design, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ProductList productList = productLists.get(position);
        holder.s_pro_name.setText(productList.getItemName());
        // Quantity text comes straight from the item, with no formatting.
        holder.s_pro_qty_name.setText(productList.getQty());
        }
    @Override
    public int getItemCount() {
        return productLists.size();
    }

}
