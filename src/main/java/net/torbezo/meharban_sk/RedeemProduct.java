/*
 * Lets the signed-in shop look up a coupon number and redeem the items it lists. The search button
 * sends a GET with the typed coupon and the stored sk_id. The JSON reply fills
 * search_Product_List, which backs the recycler adapter. Tapping a row sends a second GET to mark
 * that entry used and shows the server's message in a dialog; pressing OK re-runs the search for
 * the same coupon so the list shows the new state. Both requests go through the MySingleton queue
 * and show progress dialogs that their callbacks dismiss.
 */
package net.torbezo.meharban_sk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import net.torbezo.meharban_sk.Adapter.ProductSearchListAdapter;
import net.torbezo.meharban_sk.CheckInternetConnection.InternetConnectivity;
import net.torbezo.meharban_sk.Util.ProductList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemProduct extends AppCompatActivity implements ProductSearchListAdapter.OnItemClickListener {

    @BindView(R.id.et_search)
    EditText editText;

    @BindView(R.id.redeemRecycler)
    RecyclerView redeemRecycler;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.searchbtn)
    Button searchbtn;

    @BindView(R.id.no_data_found_txt_view_id)
    TextView no_data_found_txt_view_id;

    /**
     * Reused for every search: performSearch shows it, and both search callbacks dismiss it.
     */
    private ProgressDialog dialog;
    private GetApiParameter apiParameter;

    /**
     * The adapter holds this same list, so clearing or refilling it changes the rows once the
     * adapter is notified; onItemClick indexes into it by position.
     */
    private ArrayList<ProductList> search_Product_List;
    ProductSearchListAdapter searchListAdapter;
    SharedPreferences loginPref;
    SharedPreferences.Editor loginPrefsEditor;
    /**
     * Read once in onCreate, and an empty string when no login is saved, in which case both
     * requests send an empty sk_id.
     */
    String sk_id ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_product);
        ButterKnife.bind(this);

        apiParameter = new GetApiParameter();
        search_Product_List = new ArrayList<>();

        // Must run after ButterKnife.bind, because it sets the layout manager on the bound
        // redeemRecycler.
        initiateViews();

        loginPref = getApplicationContext().getSharedPreferences("loginPref", MODE_PRIVATE);
        loginPrefsEditor = loginPref.edit();
        sk_id = loginPref.getString("sk_id","");

        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                performSearch();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initiateViews() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Searching a products....");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        redeemRecycler.setLayoutManager(layoutManager);
    }

    private void searchCoupon(final String search_item) {



        // Only the coupon text is URL-encoded, so a search for "AB 12" is sent as "AB%2012"; sk_id
        // is appended exactly as stored.
        String searchUrl = apiParameter.getLaravelApiURL()+"api/v1/get_coupons_detail?coupon_no=" +Uri.encode(search_item)+ "&sk_id="+sk_id;
        Log.e("@SEARCH_URL@", searchUrl);

        StringRequest searchDataRequest = new StringRequest(Request.Method.GET, searchUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("@@SEARCH Data@@", response.toString());
                // Cleared before parsing, so a failed or empty reply leaves no rows from the
                // earlier search once the adapter is notified at the end.
                search_Product_List.clear();
                if (response.length() > 0){

                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        String responseStatus = jsonObject.getString("response");

                        // The status is the string "true" or "false", compared without regard to
                        // case; any other value leaves only the cleared list.
                        if (responseStatus.equalsIgnoreCase("true")){
                            no_data_found_txt_view_id.setVisibility(View.GONE);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // With an empty data array the adapter is not replaced, so the
                            // previous adapter shows the now-empty list after the notify below.
                            if (jsonArray.length() > 0){

                                for (int i = 0; i < jsonArray.length(); i++){
                                    JSONObject json_obj = jsonArray.getJSONObject(i);
                                    String id = json_obj.getString("id");
                                    String coupen = json_obj.getString("coupen");
                                    String item_id = json_obj.getString("fk_item_id");
                                    String item_name = json_obj.getString("item_name");
                                    String qty = json_obj.getString("qty");
                                    String status = json_obj.getString("status");
                                    String fk_sk_id = json_obj.getString("fk_sk_id");

                                    search_Product_List.add(new ProductList(item_id,status,fk_sk_id, coupen, item_name,id, qty,search_item));
                                }

                                // Each successful search builds a new adapter, so the click
                                // listener must be attached again to the new instance.
                                searchListAdapter = new ProductSearchListAdapter(RedeemProduct.this, search_Product_List);
                                redeemRecycler.setAdapter(searchListAdapter);
                                searchListAdapter.setOnItemClickListener(RedeemProduct.this);
                                searchListAdapter.notifyDataSetChanged();
                                hideKeyBoard();
                            }
                        }
                        else if (responseStatus.equalsIgnoreCase("false")){
                            hideKeyBoard();
                            // Throws if the reply has no data key, which sends control to the
                            // catch instead of showing the used-coupon text.
                            jsonObject.getString("data");
                            no_data_found_txt_view_id.setVisibility(View.VISIBLE);
                            no_data_found_txt_view_id.setText(getResources().getString(R.string.str_used));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(RedeemProduct.this, getResources().getString(R.string.str_server_res), Toast.LENGTH_SHORT).show();
                    }

                }
                // Runs for every reply, including an empty body, so the cleared list reaches the
                // screen whenever an adapter exists.
                if (searchListAdapter != null) searchListAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // The connectivity check picks the toast: while connected the failure is blamed on
                // the server, otherwise on the connection.
                if (InternetConnectivity.isNetworkConnected(RedeemProduct.this)){
                    error.printStackTrace();
                    Toast.makeText(RedeemProduct.this, getResources().getString(R.string.str_server_res), Toast.LENGTH_SHORT).show();

                }
                else {
                    Toast.makeText(RedeemProduct.this,getResources().getString(R.string.str_connection), Toast.LENGTH_SHORT).show();
                }

            }
        });

        MySingleton.getInstance(RedeemProduct.this).addToRequestQueue(searchDataRequest);

    }

    private void performSearch() {

        // Refuses only empty input; text made only of spaces is still sent.
        if (editText.getText().length() == 0){
            Toast.makeText(RedeemProduct.this, "Enter some value for search", Toast.LENGTH_SHORT).show();

        }
        else {
            dialog.show();
            searchCoupon(editText.getText().toString());
        }
    }

    /**
     * Does nothing when no view has focus, because hiding the keyboard needs that view's window
     * token.
     */
    public void hideKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position comes from an adapter built on this same list, so it points at the row that
        // was tapped.
        ProductList searchData = search_Product_List.get(position);
        // Sends the row's id to be marked used, and keeps the coupon text that found it for the
        // refresh after the dialog closes.
        useCoupon(searchData.getId(),searchData.getSearch_item_code());


    }

    private void useCoupon(String id,String search_item_code){
        // A new dialog is made for each call and cannot be cancelled, which blocks further taps
        // until the request ends.
        final ProgressDialog progressD = new ProgressDialog(this);
        progressD.setMessage("Please wait...");
        progressD.setCancelable(false);
        progressD.show();

        // Unlike the search URL, id and sk_id are concatenated here without encoding.
        String use_coupon_url = apiParameter.getLaravelApiURL()+"api/v1/use_coupon?id="+id+ "&sk_id="+sk_id;
        Log.e("@@USE_COUPON_URL@@",use_coupon_url);

        StringRequest used_Coupon_request = new StringRequest(Request.Method.GET, use_coupon_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("@@USE_COUPON Response@@", response.toString());
                progressD.dismiss();
                // For both "true" and "false" the data string is shown to the user; an empty reply
                // only closes the progress dialog.
                if (response.length() > 0){

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String responseStatus = jsonObject.getString("response");
                        if (responseStatus.equalsIgnoreCase("true")){
                            String message = jsonObject.getString("data");
                            NotifyUser(message,search_item_code);
                        }
                        else if (responseStatus.equalsIgnoreCase("false")){
                            String message = jsonObject.getString("data");
                            NotifyUser(message,search_item_code);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(RedeemProduct.this, "server error", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (InternetConnectivity.isNetworkConnected(RedeemProduct.this)){
                    error.printStackTrace();
                    progressD.dismiss();
                    Toast.makeText(RedeemProduct.this, "server error", Toast.LENGTH_SHORT).show();

                }
                else {
                    progressD.dismiss();
                    Toast.makeText(RedeemProduct.this,"check your internet connection and try again", Toast.LENGTH_SHORT).show();
                }

            }
        });

        MySingleton.getInstance(RedeemProduct.this).addToRequestQueue(used_Coupon_request);

    }

    /**
     * The dialog cannot be cancelled, so only OK closes it; code is the coupon text from the
     * original search.
     */
    private void NotifyUser(String data,String code) {
        // display alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.str_cou_detail))
                .setCancelable(false)
                .setMessage(data)
                .setPositiveButton(getString(R.string.str_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // refresh the search results for the same coupon
                        if (!code.equals("") ){
                            // Calls searchCoupon directly instead of performSearch, so no progress
                            // dialog is shown during the refresh.
                            searchCoupon(code);
                        }

                    }
                }).show();
    }

}
