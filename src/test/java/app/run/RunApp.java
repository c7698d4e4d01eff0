/*
 * Launches the app from its splash screen under Robolectric, then walks from screen to screen the
 * way a user would, printing each screen's visible texts. Each step taps a button or waits, then
 * hands the calling activity to follow. follow takes the next intent that activity started, builds
 * that activity with the intent, and passes it to show. show runs the main looper for half a
 * second and then collects texts depth-first from the window's view tree. The walk only works in
 * this order, because each follow needs the previous screen to have started a new activity.
 */
package app.run;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.activitiesClass.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app from its launcher activity in Robolectric and follows the screens it opens, printing
 * each screen's name and the text it shows: `mvn -q test -Dtest=RunApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Activity splash = show(Robolectric.buildActivity(SplashScreen.class).setup().get());
        // Moves the main looper's clock four seconds ahead, so work the splash posted with a delay
        // of up to four seconds runs before its started activity is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity enable = follow(splash);
        enable.findViewById(R.id.next_button).performClick();
        Activity home = follow(enable);
        // Each tap starts one activity. follow reads it right away, so the next button's intent is
        // not confused with this one.
        for (int button : new int[]{R.id.fonts_button, R.id.background_button, R.id.image_button}) {
            home.findViewById(button).performClick();
            follow(home);
        }
    }

    /** Starts the activity that the given one asked for, as the system would. */
    static Activity follow(Activity from) throws ClassNotFoundException {
        // If the screen started nothing, intent is null and the next line fails with a
        // NullPointerException, which ends the walk.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return show(Robolectric.buildActivity(screen, intent).setup().get());
    }

    static Activity show(Activity activity) {
        // Idling first lets posted layout and loading work finish, so the texts read are the ones
        // actually shown.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        StringBuilder shown = new StringBuilder();
        texts(activity.getWindow().getDecorView(), shown);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + shown);
        return activity;
    }

    static void texts(View view, StringBuilder shown) {
        // A hidden or gone view ends the walk for its whole subtree, so texts inside an invisible
        // container are never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are left out, so the printed list holds only texts a user could read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append(" [").append(((TextView) view).getText()).append(']');
        }
        // Children are visited in index order after their parent, so texts print in the same order
        // as the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
