/*
 * Shows a scrolling list of donor names and opens a detail screen for the row that is tapped. The
 * caller passes in a context and a list. onCreateViewHolder inflates a row, onBindViewHolder puts
 * the donor's name in it and attaches a click handler to the whole row, and getItemCount reports
 * the list size so the view knows how many rows to request. A tap starts DonorDetailPage with that
 * donor's id.
 */
package net.torbezo.meharban_sk.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.torbezo.meharban_sk.DonorDetailPage;
import net.torbezo.meharban_sk.R;
import net.torbezo.meharban_sk.Util.DonorList;

public class DonorsListAdapter extends RecyclerView.Adapter<DonorsListAdapter.MyViewHolder>{
    private Context mContext;
    private OnItemClickListener mListener;
    /**
     * This is the caller's own list object, so every bind and click reads rows from whatever it
     * holds at that moment.
     */
    private ArrayList<DonorList> donorListArrayList;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    public DonorsListAdapter(Context context, ArrayList<DonorList> tList) {
        mContext = context;
        donorListArrayList = tList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout allViewClickableLayout;
        private TextView donors_name,s_date,e_data;
        private Button actionBtn;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            donors_name =  itemView.findViewById(R.id.donor_name);


        }
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.donorlistdesign, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            DonorList donorList = donorListArrayList.get(position);
        // Joining with an empty string turns a null name into the text "null" instead of throwing.
        holder.donors_name.setText("" + donorList.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the donor up again when the row is clicked, using the position captured
                // when the row was bound.
                final DonorList ds = donorListArrayList.get(position);
                Intent donorIntent = new Intent(mContext, DonorDetailPage.class);
                // Only the id is passed, under the "donor_id" key, and the detail screen has to
                // read it with the same key.
                donorIntent.putExtra("donor_id", ds.getId());
                mContext.startActivity(donorIntent);
            }
        });

        }
    @Override
    public int getItemCount() {
        return donorListArrayList.size();
    }

}
