/*
 * Builds the home tab, which lists the donors linked to the shopkeeper id that login stored. It
 * also holds the loader that both this tab and the add tab use. onCreateView reads sk_id, wires a
 * list to its adapter, and requests that shopkeeper's donors. Volley delivers the answer later on
 * the main thread, and the answer refills the list in place. loadDonors is static and takes the
 * list and adapter it fills, so each screen passes its own pair.
 */
package net.torbezo.meharban_sk.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import net.torbezo.meharban_sk.Adapter.DonorsListAdapter;
import net.torbezo.meharban_sk.CheckInternetConnection.InternetConnectivity;
import net.torbezo.meharban_sk.GetApiParameter;
import net.torbezo.meharban_sk.MySingleton;
import net.torbezo.meharban_sk.R;
import net.torbezo.meharban_sk.Util.DonorList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home tab: the donors linked to the logged-in shopkeeper.
 */
public class DonorsListFragment extends Fragment {

    RecyclerView donorsRecycler;
    DonorsListAdapter donorsListAdapter;
    private ArrayList<DonorList> donorLists;
    GetApiParameter apiParameter;
    /**
     * Read from loginPref when the view is made. It is the empty string when nothing is stored,
     * and it is still sent, as shopkeeper_id= with no value.
     */
    String sk_id;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_donors_list, container, false);
        apiParameter = new GetApiParameter();
        sk_id = getActivity().getSharedPreferences("loginPref", Context.MODE_PRIVATE).getString("sk_id", "");
        donorLists = new ArrayList<>();
        donorsRecycler = view.findViewById(R.id.donors_recycler);
        donorsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        donorsListAdapter = new DonorsListAdapter(getActivity(), donorLists);
        donorsRecycler.setAdapter(donorsListAdapter);
        // With sk_id "3" and a base ending in "/", the request goes to
        // api/v1/donor_list_sk?shopkeeper_id=3, the same path JobsTest reads back from the stub.
        loadDonors(getActivity(), apiParameter.getLaravelApiURL() + "api/v1/donor_list_sk?shopkeeper_id=" + sk_id, donorLists, donorsListAdapter);
        return view;
    }

    /**
     * Fills the list with the donors, [{id, name}], that the url answers, and shows them.
     */
    static void loadDonors(final Context mContext, String url, final ArrayList<DonorList> donorLists, final RecyclerView.Adapter<?> adapter) {
        Log.e("@donor_list@", url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("@@Donor Data@@", response);
                try {
                    // The list is cleared before parsing, so a new answer replaces the old rows. A
                    // body that is not a JSON array leaves the list empty. A bad entry partway
                    // keeps only the rows read before it.
                    donorLists.clear();
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Each object needs both id and name. getString turns a numeric id into
                        // text, and a missing key throws JSONException, which ends the loop at
                        // that entry.
                        donorLists.add(new DonorList(object.getString("id"), object.getString("name")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the catch as well, so the view is told of the change even when
                // the answer could not be read.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The network is checked only after the request has failed. If connected, the
                // server did not answer properly, so str_server_res is shown; with no active
                // network, str_connection is shown instead. ErrorPathsTest drives both branches.
                if (InternetConnectivity.isNetworkConnected(mContext)) {
                    error.printStackTrace();
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.str_server_res), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.str_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The shared queue is made from the application context on first use. The listeners above
        // still hold mContext until the answer or error arrives.
        MySingleton.getInstance(mContext).addToRequestQueue(request);
    }
}
