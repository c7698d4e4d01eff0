/*
 * Handing the input method its own stored input view through setInputView replaces whatever is
 * shown, such as the voice view, with the toolbar and keys inflated in onCreateInputView.
 */
package app.keyboard.view;

import android.view.View;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.Arabicinputmethod.ArabicKeyboard.ArabicKeyboard_LatinIME;

/** Brings the keys back in place of the voice view. */
public class KeyboardIconClickListener implements View.OnClickListener {
    public final VoiceKeyboardView voiceKeyboardView;

    public KeyboardIconClickListener(VoiceKeyboardView voiceKeyboardView) {
        this.voiceKeyboardView = voiceKeyboardView;
    }

    @Override
    public void onClick(View v) {
        ArabicKeyboard_LatinIME ime = voiceKeyboardView.getMLatinIme();
        ime.setInputView(ime.getInputView());
    }
}
