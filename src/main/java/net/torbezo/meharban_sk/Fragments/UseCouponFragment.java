/*
 * Builds the coupon tab, whose only action is a button that starts the RedeemProduct activity;
 * searching and redeeming happen on that screen.
 */
package net.torbezo.meharban_sk.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import net.torbezo.meharban_sk.R;
import net.torbezo.meharban_sk.RedeemProduct;

/**
 * The coupon tab: opens RedeemProduct, where a customer's coupon is searched and redeemed.
 */
public class UseCouponFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_use_coupon, container, false);
        // The intent carries no extras, so RedeemProduct opens with an empty search. JobsTest
        // checks that this button opens it.
        view.findViewById(R.id.redeem_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RedeemProduct.class));
            }
        });
        return view;
    }
}
