/*
 * Robolectric tests that run ArabicKeyboard_LatinIME against a real EditText in a built activity.
 * They drive it through onKey, dispatched touch events, toolbar clicks and the shadowed
 * SpeechRecognizer. start is the shared setup each test calls first: it stores the editor in edit
 * and the service in ime, and its editor-action listener stores the last action in editorAction.
 * Tests then check the editor's text, stored preferences, and key drawables compared by the
 * resource id they were built from.
 */
package app.keyboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.Arabicinputmethod.ArabicKeyboard.ArabicKeyboard_LatinIME;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.Arabicinputmethod.ArabicKeyboard.ArabicKeyboard_SoftKeyboardView;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The keyboard as the system runs it: service created, input started on an editor, view shown. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardServiceTest {
    EditText edit;
    ArabicKeyboard_LatinIME ime;
    /**
     * Stays 0 until the editor action listener fires.
     */
    int editorAction;

    /** Starts the input method on a real EditText's connection and shows its window. */
    ArabicKeyboard_LatinIME start(int inputType, int imeOptions) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        edit = new EditText(activity);
        edit.setInputType(inputType);
        edit.setImeOptions(imeOptions);
        // Records the action and reports it handled whenever it is non-zero.
        edit.setOnEditorActionListener((v, action, event) -> (editorAction = action) != 0);
        activity.setContentView(edit);
        EditorInfo info = new EditorInfo();
        // Filling info from the EditText passes the input type and ime options set above to the
        // service.
        InputConnection ic = edit.onCreateInputConnection(info);
        ime = Robolectric.setupService(ArabicKeyboard_LatinIME.class);
        InputMethodService.InputMethodImpl im = (InputMethodService.InputMethodImpl) ime.onCreateInputMethodInterface();
        im.startInput(ic, info);
        // the token the system gives the input method's window, then the system's show request
        ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken",
                ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
        im.showSoftInputWithToken(0, null, new Binder(), null);
        // Runs the main-looper tasks posted during start and show, so the input view is in place
        // before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return ime;
    }

    static int resId(android.graphics.drawable.Drawable d) {
        // Robolectric's shadow records the resource id a drawable was created from, so tests can
        // compare drawables by id.
        return shadowOf(d).getCreatedFromResId();
    }

    void touch(View v, int action, long down, long at, float x, float y) {
        // Both times are uptime milliseconds and the meta state is 0; the event is recycled after
        // dispatch, so it must not be kept.
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void keysTypeIntoEditorAndEnterRunsItsAction() {
        start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEARCH);
        LanguageKeyboardView kb = ime.languageKeyboard;
        assertEquals(R.drawable.ic_searching, resId(kb.enterKey.icon));
        // -1 is shift and -5 delete. The b typed after the single-shifted A is deleted, and x
        // comes out lower case. Two shifts lock, so o and k come out upper case, and the last
        // shift releases the lock before z.
        for (int code : new int[]{'h', 'i', ' ', -1, 'a', 'b', -5, 'x', -1, -1, 'o', 'k', -1, 'z'})
            ime.onKey(code, null);
        // one shift capitalises one letter, a second press locks it, a third turns it off
        assertEquals("hi AxOKz", edit.getText().toString());
        // the mode key shows the layout with the digit row
        ime.onKey(-2, null);
        // After -2 the mode key is labelled abc.
        assertEquals("abc", ime.languageKeyboard.modeKey.label);
        // 10 is enter; with IME_ACTION_SEARCH it runs the editor action instead of inserting a
        // newline, so the text stays the same.
        ime.onKey(10, null);
        assertEquals(EditorInfo.IME_ACTION_SEARCH, editorAction);
        assertEquals("hi AxOKz", edit.getText().toString());
    }

    @Test
    public void languageKeyAndSpaceSlideSwitchLanguage() {
        // a multi-line editor asks for no enter action: the enter key keeps its arrow
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_ACTION_SEARCH);
        assertEquals("English (US)", ime.languageKeyboard.spaceKey.label);
        assertEquals(R.drawable.ic_enter_arrow, resId(ime.languageKeyboard.enterKey.icon));
        // -176 is the language-switch code for text input. It moves to the Arabic layout and
        // stores true under check_urdu.
        ime.onKey(-176, null);
        LanguageKeyboardView arabic = ime.languageKeyboard;
        assertFalse(arabic.isQwerty);
        assertEquals("العربي", arabic.spaceKey.label);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(ime).getBoolean("check_urdu", false));
        // languageToggle is static on the service, so it is read without an instance.
        assertEquals(R.drawable.ic_buttonon, shadowOf(ArabicKeyboard_LatinIME.languageToggle.getDrawable()).getCreatedFromResId());
        ime.onKey('\u0628', null);
        assertEquals("\u0628", edit.getText().toString());

        // slide a finger along the space bar: the language changes and no space is typed
        ArabicKeyboard_SoftKeyboardView view = ime.keyboardView;
        BaseKeyboard.Key space = arabic.spaceKey;
        // Uses the vertical middle of the space key. The finger moves from 10 to 90 px past its
        // left edge over 400 ms, then lifts.
        float y = space.y + space.height / 2f;
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, t, space.x + 10, y);
        touch(view, MotionEvent.ACTION_MOVE, t, t + 400, space.x + 90, y);
        touch(view, MotionEvent.ACTION_UP, t, t + 800, space.x + 90, y);
        // The slide flag is read on the old Arabic keyboard, because the switch puts a new layout
        // in languageKeyboard.
        assertFalse(arabic.isSpaceSliding);
        assertTrue(ime.languageKeyboard.isQwerty);
        assertEquals("English (US)", ime.languageKeyboard.spaceKey.label);
        // The default of true makes this fail if the key were absent, so it proves false was
        // stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(ime).getBoolean("check_urdu", true));
        assertEquals("\u0628", edit.getText().toString());

        // a tap on the space bar types a space
        space = ime.languageKeyboard.spaceKey;
        t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, t, space.x + 10, y);
        // A 100 ms tap with no move types a space instead of sliding.
        touch(view, MotionEvent.ACTION_UP, t, t + 100, space.x + 10, y);
        assertEquals("\u0628 ", edit.getText().toString());
        ime.onKey(10, null);
        // In the multi-line editor, enter inserts a newline instead of running the search action.
        assertEquals("\u0628 \n", edit.getText().toString());
    }

    @Test
    public void storedFontSizeColourAndBackgroundAreApplied() throws Exception {
        // A 32 by 16 PNG; its width of 32 tells the file image apart from the drawable
        // backgrounds.
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "portrait.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // commit writes synchronously, so the service sees these values when start creates it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("keyboard_font", 2).putInt("keyboard_key_text_size", 19)
                .putString("key_text_color", "#FF0000").putInt("keyboard_background", 3).commit();
        start(InputType.TYPE_CLASS_TEXT, 0);
        ArabicKeyboard_SoftKeyboardView view = ime.keyboardView;
        // The stored string #FF0000 is parsed to the same int as Color.RED.
        assertEquals(19, view.textSize);
        assertEquals(Color.RED, view.textColor);
        assertTrue(view.typeface != null && view.typeface != android.graphics.Typeface.DEFAULT);
        assertEquals(R.drawable.bg_show_four, resId(view.getBackground()));
        // Drawing copies the typeface and colour into the view's paint, which the next two asserts
        // read.
        view.draw(new android.graphics.Canvas(Bitmap.createBitmap(320, 300, Bitmap.Config.ARGB_8888)));
        assertEquals(view.typeface, view.paint.getTypeface());
        assertEquals(Color.RED, view.paint.getColor());

        // Setting the image flag with a portrait path makes refreshKeyboard switch to the file,
        // without starting input again.
        PreferenceManager.getDefaultSharedPreferences(ime).edit().putBoolean("keyboard_background_imageb", true)
                .putString("background_portrait", png.getPath()).commit();
        view.refreshKeyboard(ime, "en_US");
        assertEquals(32, ((BitmapDrawable) view.getBackground()).getBitmap().getWidth());

        // the eleventh offline row: the one image downloaded into .keyboardThemes
        File themes = new File(Environment.getExternalStorageDirectory(), ".keyboardThemes");
        themes.mkdirs();
        // renameTo moves the PNG, so the only image in the folder is the one 32 px wide.
        assertTrue(png.renameTo(new File(themes, "downloaded.png")));
        PreferenceManager.getDefaultSharedPreferences(ime).edit().putBoolean("keyboard_background_imageb", false)
                .putInt("keyboard_background", 10).commit();
        // A second start builds a fresh service and view, which read index 10 and the moved file.
        start(InputType.TYPE_CLASS_TEXT, 0);
        assertEquals(32, ((BitmapDrawable) ime.keyboardView.getBackground()).getBitmap().getWidth());
    }

    @Test
    public void voiceResultIsTypedAndErrorShown() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        VoiceKeyboardView voice = ime.voiceKeyboardView;
        // firstToolbarIcon is static. Clicking it replaces the input view with the voice layout,
        // which the next asserts check through each view's parent.
        ArabicKeyboard_LatinIME.firstToolbarIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(voice.getRootLayout().getParent());
        assertNull(ime.inputView.getParent());

        View mic = voice.getVoiceLayout().findViewById(R.id.mic_back);
        long t = SystemClock.uptimeMillis();
        // A tap at 5,5 inside mic_back starts listening.
        touch(mic, MotionEvent.ACTION_DOWN, t, t, 5, 5);
        touch(mic, MotionEvent.ACTION_UP, t, t + 100, 5, 5);
        assertTrue(voice.getListening());
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("hello world", "hollow word")));
        // The shadow recognizer delivers two candidates; only the first is typed.
        shadowOf(voice.getSpeechHelper().recognizer).triggerOnResults(results);
        assertEquals("hello world", edit.getText().toString());
        assertFalse(voice.getListening());

        // Each tap on the tap text starts a new listen before the error or empty result is
        // delivered.
        voice.getTapText().performClick();
        shadowOf(voice.getSpeechHelper().recognizer).triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        assertEquals("Network error", voice.getListenTwoText().getText().toString());
        voice.getTapText().performClick();
        shadowOf(voice.getSpeechHelper().recognizer).triggerOnResults(new Bundle()); // no candidates
        assertEquals("No match", voice.getListenTwoText().getText().toString());
        assertFalse(voice.getListening());

        // The keyboard icon swaps back: the input view is attached again and the voice root
        // detached.
        voice.getKeyboardIcon().performClick();
        assertNotNull(ime.inputView.getParent());
        assertNull(voice.getRootLayout().getParent());
    }
}
