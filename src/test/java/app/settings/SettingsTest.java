package app.settings;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.AppConfig;
import app.util.FontHelper;

/** What the settings tests share: a fresh ad helper and prefs, and ways to let the main looper run. */
@RunWith(RobolectricTestRunner.class)
public abstract class SettingsTest {

    @Before
    public void reset() {
        // Statics outlive a test in Robolectric's sandbox.
        FontHelper.interstitialAd = null;
        AppConfig.instance = null;
        // adsShown then counts only what this test logs.
        ShadowLog.clear();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Opens a screen as the system starts it, and lets it settle. */
    static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        settle();
        return activity;
    }

    /** Runs what is posted, frames included. */
    static void settle() {
        // Moves the paused main looper's clock 100 ms, so posts delayed up to that run too; longer
        // delays need their own idleFor.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets background work (AsyncTask, Glide) finish while the main looper runs. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds: at least 5 s of real sleep and 20 s of looper time (200 × 100 ms).
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            settle();
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    static View row(RecyclerView list, int position, int id) {
        // Scrolled and settled first: a position that is not laid out has no view holder, and the
        // next line would throw.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The count of interstitials reported shown by the change-background callbacks. */
    static long adsShown() {
        return ShadowLog.getLogsForTag("TAG").stream().filter(l -> l.type == Log.DEBUG && l.msg.equals("The ad was shown.")).count();
    }
}
