/*
 * Gives each test a fresh API stub on a port the system picks and points the app's three base URLs
 * at it through system properties. It also offers helpers that drive screens the way a user would.
 * Volley delivers replies on the main looper, so each helper that needs a reply goes through
 * waitFor, which idles that looper until a condition holds or ten seconds pass. Tests use api to
 * seed or read the stub, answer to replace one path with a fixed body, and loggedIn to skip the
 * login screen.
 */
package net.torbezo.meharban_sk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiStub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts the API stub on a free port for each test and points the app at it. */
public abstract class StubTest {
    HttpServer server;
    String base;

    @Before
    public void startStub() throws IOException {
        // Port 0 lets the system pick a free port, and each test's stub is loaded from
        // stubs/data.txt, so every test starts from the same content.
        server = ApiStub.start(0, Paths.get("stubs/data.txt"));
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // apiUrl ends in "api.php?" so that a query can be appended directly. The other two are
        // the bare root, to which paths such as api/v1/... are appended.
        System.setProperty("meharban_sk.apiUrl", base + "api.php?");
        System.setProperty("meharban_sk.baseUrl", base);
        System.setProperty("meharban_sk.laravelApiURL", base);
    }

    @After
    public void stopStub() {
        server.stop(0);
    }

    /** Asks the stub directly, to set up or check what it holds. */
    String api(String path) throws IOException {
        try (InputStream in = new URL(base + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Answers the path with the body in place of the stub; each request's query and body, as "query body", go in the list. */
    List<String> answer(String path, String body) {
        // Synchronized because the server's handler thread adds entries while the test thread
        // reads them.
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        server.createContext(path, exchange -> {
            // getRawQuery returns null when there is no query, so such a request is recorded as
            // "null " followed by its body.
            seen.add(exchange.getRequestURI().getRawQuery() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is counted in UTF-8 bytes, not characters, so a non-ASCII body gets the
            // right Content-Length.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        return seen;
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static void loggedIn(String skId) {
        // commit writes at once, so an activity built right after already sees saveLogin and
        // sk_id.
        prefs("loginPref").edit().putBoolean("saveLogin", true).putString("sk_id", skId).commit();
    }

    /** Opens Login and logs in with the phone and password. */
    static Login logIn(String phone, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(screen(login), R.id.loginEmails, phone);
        type(screen(login), R.id.loginPasswords, password);
        click(screen(login), R.id.loginBtn);
        return login;
    }

    /** Runs the main looper until the condition holds, as Volley's answers arrive on it. */
    static void waitFor(BooleanSupplier condition) {
        // Each pass sleeps 10 ms so Volley's worker threads can finish, then runs the main
        // looper's due tasks so their callbacks are delivered.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array keeps it for the
        // caller; calling it again would give the next one.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idles the main looper so work posted by the click, such as a fragment swap or a dialog,
        // is done before the next check. Network replies still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at the position, once the list shows that many rows. */
    static View row(View root, int recyclerId, int rows, int position) {
        RecyclerView recycler = root.findViewById(recyclerId);
        // Waits until the adapter counts exactly that many items and the recycler has laid out
        // that many children. A list that settles at any other count times out; position indexes
        // the laid-out children.
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == rows && recycler.getChildCount() == rows);
        return recycler.getChildAt(position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The alert dialog that shows last, once one shows. */
    static AlertDialog alert() {
        // Waits until the latest dialog is an AlertDialog and is showing; if a dialog of another
        // kind shows last, this times out.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String alertMessage() {
        return ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }
}
