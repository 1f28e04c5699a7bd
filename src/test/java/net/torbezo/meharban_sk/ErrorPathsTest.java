/*
 * Runs the app's refusal and failure paths under Robolectric against the API stub that StubTest
 * starts before each test. Tests drive real activities by typing and clicking, then read what a
 * user would see: field errors, toasts, alert messages and the no-data text. Checks on local
 * validation read the result right after click, which already idles the main looper. Checks that
 * depend on a server reply go through waitFor, because Volley delivers on that looper. Some tests
 * force the error branches by replacing /api.php with a fixed body, stopping the server, or
 * clearing the network.
 */
package net.torbezo.meharban_sk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The refusals and errors that the jobs check for. */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest extends StubTest {

    /**
     * Reads the error set on an EditText as a String, or null when the field has none, so
     * assertEquals can compare it directly.
     */
    static String error(View root, int id) {
        CharSequence error = ((EditText) root.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Polls until the latest toast has exactly this text. Toasts raised in Volley callbacks appear
     * only after the looper has run them.
     */
    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyFieldsAreRefused() {
        // Register is checked field by field. With every field empty, the first error lands on the
        // name; once a name is typed, the next click puts the error on the phone field.
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        click(screen(register), R.id.sign_up_btn);
        assertEquals("Enter Name", error(screen(register), R.id.u_name));
        type(screen(register), R.id.u_name, "Asad");
        click(screen(register), R.id.sign_up_btn);
        assertEquals("Enter mobile no", error(screen(register), R.id.u_phone_no));

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(screen(login), R.id.loginEmails, "0300");
        click(screen(login), R.id.loginBtn);
        assertEquals("Enter password", error(screen(login), R.id.loginPasswords));

        // DonorsListFragment reads sk_id when its view is made, so the login is stored before
        // MainActivity is built.
        loggedIn("3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(screen(main), R.id.iv_add);
        click(screen(main), R.id.searchbtn);
        assertEquals("Enter some value for search", ShadowToast.getTextOfLatestToast());

        RedeemProduct redeem = Robolectric.buildActivity(RedeemProduct.class).setup().get();
        // The toast from the MainActivity search is still recorded. Resetting means the next
        // assertion can only pass on RedeemProduct's own toast.
        ShadowToast.reset();
        click(screen(redeem), R.id.searchbtn);
        assertEquals("Enter some value for search", ShadowToast.getTextOfLatestToast());
        // Neither empty search started an activity or opened a dialog.
        assertTrue(shadowOf(main).getNextStartedActivity() == null && ShadowDialog.getLatestDialog() == null);
    }

    @Test
    public void wrongPasswordAndTakenPhoneShowTheirDialogs() throws Exception {
        // Registers phone 0300 straight in the stub. Both the wrong-password login and the second
        // registration of that phone then meet an existing record.
        api("api.php?add_shopkeepers=1&sk_name=A&sk_phone=0300&sk_password=pw&sk_address=B&shop_name=C");
        Login login = logIn("0300", "wrong");
        assertEquals(login.getString(R.string.str_a_detail_info), alertMessage());
        // A refused login must leave sk_id unset.
        assertEquals("", prefs("loginPref").getString("sk_id", ""));

        Register register = Robolectric.buildActivity(Register.class).setup().get();
        // Every field except the phone gets "x", and the phone gets the taken number, so only the
        // phone clash can cause the refusal.
        for (int id : new int[] {R.id.u_name, R.id.u_pass, R.id.u_address, R.id.u_shop_name}) type(screen(register), id, "x");
        type(screen(register), R.id.u_phone_no, "0300");
        click(screen(register), R.id.sign_up_btn);
        assertEquals(register.getString(R.string.str_reg_info), alertMessage());
        assertEquals(null, shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void emptyOrZeroQuantityIsRefused() throws Exception {
        loggedIn("3");
        // Donor 2 with shopkeeper 3 shows three item rows; the quantity button of row 0 is used.
        DonorDetailPage page = Robolectric.buildActivity(DonorDetailPage.class, new Intent().putExtra("donor_id", "2")).setup().get();
        click(row(screen(page), R.id.donor_unique_detail_recycler, 3, 0), R.id.addQtyBtn);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // OK with nothing typed gives the empty-quantity toast; typing 0 then gives the
        // greater-than-0 toast.
        click(dialog, R.id.btn_ok);
        assertEquals("Quantity not empty", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.editpass, "0");
        click(dialog, R.id.btn_ok);
        assertEquals("Value must be greater then 0", ShadowToast.getTextOfLatestToast());
        // The stub still reports Rice at quantity 0, so neither refused entry was saved.
        assertTrue(api("api/v1/item_qty_list_sk?donor_id=2&shopkeeper_id=3").contains("\"item_name\":\"Rice\",\"qty\":\"0\""));
    }

    @Test
    public void unknownDonorAndUsedCouponShowTheirText() {
        loggedIn("3");
        DonorDetailPage page = Robolectric.buildActivity(DonorDetailPage.class, new Intent().putExtra("donor_id", "99")).setup().get();
        // Donor 99 has no rows, so the page shows its no-data text instead of a list.
        waitFor(() -> page.no_data_found_txt_view_id.getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.str_no_data_txt), page.no_data_found_txt_view_id.getText().toString());

        RedeemProduct redeem = Robolectric.buildActivity(RedeemProduct.class).setup().get();
        type(screen(redeem), R.id.et_search, "CP2002");
        click(screen(redeem), R.id.searchbtn);
        // CP2002 yields one row. The observer is registered after that row shows, so told records
        // only changes caused by using the coupon.
        View used = row(screen(redeem), R.id.redeemRecycler, 1, 0);
        boolean[] told = {false};
        ((RecyclerView) redeem.findViewById(R.id.redeemRecycler)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        click(used, R.id.useCoupon);
        // After the confirmation, the page must show str_used, empty the list, and notify the
        // adapter, not just hide the view.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> redeem.no_data_found_txt_view_id.getVisibility() == View.VISIBLE);
        assertEquals(redeem.getString(R.string.str_used), redeem.no_data_found_txt_view_id.getText().toString());
        row(screen(redeem), R.id.redeemRecycler, 0, 0); // the used row is gone
        assertTrue("the list is told", told[0]);
    }

    @Test
    public void answersThatAreNoNumberAreRefused() {
        // Every request to /api.php now gets a non-numeric body. Login treats that as a refusal
        // and shows the same alert as a wrong password.
        answer("/api.php", "<b>Warning</b>");
        Login login = logIn("0300", "pw");
        assertEquals(login.getString(R.string.str_a_detail_info), alertMessage());

        loggedIn("3");
        DonorDetailPage page = Robolectric.buildActivity(DonorDetailPage.class, new Intent().putExtra("donor_id", "2")).setup().get();
        // The detail rows still load because only /api.php is replaced. The save then meets the
        // non-numeric body, so the generic error toast shows and the quantity dialog closes.
        click(row(screen(page), R.id.donor_unique_detail_recycler, 3, 0), R.id.addQtyBtn);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.editpass, "4");
        click(dialog, R.id.btn_ok);
        waitForToast("something went wrong try again");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serverOrConnectionErrorIsTold() {
        // With the stub stopped, every request fails while the emulated network stays connected.
        // The server-side texts therefore show: first login's own text, then the donor list's
        // str_server_res.
        server.stop(0);
        Login login = logIn("0300", "pw");
        waitForToast("Server not response");

        loggedIn("3");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForToast(login.getString(R.string.str_server_res));

        // With no active network, isNetworkConnected returns false, so the same failures now show
        // the connection texts.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Reuses the earlier Login screen, whose fields still hold the phone and password.
        click(screen(login), R.id.loginBtn);
        waitForToast("check your internet connection and try again");
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        for (int id : new int[] {R.id.u_name, R.id.u_phone_no, R.id.u_pass, R.id.u_address, R.id.u_shop_name}) type(screen(register), id, "x");
        click(screen(register), R.id.sign_up_btn);
        waitForToast("Not submitted due to poor internet connection");
        // Whatever dialog showed last must be closed after the failed submit.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
