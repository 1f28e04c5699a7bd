/*
 * Creates an account from five text fields and posts them to the server, or sends the user to the
 * login screen. onCreate first checks the saved login flag and goes straight to MainActivity if it
 * is set. When the saved language is "en", it switches the field icons to left-side drawables.
 * Sign-up checks each field in turn, shows a progress dialog and sends a form POST through the
 * shared queue. The reply text chooses the outcome: a retry toast, an info dialog, or success and
 * the login screen.
 */
package net.torbezo.meharban_sk;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class Register extends AppCompatActivity {

    private GetApiParameter apiParameters;

    @BindView(R.id.u_name)
    EditText u_name;

    @BindView(R.id.u_phone_no)
    EditText u_phone_no;

    @BindView(R.id.u_pass)
    EditText u_pass;

    @BindView(R.id.u_address)
    EditText u_address;

    @BindView(R.id.u_shop_name)
    EditText u_shop_name;

    @BindView(R.id.LoginBtn)
    Button loginTxt;

    @BindView(R.id.sign_up_btn)
    Button sign_up_btn;

    ProgressDialog loadingDialog;
    /**
     * Read from preferences with a default of false, so the unboxing in the check below never
     * meets null.
     */
    Boolean saveLogin;

    SharedPreferences loginPref;
    SharedPreferences.Editor loginPrefsEditor;

    SharedPreferences language_pref;
    SharedPreferences.Editor lang_editor;
    private String saveLanguage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        language_pref = getSharedPreferences("setLanguage",MODE_PRIVATE);
        lang_editor = language_pref.edit();
        // Empty when no language is stored, which skips the icon block below.
        saveLanguage = language_pref.getString("lang_save","");


        apiParameters = new GetApiParameter();

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Please wait loading....");



        loginPref = getSharedPreferences("loginPref", MODE_PRIVATE);
        loginPrefsEditor = loginPref.edit();

        saveLogin = loginPref.getBoolean("saveLogin",false);
        // finish does not end onCreate, so the rest of this method still runs on the finishing
        // activity.
        if (saveLogin){
            startActivity(new Intent(Register.this,MainActivity.class));
            finish();
        }


        // Only "en" gets left-side icons and start gravity on the password; other languages keep
        // the layout's own settings.
        if (saveLanguage.equals("en")){

            u_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_name, 0, 0, 0);
            u_pass.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock, 0, 0, 0);
            u_pass.setGravity(Gravity.START);

            u_phone_no.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone_black_24dp, 0, 0, 0);
            u_address.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_on_black_24dp, 0, 0, 0);
            u_shop_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_local_library_black_24dp, 0, 0, 0);
        }
    }

    @OnClick({R.id.sign_up_btn,R.id.LoginBtn})
    public void click(View view){

        switch (view.getId()){

            case R.id.sign_up_btn:
                signUp();
                break;
            case R.id.LoginBtn:
                // Finishing here removes Register, so pressing back on Login does not come back to
                // this form.
                startActivity(new Intent(Register.this,Login.class));
                finish();
                break;

        }

    }

    private void signUp() {

        // The checks stop at the first empty field, so only one error shows at a time, in
        // top-to-bottom order; only zero length counts as empty.
        if (u_name.length() == 0) {
            u_name.setError("Enter Name");
            u_name.setFocusable(true);
        } else if (u_phone_no.length() == 0) {
            u_phone_no.setError("Enter mobile no");
            u_phone_no.setFocusable(true);
        } else if (u_pass.length() ==0 ) {
            u_pass.setError("Enter password");
            u_pass.setFocusable(true);
        } else if (u_address.length() == 0) {
            u_address.setError("Enter address");
            u_address.setFocusable(true);
        }else if (u_shop_name.length() ==0) {
            u_shop_name.setError("Enter shop name");
            u_shop_name.setFocusable(true);
        }else {

            String f_name = u_name.getText().toString();
            String sk_phone_no = u_phone_no.getText().toString();
            String sk_password = u_pass.getText().toString();
            String sk_address = u_address.getText().toString();
            String sk_shop_name = u_shop_name.getText().toString();

            // Shown before the request is queued; each response and error branch below dismisses
            // it.
            loadingDialog.show();
            registrationPerform(f_name,sk_phone_no,sk_password,sk_address,sk_shop_name);


        }



    }



    private void registrationPerform(final String f_name, final String sk_phone_no, final String sk_password, final String sk_address, final String sk_shop_name){

        // The five fields travel in the POST body built by getParams, not in this URL.
        String reg_url = apiParameters.getApiUrl()+"add_shopkeepers=1";
        Log.e("@REG_NEWS_URL@",reg_url);

        StringRequest reg_Request = new StringRequest(Request.Method.POST, reg_url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.e("@reg response@",response);

                // The reply is compared as plain text: "0" gives a retry toast and "2" opens the
                // info dialog; any other text, including an empty body, counts as success.
                if (response.equals("0")){
                    loadingDialog.dismiss();
                    Toast.makeText(Register.this, "!Try Again", Toast.LENGTH_SHORT).show();

                }
                else if (response.equals("2")){
                    loadingDialog.dismiss();
                    NotifyUser();
                }

                else{

                    loadingDialog.dismiss();
                    Toast.makeText(Register.this, "User Register Successfully", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(Register.this, Login.class));
                    // Finishing removes the filled form, so back from Login does not return to it.
                    finish();


                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // While connected, the failure is reported as a server problem; otherwise as a
                // poor connection.
                if (InternetConnectivity.isNetworkConnected(Register.this)){
                    error.printStackTrace();
                    Toast.makeText(Register.this, "Server not response", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();

                }
                else {
                    loadingDialog.dismiss();
                    Toast.makeText(Register.this,"Not submitted due to poor internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("sk_name",f_name);
                params.put("sk_phone",sk_phone_no);
                params.put("sk_password",sk_password);
                params.put("sk_address",sk_address);
                params.put("shop_name",sk_shop_name);

                return params;
            }
        };

        MySingleton.getInstance(Register.this).addToRequestQueue(reg_Request);
    }

    /**
     * The dialog cannot be cancelled, and OK only closes it, leaving the user on the form with the
     * entered values.
     */
    private void NotifyUser() {
        // display alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.str_reg_detail))
                .setCancelable(false)
                .setMessage(getResources().getString(R.string.str_reg_info))
                .setPositiveButton(getResources().getString(R.string.str_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }
}
