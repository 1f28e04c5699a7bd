/*
 * Hosts the main screen, a frame that shows one fragment at a time and is switched by three icons.
 * onCreate shows the donor list first, then initViews wires the icons. Each tap replaces the
 * fragment in R.id.frame_container with a new instance. The home and about taps also swap the two
 * icons' images to mark which one is selected.
 */
package net.torbezo.meharban_sk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.torbezo.meharban_sk.Fragments.AddDonorFragment;
import net.torbezo.meharban_sk.Fragments.DonorsListFragment;
import net.torbezo.meharban_sk.Fragments.UseCouponFragment;

public class MainActivity extends AppCompatActivity {
    boolean doubleBackToExitPressedOnce = false;
    public ImageView ivBack;
    public TextView tvToolbarTitle;
    Toolbar toolbar;
    ImageView ivAdd, ivAbout, ivHome;
    SharedPreferences loginPref;
    SharedPreferences.Editor loginPrefsEditor;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs before initViews, so on first launch the home icon keeps the layout's image; only
        // loadHome sets the selected home image.
        loadFragment(new DonorsListFragment());

        initViews();


    }

    /**
     * Each call replaces the current fragment and does not add it to the back stack, so pressing
     * back leaves the activity instead of returning to the previous fragment.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_container, fragment);
            transaction.commit();
        }
    }

    public void initViews() {
        loginPref = getSharedPreferences("loginPref", MODE_PRIVATE);
        loginPrefsEditor = loginPref.edit();
        ivAdd = findViewById(R.id.iv_add);
        ivHome = findViewById(R.id.iv_home);
        ivAbout = findViewById(R.id.iv_about);
        // Opens the add-donor form and leaves both icon images as they are.
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    loadFragment(new AddDonorFragment());
            }
        });

        ivAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks about as selected and home as unselected, the reverse of loadHome.
                loadFragment(new UseCouponFragment());
        ivHome.setImageResource(R.drawable.icn_home);
        ivAbout.setImageResource(R.drawable.nwmore_selected);

            }
        });
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHome();
            }
        });



    }

    /**
     * Returns to a freshly built donor list and restores home as the selected icon.
     */
    public void loadHome(){
        loadFragment(new DonorsListFragment());
        ivHome.setImageResource(R.drawable.icnw_home_selected);
        ivAbout.setImageResource(R.drawable.more);
    }
}
