/*
 * Builds the add tab: a search field, a button, and a list whose one donor list is shared with its
 * adapter. Tapping the button checks the field. If the field holds text, it sends a name search
 * through DonorsListFragment.loadDonors, which refills that same list in place and tells the
 * adapter, so each search's results replace the earlier ones.
 */
package net.torbezo.meharban_sk.Fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.torbezo.meharban_sk.Adapter.SearchDonorAdapter;
import net.torbezo.meharban_sk.GetApiParameter;
import net.torbezo.meharban_sk.R;
import net.torbezo.meharban_sk.Util.DonorList;

/**
 * The add tab: searches donors by name; each row's add button links that donor to the shopkeeper.
 */
public class AddDonorFragment extends Fragment {

    EditText editText;
    Button searchbtn;
    RecyclerView searchRecycler;
    SearchDonorAdapter searchDonorAdapter;
    /**
     * DonorsListFragment.loadDonors fills this list, and the adapter holds the same list object.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<DonorList> donorLists;
    GetApiParameter apiParameter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_donor, container, false);
        apiParameter = new GetApiParameter();
        donorLists = new ArrayList<>();
        editText = view.findViewById(R.id.et_search);
        searchbtn = view.findViewById(R.id.searchbtn);
        searchRecycler = view.findViewById(R.id.donor_search_recycler);
        searchRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchDonorAdapter = new SearchDonorAdapter(getActivity(), donorLists);
        searchRecycler.setAdapter(searchDonorAdapter);

        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });
        return view;
    }

    private void performSearch() {
        // An empty field gives a toast and sends no request. A field of only spaces has a length
        // above 0, so it is still sent.
        if (editText.getText().length() == 0) {
            Toast.makeText(getActivity(), "Enter some value for search", Toast.LENGTH_SHORT).show();
        } else {
            // Uri.encode escapes the typed name so that spaces or & stay inside donor_name; for
            // example, "Sara K" goes as donor_name=Sara%20K. The query is appended straight to
            // getApiUrl(), so that value must end where a query can begin.
            String searchUrl = apiParameter.getApiUrl() + "search_donor=1&donor_name=" + Uri.encode(editText.getText().toString());
            DonorsListFragment.loadDonors(getActivity(), searchUrl, donorLists, searchDonorAdapter);
        }
    }
}
