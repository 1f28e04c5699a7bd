/*
 * Login screen for shopkeepers, skipped entirely when the loginPref preferences already hold
 * saveLogin true. Otherwise the phone and password fields are checked for emptiness, then sent as
 * POST form parameters to the API URL with login=1. A positive integer reply is taken as the
 * shopkeeper id and saved with saveLogin before MainActivity opens; DonorDetailPage later reads it
 * as sk_id. Other replies show an error. Two eye icons swap the password between hidden and
 * visible, and the English layout moves them and sets field icons.
 */
package net.torbezo.meharban_sk;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import net.torbezo.meharban_sk.CheckInternetConnection.InternetConnectivity;

public class Login extends AppCompatActivity {

    @BindView(R.id.loginEmails)
    EditText username;

    @BindView(R.id.eye_text)
    TextView eye;
    @BindView(R.id.eye_text1)
    TextView eye1;
    @BindView(R.id.loginPasswords)
    EditText password;

    @BindView(R.id.loginBtn)
    Button loginBtn;

    @BindView(R.id.createBtn)
    Button createBtn;
    private String userName,userPassword;
    ProgressDialog loadingDialog;
    GetApiParameter apiParameter;
    SharedPreferences loginPref;
    Boolean saveLogin;
    SharedPreferences.Editor loginPrefsEditor;


    SharedPreferences language_pref;
    SharedPreferences.Editor lang_editor;
    private String saveLanguage;

    String pType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        language_pref = getSharedPreferences("setLanguage", MODE_PRIVATE);
        lang_editor = language_pref.edit();
        saveLanguage = language_pref.getString("lang_save", "");
        ButterKnife.bind(this);
        apiParameter = new GetApiParameter();
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("please wait loading....");

        loginPref = getSharedPreferences("loginPref", MODE_PRIVATE);
        loginPrefsEditor = loginPref.edit();
        saveLogin = loginPref.getBoolean("saveLogin", false);
        // finish does not end onCreate, so the listener and layout setup below still run before
        // the activity closes.
        if (saveLogin) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pType = "passwordtext.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)";
                // A null transformation shows the password as plain text; the eye and eye1 icons
                // swap visibility so only the opposite action is offered.
                password.setTransformationMethod(null);
                // Moves the cursor to the end of the text after the switch; this is skipped when
                // the field is empty.
                if (password.getText().length() > 0) password.setSelection(password.getText().length());
                eye.setVisibility(View.GONE);
                eye1.setVisibility(View.VISIBLE);
            }
        });
        eye1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pType = "passwordtext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)";
                password.setTransformationMethod(new PasswordTransformationMethod());
                if (password.getText().length() > 0) password.setSelection(password.getText().length());
                eye.setVisibility(View.VISIBLE);
                eye1.setVisibility(View.GONE);
            }
        });
        // Only the en choice changes the layout: phone and lock icons go at the start of the
        // fields, and both eye icons align to the parent's right with an end margin of 22 pixels.
        // For ur, or when no language is saved, the layout file's arrangement stays.
        if (saveLanguage.equals("en")) {
            username.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone_black_24dp, 0, 0, 0);
            password.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock, 0, 0, 0);
            password.setGravity(Gravity.START);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    eye.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMarginEnd(22);
            eye.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)
                    eye1.getLayoutParams();
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams1.setMarginEnd(22);
            eye1.setLayoutParams(layoutParams1);
        }
    }

    /**
     * One handler serves both buttons; Register replaces this screen, because finish follows
     * startActivity.
     */
    @OnClick({R.id.loginBtn, R.id.createBtn})
    public void submit(View view) {
        switch (view.getId()) {
            case R.id.loginBtn:
                attemptLogin();
                break;
            case R.id.createBtn:
                startActivity(new Intent(this, Register.class));
                finish();
                break;
        }
    }
    /**
     * Fields are checked in order, so only the first empty one gets an error; the loading dialog
     * is shown only once both have text, and loginPerform dismisses it on every outcome.
     */
    private void attemptLogin() {

        if (username.length() == 0) {
            username.setError("Enter Name");
            username.setFocusable(true);
        } else if (password.length() == 0) {
            password.setError("Enter password");
            password.setFocusable(true);
        } else {
            userName = username.getText().toString();
            userPassword = password.getText().toString();
            loadingDialog.show();
            loginPerform(userName,userPassword);

        }
    }
    private void loginPerform(String sk_username , String sk_password){

        // the credentials go in the POST body, so that they stay out of URLs and their logs
        String url = apiParameter.getApiUrl()+"login=1";
        Log.e("@@LOGIN URL@@",url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("@@Login Response@@", response.toString());

                // An empty body gets a plain retry toast. Any other reply is parsed as the
                // shopkeeper id: for example, 42 is stored as the string 42, while 0, a negative
                // number or non-numeric text shows the account dialog.
                if (!response.equals("")){
                    int sk_id;
                    try {
                        sk_id = Integer.parseInt(response);
                    } catch (NumberFormatException e) {
                        sk_id = 0;
                    }
                    if (sk_id>0){
                        loginPrefsEditor.putBoolean("saveLogin", true);
                        loginPrefsEditor.putString("sk_id", response);
                        // commit writes synchronously, so saveLogin and sk_id are stored before
                        // MainActivity starts and before later launches of Login check saveLogin.
                        loginPrefsEditor.commit();
                        startActivity(new Intent(Login.this, MainActivity.class));
                        finish();
                        loadingDialog.dismiss();
                        Toast.makeText(Login.this, "Successfully login", Toast.LENGTH_SHORT).show();
                    }else {
                        loadingDialog.dismiss();
                        NotifyUserError();
                    }
                }else {
                    loadingDialog.dismiss();
                    Toast.makeText(Login.this, "Try Again", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Connectivity only chooses the toast text; the loading dialog is dismissed in
                // both branches.
                if (InternetConnectivity.isNetworkConnected(Login.this)) {
                    error.printStackTrace();
                    Toast.makeText(Login.this, "Server not response", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(Login.this, "check your internet connection and try again", Toast.LENGTH_SHORT).show();
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("sk_phone",sk_username);
                params.put("sk_password",sk_password);
                return params;
            }
        };
        MySingleton.getInstance(Login.this).addToRequestQueue(request);

    }

    /**
     * A dialog that can only be closed with OK, which does nothing more, leaving the user on the
     * login screen to try again.
     */
    private void NotifyUserError() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.str_a_detail))
                .setCancelable(false)
                .setMessage(getResources().getString(R.string.str_a_detail_info))
                .setPositiveButton(getResources().getString(R.string.str_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .show();
    }
}
