/*
 * Runs the keyboard service. onCreate loads the default preferences and registers this service as
 * the VoiceHost context. onCreateInputView inflates the toolbar and key view once and publishes
 * the toolbar views in static fields. onStartInputView picks a layout mode from the editor's input
 * type and restores the language saved in check_urdu, then showKeyboard builds a fresh
 * LanguageKeyboardView for that mode and language and styles the key view. Key presses return
 * through onKey, recognised speech through onResult and onError, and a finished space-bar slide
 * through switchLanguage.
 */
package com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.Arabicinputmethod.ArabicKeyboard;

import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import app.keyboard.view.LanguageKeyboardView;
import app.keyboard.view.LanguageSwitcher;
import app.keyboard.view.VoiceHost;
import app.keyboard.view.VoiceKeyboardView;
import app.keyboard.view.VoiceViewUpdater;
import app.speech.SpeechCallback;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;

/**
 * The input method: a toolbar (mic, language toggle) over the keys of the current language,
 * English (QWERTY) or Arabic, and the voice view the mic opens.
 */
public class ArabicKeyboard_LatinIME extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, VoiceHost, SpeechCallback {
    // The toolbar views LanguageKeyboardView.setShifted styles.
    public static View toolbarLayout;
    public static TextView toolbarText;
    public static View secondaryToolbarLayout;
    public static ImageView firstToolbarIcon;
    public static ImageView secondToolbarIcon;
    public static ImageView thirdToolbarIcon;
    public static ImageView fourthToolbarIcon;
    public static ImageView fifthToolbarIcon;
    public static ImageView sixthToolbarIcon;
    public static ImageView seventhToolbarIcon;
    public static ImageView eighthToolbarIcon;
    public static ImageView languageToggle;
    public static int selectedTheme;
    /**
     * Refreshed from keyboard_background on each showKeyboard.
     */
    public static int themeIndex;
    public static boolean darkTheme;
    public static String accentColor = "";

    public View inputView;
    public ArabicKeyboard_SoftKeyboardView keyboardView;
    public LanguageKeyboardView languageKeyboard;
    public VoiceKeyboardView voiceKeyboardView;
    public final LanguageSwitcher languageSwitcher = new LanguageSwitcher();
    public SharedPreferences prefs;
    /**
     * Holds 1 for ordinary text, 3 for phone, 4 for a web address and 5 for email. It is set in
     * onStartInputView and passed to the keyboard and its enter key.
     */
    public int keyboardMode = 1;
    /**
     * Matters for English only, where it selects the five-row layout; the Arabic layout ignores
     * it. It is cleared whenever a new editor starts.
     */
    public boolean symbolsShown;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // CloseInputClickListener casts this context back to an InputMethodService to hide the
        // keyboard, so it must be the service itself.
        VoiceHost.Companion.setAppContext(this);
    }

    @Override
    public View getInputView() {
        return inputView;
    }

    @Override
    public View onCreateInputView() {
        inputView = getLayoutInflater().inflate(R.layout.keyboard_input_view, null);
        toolbarLayout = inputView.findViewById(R.id.toolbar_layout);
        toolbarText = inputView.findViewById(R.id.toolbar_text);
        secondaryToolbarLayout = inputView.findViewById(R.id.secondary_toolbar_layout);
        firstToolbarIcon = inputView.findViewById(R.id.first_toolbar_icon);
        secondToolbarIcon = inputView.findViewById(R.id.second_toolbar_icon);
        thirdToolbarIcon = inputView.findViewById(R.id.third_toolbar_icon);
        fourthToolbarIcon = inputView.findViewById(R.id.fourth_toolbar_icon);
        fifthToolbarIcon = inputView.findViewById(R.id.fifth_toolbar_icon);
        sixthToolbarIcon = inputView.findViewById(R.id.sixth_toolbar_icon);
        seventhToolbarIcon = inputView.findViewById(R.id.seventh_toolbar_icon);
        eighthToolbarIcon = inputView.findViewById(R.id.eighth_toolbar_icon);
        languageToggle = inputView.findViewById(R.id.language_toggle);
        keyboardView = inputView.findViewById(R.id.keyboard);
        // Key events come back to onKey. The key view also casts this listener back to this class
        // to switch language after a space slide.
        keyboardView.setOnKeyboardActionListener(this);
        voiceKeyboardView = new VoiceKeyboardView(this, this, this);
        firstToolbarIcon.setOnClickListener(v -> new Handler(getMainLooper()).post(new VoiceViewUpdater(this, true)));
        languageToggle.setOnClickListener(v -> switchLanguage(true));
        return inputView;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // An email field, for example, gives class TYPE_CLASS_TEXT with variation EMAIL_ADDRESS
        // and so mode 5. A number field matches no branch and gets 1.
        int inputClass = info.inputType & InputType.TYPE_MASK_CLASS;
        int variation = info.inputType & InputType.TYPE_MASK_VARIATION;
        if (inputClass == InputType.TYPE_CLASS_PHONE)
            keyboardMode = 3;
        else if (inputClass == InputType.TYPE_CLASS_TEXT && variation == InputType.TYPE_TEXT_VARIATION_URI)
            keyboardMode = 4;
        else if (inputClass == InputType.TYPE_CLASS_TEXT && variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            keyboardMode = 5;
        else
            keyboardMode = 1;
        symbolsShown = false;
        // The saved flag, not the switcher's last index, decides the language for each new editor:
        // true gives index 1.
        languageSwitcher.currentIndex = prefs.getBoolean("check_urdu", false) ? 1 : 0;
        showKeyboard();
    }

    /** Builds the keys of the current language for the current editor and shows them. */
    public void showKeyboard() {
        String language = languageSwitcher.getInputLocale().toString();
        // The voice view reads this language, and OnVoiceToggleListener turns en_US into en-US for
        // the recogniser.
        VoiceHost.Companion.setCurrentLanguage(language);
        themeIndex = prefs.getInt("keyboard_background", 0);
        int layout = language.equals("ur_PK") ? R.xml.kbd_arabic
                : symbolsShown ? R.xml.kbd_qwerty_5rows : R.xml.kbd_qwerty;
        // A new keyboard is built on every call, so shift state does not carry over and
        // setShifted(false) starts each one unshifted.
        languageKeyboard = new LanguageKeyboardView(this, layout, keyboardMode, 0);
        languageKeyboard.updatePressedKey();
        languageKeyboard.updateEnterKey(getResources(), keyboardMode, getCurrentInputEditorInfo().imeOptions);
        languageKeyboard.setLanguageSwitcher(languageSwitcher, false,
                keyboardView.getWidth(), keyboardView.getHeight(), keyboardMode);
        languageKeyboard.setShifted(false);
        // Setting the keyboard first lets the invalidate in refreshKeyboard draw the new keys in
        // the stored font and colours.
        keyboardView.setKeyboard(languageKeyboard);
        keyboardView.refreshKeyboard(this, language);
    }

    /** Moves to the next (or previous) language, stores it as check_urdu and shows it. */
    public void switchLanguage(boolean forward) {
        if (forward)
            languageSwitcher.next();
        else
            languageSwitcher.previous();
        // The flag flips on every step. With two languages each step also changes the index, so
        // the two stay in step: index 0 with false becomes index 1 with true.
        prefs.edit().putBoolean("check_urdu", !prefs.getBoolean("check_urdu", false)).apply();
        languageToggle.setImageResource(prefs.getBoolean("check_urdu", false)
                ? R.drawable.ic_buttonon : R.drawable.ic_buttonof);
        showKeyboard();
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                ic.deleteSurroundingText(1, 0);
                break;
            case 10:
                // The action bits are masked together with the no-enter flag. IME_ACTION_SEARCH
                // (3) lies in 2 to 255 and is performed. With flagNoEnterAction set the value
                // exceeds the mask and a newline is typed instead. UNSPECIFIED (0) and NONE (1)
                // also type a newline.
                int action = getCurrentInputEditorInfo().imeOptions
                        & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                if (action > EditorInfo.IME_ACTION_NONE && action <= EditorInfo.IME_MASK_ACTION)
                    ic.performEditorAction(action);
                else
                    ic.commitText("\n", 1);
                break;
            case Keyboard.KEYCODE_SHIFT:
                // Off -> shifted -> locked -> off.
                if (languageKeyboard.shiftState == 0)
                    languageKeyboard.setShifted(true);
                else if (languageKeyboard.shiftState == 1)
                    languageKeyboard.setShiftLocked(true);
                else
                    languageKeyboard.setShifted(false);
                // Redraws all keys, since the key view uppercases one-letter labels while shifted.
                keyboardView.invalidateAllKeys();
                break;
            // Either language key steps forward; with two languages, forward and back reach the
            // same one.
            case -176:
            case -177:
                switchLanguage(true);
                break;
            case Keyboard.KEYCODE_MODE_CHANGE:
                // Rebuilds the keys so the English layout swaps between its four- and five-row
                // forms.
                symbolsShown = !symbolsShown;
                showKeyboard();
                break;
            default:
                // Any other code is typed as that one character, uppercased while the keyboard
                // reports shifted.
                String text = String.valueOf((char) primaryCode);
                ic.commitText(languageKeyboard.isShifted() ? text.toUpperCase() : text, 1);
                // A single shift lasts one letter; a lock stays.
                if (languageKeyboard.shiftState == 1) {
                    languageKeyboard.setShifted(false);
                    keyboardView.invalidateAllKeys();
                }
        }
    }

    /** A recognised phrase is typed into the editor. */
    @Override
    public void onResult(String result) {
        // Returning the voice view to the tap state lets the next mic tap start a new recogniser.
        getCurrentInputConnection().commitText(result, 1);
        voiceKeyboardView.setListening(false);
        voiceKeyboardView.showTapState();
    }

    /** An error's text is shown in the voice view. */
    @Override
    public void onError(String err) {
        voiceKeyboardView.setListening(false);
        voiceKeyboardView.showTapState();
        voiceKeyboardView.getListenTwoText().setText(err);
    }

    @Override
    public void onText(CharSequence text) {
        getCurrentInputConnection().commitText(text, 1);
    }

    /**
     * Press, release and swipes do nothing; all input goes through onKey and onText.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
