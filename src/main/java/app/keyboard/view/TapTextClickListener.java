package app.keyboard.view;

import android.view.View;

/** The tap text toggles listening as the mic does. */
public class TapTextClickListener implements View.OnClickListener {
    public final VoiceKeyboardView voiceKeyboardView;

    public TapTextClickListener(VoiceKeyboardView voiceKeyboardView) {
        this.voiceKeyboardView = voiceKeyboardView;
    }

    @Override
    public void onClick(View v) {
        // A fresh listener is enough, since the listening state lives in the view.
        new OnVoiceToggleListener(voiceKeyboardView).onClick(v);
    }
}
