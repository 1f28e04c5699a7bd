/*
 * Shows donor search results, each with a button that links that donor to the signed-in shopkeeper
 * on the server. The shopkeeper id is read from the "loginPref" preferences when the adapter is
 * built. Pressing a row's add button passes that row's donor id to addDonorToServer. That method
 * shows a blocking progress dialog and sends a GET through the app's shared Volley queue. When the
 * reply arrives it closes the dialog and shows an error or success alert, and on a network failure
 * it shows a toast whose wording depends on whether the device is online.
 */
package net.torbezo.meharban_sk.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import net.torbezo.meharban_sk.CheckInternetConnection.InternetConnectivity;
import net.torbezo.meharban_sk.GetApiParameter;
import net.torbezo.meharban_sk.MySingleton;
import net.torbezo.meharban_sk.R;
import net.torbezo.meharban_sk.Util.DonorList;

public class SearchDonorAdapter extends RecyclerView.Adapter<SearchDonorAdapter.MyViewHolder>{
    private Context mContext;
    private OnItemClickListener mListener;
    private ArrayList<DonorList> donorLists;
    GetApiParameter apiParameter;
    String sk_id;
    SharedPreferences loginPref;
    SharedPreferences.Editor loginPrefsEditor;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    public SearchDonorAdapter(Context context, ArrayList<DonorList> tList) {
        mContext = context;
        donorLists = tList;
        apiParameter=new GetApiParameter();
        loginPref = mContext.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPref.edit();
        // If no id is stored, requests go out with an empty fk_shopkeeper_id value.
        sk_id = loginPref.getString("sk_id", "");
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout allViewClickableLayout;
        private TextView donors_name,s_date,e_data;
        private Button addDonor;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            donors_name =  itemView.findViewById(R.id.donor_name);
            addDonor = itemView.findViewById(R.id.addDonor);


        }
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.search_donor_design, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            DonorList donorList = donorLists.get(position);
        holder.donors_name.setText("" + donorList.getName());
        // The listener is replaced on every bind, and the click uses the position captured here to
        // pick the donor.
        holder.addDonor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DonorList dl = donorLists.get(position);
                addDonorToServer(dl.getId());
            }
        });

        }
    @Override
    public int getItemCount() {
        return donorLists.size();
    }

    /**
     * The query is built by appending to the GetApiParameter base URL, so that base must end where
     * a parameter can begin; donor "7" and shopkeeper "3" give base +
     * "add_donor_sk=1&fk_donor_id=7&fk_shopkeeper_id=3".
     */
    private void addDonorToServer(String dID) {
        final ProgressDialog progressDialog=new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait...");
        // Non-cancelable, so the user cannot dismiss it and press again mid-request; each response
        // and error path must dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        String url = apiParameter.getApiUrl()+"add_donor_sk=1&fk_donor_id="+dID+"&fk_shopkeeper_id="+sk_id;
        Log.e("@@ADD_DONOR_URL@@",url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.e("@@ADD_DONOR Response@@", response.toString());
                        // The reply is plain text: "0" means failure, any other non-empty text
                        // means success, and an empty body closes the dialog with no message.
                        if (!response.equals("")) {
                            if (response.equals("0")){
                                NotifyUserError();
                            } else {
                                NotifyUserSuccess();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are told apart by the connectivity at the moment of the error:
                        // online means a server error toast, offline asks the user to check the
                        // connection.
                        if (InternetConnectivity.isNetworkConnected(mContext)) {
                            error.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(mContext, "Server error", Toast.LENGTH_SHORT).show();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(mContext, "check your internet connection and try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // Volley delivers both callbacks on the main thread, which is what lets them touch the
        // dialog and show toasts.
        MySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }



    /**
     * Non-cancelable alert built from string resources; its OK handler is empty, so pressing it
     * only closes the dialog.
     */
    private void NotifyUserError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.str_donor_error))
                .setCancelable(false)
                .setMessage(mContext.getResources().getString(R.string.str_donor_msg))
                .setPositiveButton(mContext.getResources().getString(R.string.str_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .show();
    }
    /**
     * Success alert; unlike the error alert, its button label is the literal "OK" rather than a
     * string resource.
     */
    private void NotifyUserSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.str_d_detail))
                .setCancelable(false)
                .setMessage(mContext.getResources().getString(R.string.str_added))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .show();
    }

}
