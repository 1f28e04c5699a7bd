/*
 * Walks each normal task of the app end to end under Robolectric against the API stub: choosing a
 * language, registering and logging in, listing and opening donors, searching and adding a donor,
 * recording an item quantity, and redeeming a coupon. Each test builds the activities it needs and
 * drives them with StubTest's typing and clicking helpers. It then checks started intents, saved
 * preferences, shown rows and alert texts. Needed state is put into the stub with api, or into
 * loginPref with loggedIn, before the activity is built, because activities read it when they
 * start.
 */
package net.torbezo.meharban_sk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import net.torbezo.meharban_sk.Fragments.AddDonorFragment;
import net.torbezo.meharban_sk.Fragments.DonorsListFragment;
import net.torbezo.meharban_sk.Fragments.UseCouponFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Each job of the app, through its screens, against the API stub. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends StubTest {

    @Test
    public void englishIsSavedAndOpensLogin() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        click(screen(home), R.id.eng_lang);
        // The choice is saved under setLanguage/lang_save, and Login is started.
        assertEquals("en", prefs("setLanguage").getString("lang_save", ""));
        assertEquals(Login.class.getName(), nextStarted(home).getComponent().getClassName());

        // With the language already saved, a new HomePage goes to Login without any tap.
        HomePage again = Robolectric.buildActivity(HomePage.class).setup().get();
        assertEquals(Login.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void registeredShopkeeperLogsIn() {
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        type(screen(register), R.id.u_name, "Asad");
        type(screen(register), R.id.u_phone_no, "03001234567");
        // The password holds "&", so logging in with it later passes only if registration and
        // login both send it whole.
        type(screen(register), R.id.u_pass, "se&cret");
        type(screen(register), R.id.u_address, "Mall Road");
        type(screen(register), R.id.u_shop_name, "Asad Store");
        click(screen(register), R.id.sign_up_btn);
        Intent next = nextStarted(register);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());

        Login login = logIn("03001234567", "se&cret");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(prefs("loginPref").getBoolean("saveLogin", false));
        // Login stores the id the stub answered, "3", as sk_id and sets saveLogin.
        assertEquals("3", prefs("loginPref").getString("sk_id", ""));
    }

    @Test
    public void loginSendsThePasswordInTheBodyNotTheUrl() {
        // Replaces the /api.php answer with "3" and records each request as "query body". The
        // login's entry must start with "login=1 " (query, then the space), so the query carries
        // only login=1, and the password must appear in the body.
        List<String> seen = answer("/api.php", "3");
        Login login = logIn("0300", "pw");
        // Waiting for MainActivity to start ensures the request has reached the server before seen
        // is read.
        nextStarted(login);
        assertTrue(seen.get(0), seen.get(0).startsWith("login=1 ") && seen.get(0).contains("sk_password=pw"));
    }

    @Test
    public void loginShowsPasswordOpensRegisterAndIsRemembered() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        EditText password = login.findViewById(R.id.loginPasswords);
        // The first eye control removes the transformation so the password shows; the second puts
        // PasswordTransformationMethod back.
        click(screen(login), R.id.eye_text);
        assertEquals(null, password.getTransformationMethod());
        click(screen(login), R.id.eye_text1);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(screen(login), R.id.createBtn);
        Intent register = nextStarted(login);
        assertEquals(Register.class.getName(), register.getComponent().getClassName());
        Register registerPage = Robolectric.buildActivity(Register.class, register).setup().get();
        click(screen(registerPage), R.id.LoginBtn);
        assertEquals(Login.class.getName(), nextStarted(registerPage).getComponent().getClassName());

        // With a login saved, Login skips its form and starts MainActivity at once.
        loggedIn("3");
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void myDonorsAreListedAndOpen() throws Exception {
        // Links donor 2 to shopkeeper 3 in the stub, so the home list has exactly one row.
        api("api.php?add_donor_sk=1&fk_donor_id=2&fk_shopkeeper_id=3");
        loggedIn("3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View sara = row(screen(main), R.id.donors_recycler, 1, 0);
        assertEquals("Sara Khan", text(sara, R.id.donor_name));
        // Tapping the row opens DonorDetailPage, with the donor's id passed as the String extra
        // donor_id.
        sara.performClick();
        Intent detail = nextStarted(main);
        assertEquals(DonorDetailPage.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("donor_id"));

        // The three tab icons swap the fragment in frame_container: add, coupon, then home again.
        click(screen(main), R.id.iv_add);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof AddDonorFragment);
        click(screen(main), R.id.iv_about);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof UseCouponFragment);
        click(screen(main), R.id.iv_home);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof DonorsListFragment);
    }

    @Test
    public void foundDonorIsAdded() throws Exception {
        loggedIn("3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(screen(main), R.id.iv_add);
        // A lower-case part of the name, "khan", finds the single donor Sara Khan.
        type(screen(main), R.id.et_search, "khan");
        click(screen(main), R.id.searchbtn);
        View sara = row(screen(main), R.id.donor_search_recycler, 1, 0);
        assertEquals("Sara Khan", text(sara, R.id.donor_name));
        click(sara, R.id.addDonor);
        assertEquals(main.getString(R.string.str_added), alertMessage());
        // After the add, the stub's list for shopkeeper 3 holds exactly that donor.
        assertEquals("[{\"id\":\"2\",\"name\":\"Sara Khan\"}]", api("api/v1/donor_list_sk?shopkeeper_id=3"));
    }

    @Test
    public void recordedQuantityShowsOnReload() {
        loggedIn("3");
        Intent intent = new Intent().putExtra("donor_id", "2");
        DonorDetailPage page = Robolectric.buildActivity(DonorDetailPage.class, intent).setup().get();
        // Donor 2 shows three rows, with Rice at position 0 and quantity "0".
        View rice = row(screen(page), R.id.donor_unique_detail_recycler, 3, 0);
        assertEquals("Rice", text(rice, R.id.product_name));
        assertEquals("0", text(rice, R.id.p_qty));
        click(rice, R.id.addQtyBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.editpass, "4");
        click(dialog.getWindow().getDecorView(), R.id.btn_ok);
        assertEquals(page.getString(R.string.str_qty_detail_success), alertMessage());
        // Confirming the success alert reloads the list; the wait ends once Rice shows "4".
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(row(screen(page), R.id.donor_unique_detail_recycler, 3, 0), R.id.p_qty).equals("4"));
    }

    @Test
    public void usedCouponIsNotFoundAgain() {
        loggedIn("3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(screen(main), R.id.iv_about);
        click(screen(main), R.id.redeem_btn);
        Intent next = nextStarted(main);
        assertEquals(RedeemProduct.class.getName(), next.getComponent().getClassName());

        RedeemProduct redeem = Robolectric.buildActivity(RedeemProduct.class, next).setup().get();
        // CP1001 yields two rows, with Rice first at quantity 5.
        type(screen(redeem), R.id.et_search, "CP1001");
        click(screen(redeem), R.id.searchbtn);
        View rice = row(screen(redeem), R.id.redeemRecycler, 2, 0);
        assertEquals("Rice", text(rice, R.id.s_pro_name));
        assertEquals("5", text(rice, R.id.s_pro_qty_name));
        click(rice, R.id.useCoupon);
        // The alert text is built from the row as quantity, " x ", then the product name.
        assertEquals("Coupon used: 5 x Rice", alertMessage());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmation, one row is left, Flour, so the used Rice row is not listed
        // again.
        assertEquals("Flour", text(row(screen(redeem), R.id.redeemRecycler, 1, 0), R.id.s_pro_name));
    }
}
