/*
 * Lists the items and quantities recorded for one donor at the logged-in shopkeeper, and lets the
 * user add a quantity to any of them. onCreate reads the shopkeeper id that Login saved in the
 * loginPref preferences and the donor id from the launching intent. initiateViews sets up a
 * swipe-to-refresh list whose first load is posted to run after onCreate. get_donor_item_list
 * fetches a JSON array and rebuilds productLists and the adapter, and the refresh gesture calls it
 * again. Tapping a row opens a quantity dialog; after a successful request, an alert's OK button
 * reloads the list.
 */
package net.torbezo.meharban_sk;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import net.torbezo.meharban_sk.Adapter.ProductListAdapter;
import net.torbezo.meharban_sk.CheckInternetConnection.InternetConnectivity;
import net.torbezo.meharban_sk.Util.ProductList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the swipe layout's refresh listener and the adapter's row-click callback, and
 * registers this instance as both.
 */
public class DonorDetailPage extends AppCompatActivity implements  SwipeRefreshLayout.OnRefreshListener,ProductListAdapter.OnItemClickListener{

    @BindView(R.id.donor_unique_detail_recycler)
    RecyclerView donor_product_recycler;

    @BindView(R.id.no_data_found_txt_view_id)
    TextView no_data_found_txt_view_id;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    ProductListAdapter productListAdapter;

    /**
     * Backing list for the adapter: it is cleared and refilled on each response, and onItemClick
     * indexes it by row position.
     */
    private ArrayList<ProductList> productLists;

    @BindView(R.id.back)
    ImageView back;

    Bundle data;

    /**
     * Read from the intent extra donor_id; stays null if the activity was started without extras.
     */
    private String donor_id;
    /**
     * Shopkeeper id that Login stored as a string after a positive login reply; it is an empty
     * string if none was saved.
     */
    String sk_id;

    GetApiParameter apiParameter;
    SharedPreferences loginPref;
    SharedPreferences.Editor loginPrefsEditor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donor_detail_page);
        ButterKnife.bind(this);
        apiParameter = new GetApiParameter();
        productLists = new ArrayList<>();
        loginPref = getSharedPreferences("loginPref", MODE_PRIVATE);
        loginPrefsEditor = loginPref.edit();
        sk_id = loginPref.getString("sk_id","");
        initiateViews();

        data = getIntent().getExtras();
        if (data!=null){
            donor_id = data.getString("donor_id");
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Called by the swipe layout on a pull-down gesture; it reloads the whole list.
     */
    @Override
    public void onRefresh() {
        get_donor_item_list();
    }
    /**
     * Configures the list and swipe layout and triggers the first load; it must run after
     * ButterKnife.bind, because the binding sets mSwipeRefreshLayout.
     */
    private void initiateViews() {
        donor_product_recycler = findViewById(R.id.donor_unique_detail_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        donor_product_recycler.setLayoutManager(linearLayoutManager);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner cycles through these four colours.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // Posting defers the first load until onCreate has returned, by which time donor_id has
        // been read from the intent; calling get_donor_item_list directly here would build the URL
        // with a null donor id.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                                get_donor_item_list();
            }
        });
    }
    /**
     * Loads the item list for donor_id and sk_id and redraws the screen; every response and error
     * path turns the spinner off again, so the method may be called repeatedly.
     */
    private void get_donor_item_list(){
        mSwipeRefreshLayout.setRefreshing(true);
        // For example, donor_id 7 and sk_id 3 give the Laravel base URL followed by
        // api/v1/item_qty_list_sk?donor_id=7&shopkeeper_id=3.
        String api_url_donor = apiParameter.getLaravelApiURL() + "api/v1/item_qty_list_sk?donor_id="+donor_id+"&shopkeeper_id="+sk_id;
        Log.e("@donor_item_list@", api_url_donor);
        StringRequest request = new StringRequest(Request.Method.GET, api_url_donor, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("@@Product Data@@", response.toString());
                try {
                    // Cleared first so a refresh replaces the rows instead of appending to them;
                    // if parsing fails partway, the list keeps only the elements read before the
                    // failure.
                    productLists.clear();
                    JSONArray jsonArray = new JSONArray(response);
                    // An empty array shows the no-data message and builds no new adapter.
                    if (jsonArray.length()>0){
                        no_data_found_txt_view_id.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element must have id, item_name and qty keys; a missing key throws
                        // JSONException, which is caught below and shown as the server message
                        // toast.
                        JSONObject object = jsonArray.getJSONObject(i);
                        String item_id = object.getString("id");
                        String item_name = object.getString("item_name");
                        String item_qty = object.getString("qty");

                        // The constructor takes name first, then id, then quantity, which is not
                        // the order the keys are read in.
                        productLists.add(new ProductList(item_name,item_id,item_qty));
                    }
                        // A fresh adapter is made on each non-empty load, so the click listener
                        // has to be attached to it again each time.
                        productListAdapter = new ProductListAdapter(DonorDetailPage.this, productLists);
                    donor_product_recycler.setAdapter(productListAdapter);
                    productListAdapter.setOnItemClickListener(DonorDetailPage.this);
                    productListAdapter.notifyDataSetChanged();
                    }else {
                        no_data_found_txt_view_id.setVisibility(View.VISIBLE);
                        no_data_found_txt_view_id.setText(getResources().getString(R.string.str_no_data_txt));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(DonorDetailPage.this, getResources().getString(R.string.str_server_res), Toast.LENGTH_SHORT).show();
                }
                // Also redraws an adapter left from an earlier load when this response was empty
                // or failed to parse.
                if (productListAdapter != null) productListAdapter.notifyDataSetChanged();

                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The connectivity check only picks the message: a connected device gets the
                // server-response text and an offline one gets the connection text.
                if (InternetConnectivity.isNetworkConnected(DonorDetailPage.this)) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    error.printStackTrace();
                    Toast.makeText(DonorDetailPage.this, getResources().getString(R.string.str_server_res), Toast.LENGTH_SHORT).show();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(DonorDetailPage.this, getResources().getString(R.string.str_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        MySingleton.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes productLists directly, so this relies on the adapter showing rows
        // in list order; the row's id becomes fk_item_id in the quantity request.
        showAddQuantityDialog(productLists.get(position).getId());
    }
    /**
     * Shows a title-less dialog for entering a quantity and, on OK, sends it for this item, donor
     * and shopkeeper; the progress dialog cannot be cancelled, so the user waits for the reply.
     */
    private void showAddQuantityDialog(final String id) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");


        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.addquantity);

        Button yesBtn = dialog.findViewById(R.id.btn_ok);
        Button noBtn = dialog.findViewById(R.id.btn_cancel);

        final EditText quantity = dialog.findViewById(R.id.editpass);


        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is checked in two steps: empty text gets its own toast, then anything that
                // is not a positive int is rejected below.
                if (quantity.getText().length() == 0) {
                    Toast.makeText(DonorDetailPage.this, "Quantity not empty", Toast.LENGTH_SHORT).show();
                }else {
                    int quantity_value;
                    try {
                        quantity_value = Integer.parseInt(quantity.getText().toString());
                    } catch (NumberFormatException e) {
                        quantity_value = 0;
                    }
                    if (quantity_value>0){
                        progressDialog.show();
                        // The typed text is appended, not the parsed value, so 007 passes the
                        // check as 7 but is sent as 007; the default API URL ends in a question
                        // mark, so this string starts the query.
                        String quantity_url = apiParameter.getApiUrl() + "add_item_qty=1&fk_donor_id=" + donor_id + "&fk_item_id=" + id + "&fk_shop_keeper_id=" + sk_id + "&qty=" + quantity.getText().toString();
                        Log.e("@@QUANTITY_URL@@", quantity_url);
                        StringRequest quantityRequest = new StringRequest(Request.Method.GET, quantity_url, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.e("@@QUANTITY Response@@", response.toString());
                                int res;
                                try {
                                    // The server replies with a plain number: any positive value
                                    // counts as success, while 0, a negative number or non-numeric
                                    // text shows the retry toast.
                                    res = Integer.parseInt(response);
                                } catch (NumberFormatException e) {
                                    res = 0;
                                }
                                if (res > 0) {

                                    progressDialog.dismiss();
                                    // Both dialogs close on every outcome, so retrying means
                                    // tapping the row again.
                                    dialog.dismiss();
                                    NotifyUser();

                                } else {
                                    progressDialog.dismiss();
                                    dialog.dismiss();
                                    Toast.makeText(DonorDetailPage.this, "something went wrong try again", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // As in the list load, connectivity only selects which toast is
                                // shown, and both dialogs close either way.
                                if (InternetConnectivity.isNetworkConnected(DonorDetailPage.this)) {
                                    error.printStackTrace();
                                    dialog.dismiss();
                                    progressDialog.dismiss();
                                    Toast.makeText(DonorDetailPage.this, "Server error", Toast.LENGTH_SHORT).show();
                                } else {
                                    dialog.dismiss();
                                    progressDialog.dismiss();
                                    Toast.makeText(DonorDetailPage.this, "check your internet connection and try again", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        MySingleton.getInstance(DonorDetailPage.this).addToRequestQueue(quantityRequest);
                    }else {
                        Toast.makeText(DonorDetailPage.this, "Value must be greater then 0", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

        // Cancel closes the dialog without sending anything.
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Confirms the saved quantity in a dialog that can only be left through OK; its handler
     * reloads the list so the new quantity shows.
     */
    private void NotifyUser() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.str_qty_detail))
                .setCancelable(false)
                .setMessage(getResources().getString(R.string.str_qty_detail_success))
                .setPositiveButton(getResources().getString(R.string.str_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        get_donor_item_list();
                    }
                })
                .show();
    }
}
