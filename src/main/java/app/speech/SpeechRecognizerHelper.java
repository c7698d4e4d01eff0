/*
 * Turns Android speech-recognition events into two outcomes for a SpeechCallback: a readable error
 * message or the first recognized string. The inner SpeechListener reads this helper's tag,
 * callback and recognizer, so it must be created from a helper instance. The recognizer must be
 * assigned before speech ends or results arrive, since both paths call stopListening on it.
 */
package app.speech;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

public final class SpeechRecognizerHelper {

    /**
     * The fully qualified class name, used as the log tag for every listener message.
     */
    public final String tag = SpeechRecognizerHelper.class.getName();
    public final SpeechCallback callback;
    public SharedPreferences prefs;
    public SpeechRecognizer recognizer;

    public SpeechRecognizerHelper(SpeechCallback conversionCallback) {

        this.callback = conversionCallback;
    }

    /**
     * Maps a SpeechRecognizer error code to a message. For example, ERROR_NO_MATCH gives No match,
     * and any code not listed falls to the generic retry message.
     */
    public String describeError(int errorCode) {
        String error;
        switch (errorCode) {
            case SpeechRecognizer.ERROR_AUDIO:
                error = "Audio recording error";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                error = "Client side error";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                error = "Insufficient permissions";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                error = "Network error";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                error = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                error = "No match";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                error = "RecognitionService busy";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                error = "error from server";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                error = "No speech input";
                break;
            default:
                error = "Didn't understand, please try again.";
                break;
        }
        return error;
    }

    public final class SpeechListener implements RecognitionListener {
        @Override
        public void onBeginningOfSpeech() {
            Log.e(tag, "onBeginningOfSpeech");
        }

        @Override
        public void onBufferReceived(byte[] buffer) {

            Log.e(tag, "onBufferReceived");
        }

        @Override
        public void onEndOfSpeech() {
            Log.e(tag, "onEndofSpeech");
            // Listening is stopped as soon as the end of speech is reported; this throws
            // NullPointerException if recognizer was never set.
            recognizer.stopListening();
        }

        @Override
        public void onError(int error) {
            // The code is described twice, once for the log and once for the callback, and both
            // calls yield the same text.
            Log.e(tag, "error " + describeError(error));

            callback.onError(describeError(error));
        }

        @Override
        public void onEvent(int eventType, Bundle params) {

            Log.d(tag, "onEvent " + eventType);
        }

        @Override
        public void onPartialResults(Bundle partialResults) {

            Log.d(tag, "onPartialResults");
        }

        @Override
        public void onReadyForSpeech(Bundle params) {

            Log.e(tag, "onReadyForSpeech");
        }

        @Override
        public void onResults(Bundle results) {

            // Recognized strings arrive as a list under RESULTS_RECOGNITION.
            ArrayList<String> data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

            // No result list, or an empty one, is reported as no match.
            if (data == null || data.isEmpty()) {
                callback.onError(describeError(SpeechRecognizer.ERROR_NO_MATCH));
                return;
            }
            // Only the first entry is passed on, and any further candidates are dropped.
            String source = data.get(0);

            // The result reaches the callback before stopListening runs, so delivery happens even
            // if stopping then fails.
            callback.onResult(source);
            recognizer.stopListening();
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            // This event fires repeatedly while audio is captured, and each call writes one log
            // line.
            Log.e(tag, "onRmsChanged");
        }
    }
}
