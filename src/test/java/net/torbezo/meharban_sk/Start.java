package net.torbezo.meharban_sk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start on this machine (see README): the API stub on a free port, the app pointed at it,
 * then the manifest's launcher activity under Robolectric. The steps in -Dsteps="...; ...", if any,
 * act as a user would: "tap ID [N]" taps the Nth (from 0) shown view of that id, "type ID TEXT" types
 * into the first, in the dialog that shows, else on the screen; an activity that starts becomes the
 * screen. Each screen's texts are printed; the last one is drawn to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends StubTest {
    Activity activity;

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("API stub: " + base);
        open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty()) continue;
            System.out.println("> " + step.trim());
            int id = context.getResources().getIdentifier(words[1], "id", context.getPackageName());
            if (id == 0) id = context.getResources().getIdentifier(words[1], "id", "android");
            List<View> views = new ArrayList<>();
            shown(root(), id, views);
            View view = views.get(words[0].equals("tap") && words.length > 2 ? Integer.parseInt(words[2]) : 0);
            if (words[0].equals("type")) ((TextView) view).setText(words[2]);
            else view.performClick();
            settle();
        }
        View root = root();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Its screen: target/screen.png");
    }

    private void open(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
    }

    /** Lets Volley's answers arrive for a second, follows a started activity, then prints the screen. */
    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            open(next);
            return;
        }
        System.out.println("[" + activity.getClass().getSimpleName() + "]");
        List<View> texts = new ArrayList<>();
        shown(root(), 0, texts);
        for (View text : texts) {
            String name = text.getId() == View.NO_ID ? "" : text.getResources().getResourceEntryName(text.getId()) + ": ";
            System.out.println("  " + name + ((TextView) text).getText());
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The shown views of the id, or with id 0 the shown texts, in the order of the screen. */
    private static void shown(View view, int id, List<View> found) {
        if (!view.isShown()) return;
        if (id == 0 ? view instanceof TextView && ((TextView) view).getText().length() > 0 : view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown(((ViewGroup) view).getChildAt(i), id, found);
        }
    }
}
