/* The README's start command: starts the API stand-in, launches the app's launcher activity under
   Robolectric (the Android host here) and prints what the screen shows. */
package stubs.server;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnetix.thekiteshow.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class StartApp {
    @Test public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ApiServer server = ApiServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
        try {
            String launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
            Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup().get();
            DrawerLayout drawer = activity.findViewById(R.id.main_drawer_layout);
            drawer.openDrawer(drawer.getChildAt(1), false);
            long end = System.currentTimeMillis() + 10_000;
            while (System.currentTimeMillis() < end && texts(activity.findViewById(R.id.main_home_container)).size() < 3) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(getMainLooper()).idle();
            System.out.println("Toolbar: " + texts(activity.findViewById(R.id.toolbar)));
            System.out.println("Drawer:  " + texts(activity.findViewById(R.id.main_drawer_container)));
            System.out.println("Home:    " + texts(activity.findViewById(R.id.main_home_container)));
        } finally {
            server.stop();
        }
    }

    /** The text of every shown TextView, in screen order. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return found;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }
}
