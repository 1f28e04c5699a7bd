/*
 * First screen, where the user picks the app language, English or Urdu. When the setLanguage
 * preferences already hold a language code, onCreate applies it as the default locale and
 * resources configuration and moves straight on to Login. Otherwise the screen waits for a tap,
 * and setLocal applies the choice, stores it and continues the same way. Each path finishes this
 * activity, so pressing back from Login does not return here.
 */
package net.torbezo.meharban_sk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Locale;

public class HomePage extends AppCompatActivity {

    @BindView(R.id.eng_lang)
    RelativeLayout eng_lang;
    @BindView(R.id.urdu_lang)
    RelativeLayout urdu_lang;

    SharedPreferences language_pref;
    SharedPreferences.Editor lang_editor;
    private String saveLanguage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        ButterKnife.bind(this);
        language_pref = getSharedPreferences("setLanguage", MODE_PRIVATE);
        lang_editor = language_pref.edit();
        // An empty string, the default, means no language has been chosen yet; Login reads this
        // same key to adjust its layout for en.
        saveLanguage = language_pref.getString("lang_save", "");

        if (!saveLanguage.equals("")) {
            Locale locale = new Locale(saveLanguage);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            startActivity(new Intent(HomePage.this, Login.class));
            finish();
        }

    }

    /**
     * Both rows share one handler, and the view id decides which code, en or ur, is passed to
     * setLocal.
     */
    @OnClick({R.id.eng_lang, R.id.urdu_lang})
    public void clickMe(View view) {
        switch (view.getId()) {
            case R.id.eng_lang:
                setLocal("en");
                break;
            case R.id.urdu_lang:
                setLocal("ur");
                break;
        }
    }

    private void setLocal(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // Login already sees the new code when it starts.
        SharedPreferences.Editor lang_editor = getSharedPreferences("setLanguage", MODE_PRIVATE).edit();
        lang_editor.putString("lang_save", lang);
        lang_editor.apply();

        startActivity(new Intent(HomePage.this, Login.class));
        finish();
    }
}
