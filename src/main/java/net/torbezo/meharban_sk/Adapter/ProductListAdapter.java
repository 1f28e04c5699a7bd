/*
 * Lists products with their quantities and reports taps on a row's add-quantity button to the
 * caller as a row position. The constructor keeps the list, creates an API parameter helper and
 * reads the signed-in shopkeeper id from the "loginPref" preferences. The id defaults to an empty
 * string. Each holder looks up its views and wires its button once, and onBindViewHolder only
 * fills in the name and quantity text. A screen that wants button taps registers an
 * OnItemClickListener; until it does, taps are ignored.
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

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.MyViewHolder> {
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
    public ProductListAdapter(Context context, ArrayList<ProductList> tList) {
        mContext = context;
        productLists = tList;
        apiParameter=new GetApiParameter();
        loginPref = mContext.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPref.edit();
        // Read once at construction, so a login change made after the adapter is built is not seen
        // here.
        sk_id = loginPref.getString("sk_id", "");
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout allViewClickableLayout;
        private TextView product_name,p_qty,e_data;
        private Button addQtyBtn;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            product_name =  itemView.findViewById(R.id.product_name);
            p_qty =  itemView.findViewById(R.id.p_qty);
            addQtyBtn = itemView.findViewById(R.id.addQtyBtn);
            // The handler is attached once per holder rather than on every bind, so it asks for
            // the holder's current position when clicked instead of keeping a stale one.
            addQtyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        // getAdapterPosition returns NO_POSITION while a row is being removed or a
                        // layout is pending, and skipping that case keeps -1 from reaching the
                        // listener.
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
        View v = LayoutInflater.from(mContext).inflate(R.layout.donorproductlist, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ProductList productList = productLists.get(position);
        holder.product_name.setText(productList.getItemName());
        // The quantity is shown exactly as the item stores it, with no formatting.
        holder.p_qty.setText(productList.getQty());
        }
    @Override
    public int getItemCount() {
        return productLists.size();
    }

}
