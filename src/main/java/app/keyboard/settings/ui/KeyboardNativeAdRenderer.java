/*
 * Builds a native ad view for the enable-keyboard screen whenever an ad arrives. It inflates
 * native_ad, registers its child views as asset views and fills or hides each one. It then puts
 * the result into fl_adplaceholder. Unlike the change-image renderer, a missing body also shows
 * the activity's headingText. The ad must be a gg, since several values come from that type's
 * fields.
 */
package app.keyboard.settings.ui;

import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import c.e.b.b.f.a.gg;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android.ArabicKeyboard_EnableKeyboardActivity;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Ad renderer for enabling keyboard.
 */
public final class KeyboardNativeAdRenderer implements c.e.b.b.a.a0.b_2.c_2 {

    public final ArabicKeyboard_EnableKeyboardActivity activity;

    public KeyboardNativeAdRenderer(ArabicKeyboard_EnableKeyboardActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void a(c.e.b.b.a.a0.b_2 nativeAd) {


        FrameLayout placeholder = activity.findViewById(R.id.fl_adplaceholder);

        // With a null parent, the root layout attributes of native_ad are ignored; the
        // placeholder's addView provides layout params.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.native_ad, null);
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        TextView headlineView = (TextView) adView.getHeadlineView();
        // Passing any b_2 that is not a gg throws ClassCastException here.
        gg nativeAdImpl = (gg) nativeAd;
        String headline = null;
        // A RemoteException while reading the headline is logged, and the null headline is then
        // set on the view.
        try {
            headline = nativeAdImpl.a.b();
        } catch (RemoteException e) {
            c.e.b.b.a.v.a_2.d2("", e);
        }
        headlineView.setText(headline);

        adView.getMediaView().setMediaContent(nativeAd.d());

        if (nativeAd.b() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
            // Only this branch touches headingText. When a body exists, its visibility is left as
            // it was.
            activity.headingText.setVisibility(View.VISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.b());
        }

        if (nativeAd.c() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.c());
        }

        // A missing icon uses GONE to give up its space, while the other missing assets use
        // INVISIBLE and keep theirs.
        if (nativeAdImpl.c_4 == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAdImpl.c_4.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // A new a_2 view becomes the ad-choices view only when field d is non-null.
        if (nativeAdImpl.d != null) {
            c.e.b.b.a.a0.a_2 adChoicesView = new c.e.b.b.a.a0.a_2(adView.getContext());
            adView.setAdChoicesView(adChoicesView);
        }

        if (nativeAd.a() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // The ad is bound only once every asset view is registered and filled.
        adView.setNativeAd(nativeAd);

        // Removing old children first means a newer ad replaces the previous one instead of
        // stacking beside it.
        placeholder.removeAllViews();
        placeholder.addView(adView);
    }

}
