/*
 * Receives either an error message or the top recognized text.
 */
package app.speech;

public interface SpeechCallback {
    void onError(String err);
    void onResult(String result);
}
