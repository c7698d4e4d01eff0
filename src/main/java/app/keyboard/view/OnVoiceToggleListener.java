/*
 * Toggles speech recognition from the voice view, keeping the listening flag and the running
 * helper on the view so the next tap can stop it. Starting makes a fresh helper and recogniser
 * each time and asks for free-form recognition in the current keyboard language. It then switches
 * the view's texts to the listening state.
 */
package app.keyboard.view;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;

import app.speech.SpeechRecognizerHelper;

/** Starts listening when idle, stops it when listening. Results go to the input method. */
public class OnVoiceToggleListener implements View.OnClickListener {
    public final VoiceKeyboardView voiceKeyboardView;

    public OnVoiceToggleListener(VoiceKeyboardView voiceKeyboardView) {
        this.voiceKeyboardView = voiceKeyboardView;
    }

    @Override
    public void onClick(View v) {
        VoiceKeyboardView view = voiceKeyboardView;
        if (view.getListening()) {
            // Stops the recogniser of the helper that was stored on the view when listening began.
            view.getSpeechHelper().recognizer.stopListening();
            view.setListening(false);
            view.showTapState();
            return;
        }
        SpeechRecognizerHelper helper = new SpeechRecognizerHelper(view.getMLatinIme());
        helper.recognizer = SpeechRecognizer.createSpeechRecognizer(view.getMContext());
        helper.recognizer.setRecognitionListener(helper.new SpeechListener());
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The stored language uses an underscore, as in en_US, and the recogniser is given en-US.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, VoiceHost.Companion.getCurrentLanguage().replace('_', '-'));
        helper.recognizer.startListening(intent);
        view.setSpeechHelper(helper);
        view.setListening(true);
        view.getMicAnimation().setVisibility(View.VISIBLE);
        view.getTapText().setVisibility(View.INVISIBLE);
        view.getListenText().setVisibility(View.VISIBLE);
        view.getListenTwoText().setVisibility(View.INVISIBLE);
    }
}
