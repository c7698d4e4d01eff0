/*
 * Drives the first screens and the push service through Robolectric and checks what each one
 * starts, finishes or shows. Each test builds its screen with setup() and then moves the main
 * looper on by hand: idle() runs posted work, and idleFor() lets delays pass. Callbacks posted on
 * the looper, such as ad loads, therefore run only when a test allows it.
 */
package app.settings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.messaging.RemoteMessage;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.FCM.MyFirebaseMessagingService;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.activitiesClass.SplashScreen;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android.ArabicKeyboard_EnableKeyboardActivity;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android.ArabicKeyboard_HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;

import app.util.FontHelper;

/** The splash moves on with and without an ad; enable-keyboard shows its ad and reaches Home; a push message is shown. */
public class StartTest extends SettingsTest {

    @Test
    public void splashShowsThePreloadedAdThenOpensEnableKeyboard() {
        // Unlike open(), setup() here does not idle the looper afterwards, so the splash's delayed
        // step and any posted loads are still pending.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        NotificationManager nm = (NotificationManager) splash.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist straight after setup, and the push test below expects a
        // notification on this same id.
        assertNotNull(nm.getNotificationChannel("my_channel_1"));

        // idle() runs only work that is already due, so the posted ad load lands without the clock
        // passing the splash delay.
        shadowOf(getMainLooper()).idle();
        // Holding on to the loaded ad lets the last assertion prove that a new ad replaced it,
        // rather than the same one being kept.
        c.e.b.b.a.y.a_2 preloaded = FontHelper.interstitialAd;
        assertNotNull(preloaded);
        // Before the delay nothing moves on.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // Advancing three simulated seconds runs the delayed step and whatever it posts, including
        // the ad's shown and dismissed callbacks, in posting order.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ArabicKeyboard_EnableKeyboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(null, splash.interstitialAd);
        // On dismissal the next ad is loaded for the later screens.
        assertNotNull(FontHelper.interstitialAd);
        // assertNotSame compares identity, so it fails only if the static still holds the very
        // object loaded before the splash moved on.
        assertNotSame(preloaded, FontHelper.interstitialAd);
    }

    @Test
    public void splashWithoutAnAdMovesOnAtOnce() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // Clearing the static after the load has landed makes the delayed step find no ad, as it
        // would after a failed load.
        FontHelper.interstitialAd = null; // the load failed

        // With no ad, the next screen must start within the same three seconds, with no shown or
        // dismissed callbacks to wait for.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ArabicKeyboard_EnableKeyboardActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void enableKeyboardShowsItsAdAndOpensSettingsThenHome() {
        ArabicKeyboard_EnableKeyboardActivity screen =
                Robolectric.buildActivity(ArabicKeyboard_EnableKeyboardActivity.class).setup().get();
        // settle() runs the posted native-ad load, so the ad view is in the placeholder before it
        // is read.
        settle();
        FrameLayout placeholder = screen.findViewById(R.id.fl_adplaceholder);
        // The cast fails if the placeholder's first child is not the inflated ad view; getChildAt
        // gives null if the load never ran, and the next line then throws.
        NativeAdView ad = (NativeAdView) placeholder.getChildAt(0);
        // The expected texts are those the native-ad loader's plain ad carries, so a change there
        // must be matched here.
        assertEquals("Test ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Plain body", ((TextView) ad.findViewById(R.id.ad_body)).getText().toString());
        assertEquals("Install", ((TextView) ad.findViewById(R.id.ad_call_to_action)).getText().toString());
        // The ad has a body, so the screen's own heading stays hidden.
        assertEquals(View.GONE, screen.headingText.getVisibility());

        screen.findViewById(R.id.enable_button).performClick();
        // The enable button is checked only by its intent action, the system's input-method
        // settings screen, because that intent names no component.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.next_button).performClick();
        assertEquals(ArabicKeyboard_HomeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushMessageIsShownOnTheAppsChannelAndOpensHome() {
        // The splash is set up only for the notification channel it creates, which the service's
        // notification is expected to use.
        Robolectric.buildActivity(SplashScreen.class).setup(); // the app has been started once
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Collections.emptyMap(),
                new RemoteMessage.Notification("New fonts", "Try them on your keyboard")));

        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is expected to notify with id 1; any other id leaves shown null, and the
        // next line then throws.
        Notification shown = shadowOf(nm).getNotification(1);
        assertEquals("my_channel_1", shown.getChannelId());
        assertEquals("New fonts", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try them on your keyboard", shown.extras.getString(Notification.EXTRA_TEXT));
        // The content intent is a PendingIntent, and Robolectric's shadow gives back the Intent it
        // wraps, whose component must be Home.
        assertEquals(ArabicKeyboard_HomeActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // A data-only message has no notification to show.
        nm.cancelAll();
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("fonts", "new"), null));
        assertEquals(0, shadowOf(nm).size());
    }
}
