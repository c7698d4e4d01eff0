/*
 * Builds a keyboard model on top of BaseKeyboard, recording its special keys (shift, mode,
 * language switch, enter, delete, space, punctuation and one extra code) as they are created. It
 * then rewrites their labels, codes, icons and tints from the input method's static theme and
 * accent fields in ArabicKeyboard_LatinIME. setLanguageSwitcher stores the locale and input mode
 * and then calls updateKeyLayout, and updateEnterKey reacts to the editor's IME action. Touch
 * handling lives in the inner LanguageKey: a horizontal drag on the space bar drives a sliding
 * language preview drawn by LanguageFeedbackDrawable, and other keys can be biased toward
 * neighbours with larger keyWeights. The tracking fields these share are cleared by
 * resetTouchState.
 */
package app.keyboard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.util.Log;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.Arabicinputmethod.ArabicKeyboard.ArabicKeyboard_LatinIME;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;

import java.util.List;
import java.util.Locale;

public class LanguageKeyboardView extends BaseKeyboard {
    /**
     * Fraction of the keyboard's minWidth used as the lower bound for the language preview width
     * in moveSpaceSlider; for example, minWidth 1000 gives a preview at least 400 pixels wide.
     */
    private static final float SPACEBAR_POPUP_MAX_WIDTH = 0.4f;
    /**
     * Static, so every instance shares it; each constructor reloads it from a dimension resource,
     * and LanguageKey.isInside adds it to y before testing the space key.
     */
    public static int spaceBarVerticalCorrection;
    public final Context context;
    public final Resources resources;
    public final boolean isQwerty;
    /**
     * Starts as the constructor's mode and is replaced in updateEnterKey; isPhoneKeyboard tests it
     * against 3 and 8, and updateKeyLayout tests it against 4 and 5 to pick the punctuation label.
     */
    public int keyboardId;
    /**
     * Weights indexed by key code; null turns off weighted hit tracking in LanguageKey.isInside,
     * and only entries above zero count (see hasKeyWeight).
     */
    public int[] keyWeights;
    /**
     * Code chosen for the touch point held in trackedTouchX/Y, with 0 meaning no choice yet;
     * isInside reuses it so every key asked about the same point gives a consistent answer.
     */
    public int trackedKeyCode;
    public int trackedTouchX;
    public int trackedTouchY;
    /**
     * Horizontal distance of the current weighted choice; Integer.MAX_VALUE means no candidate
     * yet, so any nearby key can replace it.
     */
    public int trackedKeyDistance;
    /**
     * True from the first space-bar touch inside the key until resetTouchState; while set,
     * getNearestKeys reports only the space key and other keys report the touch as outside.
     */
    public boolean isSpaceSliding;
    /**
     * X of the touch that started the slide; slide offsets are measured from it.
     */
    public int spaceDownX;
    /**
     * Last offset passed to moveSpaceSlider, kept so the slider only redraws when the offset
     * changes.
     */
    public int spaceLastDeltaX;
    /**
     * Set by setLanguageSwitcher; values 0 and 2 give the language key its popup variant, and 0
     * and 1 allow space-bar sliding.
     */
    public int inputMode;
    /**
     * Copied from verticalGap; squaredDistanceFrom adds it to the key height when locating a key's
     * vertical centre.
     */
    public final int baseKeyHeight;
    public int viewWidth;
    public int viewHeight;
    /**
     * Must be set through setLanguageSwitcher before the space key's isInside or draw runs, since
     * both dereference it without a null check.
     */
    public LanguageSwitcher languageSwitcher;
    /**
     * Label the mode key had when created; updateKeyLayout restores it on qwerty layouts after
     * removing the icon.
     */
    public CharSequence modeLabel;
    /**
     * Null until updatePressedKey finds a shift key; while null, isShifted and setShifted fall
     * back to BaseKeyboard.
     */
    public BaseKeyboard.Key shiftKey;
    public BaseKeyboard.Key modeKey;
    public BaseKeyboard.Key languageSwitchKey;
    public BaseKeyboard.Key enterKey;
    public BaseKeyboard.Key deleteKey;
    public BaseKeyboard.Key spaceKey;
    /**
     * Assigned in createKey from primary code -188; updateKeyLayout turns it into a popup key
     * through setPopupKey.
     */
    public BaseKeyboard.Key punctuationKey;

    /**
     * Assigned in createKey from primary code 1390.
     */
    public BaseKeyboard.Key specialKey;
    /**
     * Index in keys of the first key whose primary code is a space, or -1 when there is none.
     */
    public int spaceKeyIndex;
    /**
     * 0 means off, 1 means shifted once, 2 means locked; setShifted moves between 0 and 1 and
     * setShiftLocked sets 1 or 2.
     */
    public int shiftState;
    /**
     * Plain space-bar preview, shown whenever no slide is in progress.
     */
    public Drawable spaceFeedbackDrawable;
    /**
     * Built lazily by the first moveSpaceSlider call that gets past its guard, and reused after
     * that.
     */
    public LanguageFeedbackDrawable languageFeedback;
    /**
     * Read from the theme's keyBackground attribute; it becomes the icon of every key that
     * setPopupKey marks with iconFlags 18.
     */
    public Drawable keyBackground;
    /**
     * Null means language switching is off; only setLanguageSwitcher assigns it.
     */
    public Locale currentLocale;
    /**
     * Reloaded from the default preferences on each qwerty setShifted call.
     */
    public SharedPreferences sp;

    /**
     * Reads the key list right after super returns, so the keys exist by the time the space index
     * is searched.
     */
    public LanguageKeyboardView(Context context, int xmlLayoutResId, int mode, int theme) {
        super(context, xmlLayoutResId, mode);
        spaceKeyIndex = -1;
        shiftState = 0;
        Resources res = context.getResources();
        this.context = context;
        keyboardId = mode;
        resources = res;
        spaceFeedbackDrawable = this.resources.getDrawable(R.drawable.sym_keyboard_feedback_space);

        resources.getDrawable(R.drawable.ic_play_button);

        resources.getDrawable(R.drawable.ic_play_button);
        spaceBarVerticalCorrection = resources.getDimensionPixelOffset(R.dimen.spacebar_vertical_correction);

        // Only these two layouts count as qwerty; the flag gates shift restyling, relabelling of
        // the mode key and the punctuation label choice.
        isQwerty = (xmlLayoutResId == R.xml.kbd_qwerty) ||
                (xmlLayoutResId == R.xml.kbd_qwerty_5rows);

        List<BaseKeyboard.Key> keyList = keys;
        int keyListSize = keyList.size();
        int spaceIndex = -1;
        // Stops at the first key whose primary code is a space; if none matches, the index stays
        // -1.
        for (int i = 0; i < keyListSize; i++) {
            BaseKeyboard.Key key = keyList.get(i);
            if (key.codes[0] == ' ') {
                spaceIndex = i;
                break;
            }
        }
        spaceKeyIndex = spaceIndex;

        // The row gap is stored as baseKeyHeight and used later when computing key centres.
        baseKeyHeight = verticalGap;

        int foreground = res.getColor(R.color.key_text_color_dark);
        int modifierForeground = res.getColor(R.color.key_modifier_color_dark);

        // A theme of 0 falls back to the default KeyboardBaseView style.
        TypedArray a = context.obtainStyledAttributes(
                theme == 0 ? R.style.KeyboardBaseView : theme, R.styleable.KeyboardBaseView);

        keyBackground = a.getDrawable(R.styleable.KeyboardBaseView_keyBackground);
        a.getDrawable(R.styleable.KeyboardBaseView_spacebarBackground);

        KeyColors.resolve(context, a.getColor(R.styleable.KeyboardBaseView_keyTextColor, foreground));
        KeyColors.resolve(context, a.getColor(R.styleable.KeyboardBaseView_keyModifierTextColor, modifierForeground));

        // The TypedArray must not be read after recycle, so every attribute is fetched above this
        // call.
        a.recycle();
    }

    @Override
    public int[] getNearestKeys(int x, int y) {
        // While the space bar is sliding, every touch resolves to the space key alone, so the
        // slide is not handed to a neighbour.
        if (isSpaceSliding)
            return new int[]{spaceKeyIndex};

        // Clamps the point into 0..minWidth-1 and 0..totalHeight-1 so that touches just off the
        // edge map to edge keys; for example x = -5 becomes 0 and y = totalHeight + 10 becomes
        // totalHeight - 1.
        return super.getNearestKeys(Math.max(0, Math.min(x, minWidth - 1)),
                Math.max(0, Math.min(y, totalHeight - 1)));
    }

    @Override
    public boolean isShifted() {
        // Once a shift key is known, both the shifted (1) and locked (2) states count as shifted.
        if (shiftKey != null)
            return shiftState != 0;

        return shifted;
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public boolean setShifted(boolean shiftState) {
        // Manages shiftState itself only when a shift key is known. false clears the state and the
        // key's on flag, while true moves 0 to 1 and leaves 1 or 2 as they are, so a lock is not
        // downgraded. The return value tells whether the state changed: 1 with false returns true,
        // and 2 with true or 0 with false return false.
        if (shiftKey != null) {
            // Clearing iconFlags keeps updateKeyLayout's flag-18 loop from replacing the shift
            // icon set below with keyBackground.
            shiftKey.iconFlags = 0;
            boolean changed;

            if (!shiftState) {
                changed = this.shiftState != 0;
                this.shiftState = 0;
                shiftKey.on = false;
            } else if (this.shiftState == 0) {
                // This branch only runs at state 0, so changed is true here.
                changed = this.shiftState == 0;
                this.shiftState = 1;
            } else changed = false;
            // The qwerty restyling runs on every call, even when changed is false.
            if (isQwerty) {
                shiftKey.tintable = true;
                // Each case sets both toolbar backgrounds, the toolbar text colour and the icon
                // tints for one theme index. The toolbar views are static fields of
                // ArabicKeyboard_LatinIME and must already exist, or these calls throw
                // NullPointerException. sixthToolbarIcon is tinted only in case 0 and in default.
                switch (ArabicKeyboard_LatinIME.selectedTheme) {
                    case 0:
                        ArabicKeyboard_LatinIME.toolbarLayout.setBackgroundColor(Color.parseColor("#f2f3f5"));
                        ArabicKeyboard_LatinIME.toolbarText.setTextColor(Color.parseColor("#000000"));
                        ArabicKeyboard_LatinIME.secondaryToolbarLayout.setBackgroundColor(Color.parseColor("#f2f3f5"));
                        ArabicKeyboard_LatinIME.fourthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.fifthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.seventhToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.eighthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.firstToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.sixthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.thirdToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.secondToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        break;
                    case 1:
                        ArabicKeyboard_LatinIME.toolbarLayout.setBackgroundColor(Color.parseColor("#2a2b2d"));
                        ArabicKeyboard_LatinIME.toolbarText.setTextColor(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.secondaryToolbarLayout.setBackgroundColor(Color.parseColor("#2a2b2d"));
                        ArabicKeyboard_LatinIME.fourthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.fifthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.seventhToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.eighthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.firstToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.thirdToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.secondToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        break;
                    case 2:
                        ArabicKeyboard_LatinIME.toolbarText.setTextColor(ContextCompat.getColor(context, R.color.yellow));
                        ArabicKeyboard_LatinIME.toolbarLayout.setBackgroundColor(Color.parseColor("#2a2b2d"));
                        ArabicKeyboard_LatinIME.secondaryToolbarLayout.setBackgroundColor(Color.parseColor("#2a2b2d"));
                        ArabicKeyboard_LatinIME.fourthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.yellow));
                        ArabicKeyboard_LatinIME.fifthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.yellow));
                        ArabicKeyboard_LatinIME.eighthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.yellow));
                        ArabicKeyboard_LatinIME.seventhToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.yellow));
                        ArabicKeyboard_LatinIME.firstToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.yellow));
                        ArabicKeyboard_LatinIME.thirdToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.yellow));
                        ArabicKeyboard_LatinIME.secondToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.yellow));
                        break;
                    // Cases 3, 4, 5, 6 and 8 all use white text and icons and differ only in the
                    // toolbar background colour.
                    case 4:
                        ArabicKeyboard_LatinIME.toolbarText.setTextColor(Color.WHITE);
                        ArabicKeyboard_LatinIME.fourthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.fifthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.seventhToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.eighthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.firstToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.thirdToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.secondToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.toolbarLayout.setBackgroundColor(Color.parseColor("#15a091"));
                        ArabicKeyboard_LatinIME.secondaryToolbarLayout.setBackgroundColor(Color.parseColor("#15a091"));
                        break;
                    case 5:
                        ArabicKeyboard_LatinIME.toolbarText.setTextColor(Color.WHITE);
                        ArabicKeyboard_LatinIME.fourthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.fifthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.seventhToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.eighthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.firstToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.thirdToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.secondToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.toolbarLayout.setBackgroundColor(Color.parseColor("#ad1457"));
                        ArabicKeyboard_LatinIME.secondaryToolbarLayout.setBackgroundColor(Color.parseColor("#ad1457"));
                        break;
                    case 6:
                        ArabicKeyboard_LatinIME.toolbarText.setTextColor(Color.WHITE);
                        ArabicKeyboard_LatinIME.fourthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.fifthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.seventhToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.eighthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.firstToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.toolbarLayout.setBackgroundColor(Color.parseColor("#1764c0"));
                        ArabicKeyboard_LatinIME.secondaryToolbarLayout.setBackgroundColor(Color.parseColor("#1764c0"));
                        ArabicKeyboard_LatinIME.thirdToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.secondToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        break;

                    case 3:
                        ArabicKeyboard_LatinIME.toolbarText.setTextColor(Color.WHITE);
                        ArabicKeyboard_LatinIME.fourthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.fifthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.seventhToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.eighthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.firstToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.toolbarLayout.setBackgroundColor(Color.parseColor("#c62827"));
                        ArabicKeyboard_LatinIME.secondaryToolbarLayout.setBackgroundColor(Color.parseColor("#c62827"));
                        ArabicKeyboard_LatinIME.thirdToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.secondToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        break;
                    case 7:
                        ArabicKeyboard_LatinIME.toolbarText.setTextColor(Color.BLACK);
                        ArabicKeyboard_LatinIME.fourthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.fifthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.seventhToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.eighthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.firstToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.thirdToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.secondToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.toolbarLayout.setBackgroundColor(Color.parseColor("#f2f3f5"));
                        ArabicKeyboard_LatinIME.secondaryToolbarLayout.setBackgroundColor(Color.parseColor("#f2f3f5"));
                        break;
                    case 8:
                        ArabicKeyboard_LatinIME.toolbarText.setTextColor(Color.WHITE);
                        ArabicKeyboard_LatinIME.fourthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.fifthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.seventhToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.eighthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.firstToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.thirdToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.secondToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                        ArabicKeyboard_LatinIME.toolbarLayout.setBackgroundColor(Color.parseColor("#2a2b2d"));
                        ArabicKeyboard_LatinIME.secondaryToolbarLayout.setBackgroundColor(Color.parseColor("#2a2b2d"));
                        break;
                    default:
                        ArabicKeyboard_LatinIME.toolbarText.setTextColor(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.toolbarLayout.setBackgroundColor(Color.parseColor("#cacbcf"));
                        ArabicKeyboard_LatinIME.secondaryToolbarLayout.setBackgroundColor(Color.parseColor("#cacbcf"));
                        ArabicKeyboard_LatinIME.fourthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.fifthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.seventhToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.eighthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.firstToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.sixthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.thirdToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                        ArabicKeyboard_LatinIME.secondToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.black));
                }
                // Applied after the switch, so in dark theme these white tints and this background
                // replace whatever the theme case set; sixthToolbarIcon is not touched.
                if (ArabicKeyboard_LatinIME.darkTheme){
                    ArabicKeyboard_LatinIME.toolbarText.setTextColor(ContextCompat.getColor(context, R.color.white));
                    ArabicKeyboard_LatinIME.fourthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                    ArabicKeyboard_LatinIME.fifthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                    ArabicKeyboard_LatinIME.seventhToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                    ArabicKeyboard_LatinIME.eighthToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                    ArabicKeyboard_LatinIME.firstToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                    ArabicKeyboard_LatinIME.toolbarLayout.setBackgroundColor(Color.parseColor("#2a2b2d"));
                    ArabicKeyboard_LatinIME.secondaryToolbarLayout.setBackgroundColor(Color.parseColor("#2a2b2d"));
                    ArabicKeyboard_LatinIME.thirdToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                    ArabicKeyboard_LatinIME.secondToolbarIcon.getDrawable().setTint(ContextCompat.getColor(context, R.color.white));
                }
                // Picks the icon from the requested argument, not from this.shiftState, so a true
                // call on a locked shift still shows the capital icon.
                if (shiftState) {
                    shiftKey.icon = context.getResources().getDrawable(R.drawable.ic_all_capital);
                } else {
                    shiftKey.icon = context.getResources().getDrawable(R.drawable.ic_all_small);
                }
                sp= PreferenceManager.getDefaultSharedPreferences(context);
                // A missing preference reads as false, which selects the off image for the
                // language toggle.
                boolean states=sp.getBoolean("check_urdu", false);
                Log.d("switchstate", "setShifted: "+states);
                if (!states) {
                    ArabicKeyboard_LatinIME.languageToggle.setImageResource(R.drawable.ic_buttonof);
                }else{
                    ArabicKeyboard_LatinIME.languageToggle.setImageResource(R.drawable.ic_buttonon);
                }

                // accentColor must be non-null, and when non-empty it must be a colour string
                // Color.parseColor accepts, or it throws. Themes 0, 1, 7 and 8 get fixed tints and
                // every other theme gets the accent. Because the labels are matched independently
                // of their order, placing default ahead of cases 8 and 7 does not capture them.
                if(!ArabicKeyboard_LatinIME.accentColor.equals("")){
                    switch (ArabicKeyboard_LatinIME.selectedTheme){
                        case 1:
                            shiftKey.icon.setTint(Color.parseColor("#7bb970"));
                            break;
                        case 0:
                            shiftKey.icon.setTint(Color.parseColor("#26a59a"));
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 9:
                        default:
                            shiftKey.icon.setTint(Color.parseColor(ArabicKeyboard_LatinIME.accentColor));
                            break;


                        case 8:
                            shiftKey.icon.setTint(Color.parseColor("#ece715"));
                            break;
                        case 7:
                            shiftKey.icon.setTint(Color.parseColor("#3e80ca"));
                            break;
                    }
                }
                else {

                    // With no accent set, every theme gets this fixed tint.
                    shiftKey.icon.setTint(Color.parseColor("#26a59a"));

                }

                shiftKey.iconScale = 0.6f;
            }
            return changed;
        }
        // Without a known shift key, BaseKeyboard keeps its own shifted flag.
        return super.setShifted(shiftState);
    }

    public void updatePressedKey() {
        // The first shift index is used, and a negative value means the layout has no shift key.
        // Marking the key as a shift key makes LanguageKey.onReleased leave its on flag to
        // setShifted and setShiftLocked.
        int code = shiftKeyIndices[0];
        if (code >= 0) {
            shiftKey = keys.get(code);
            if (shiftKey instanceof LanguageKey)
                ((LanguageKey) shiftKey).isShiftKey = true;
        }
    }

    public boolean isLanguageSwitchAvailable() {
        // currentLocale is null when setLanguageSwitcher found no locales or only the system
        // language, and in that case switching is off.
        if (currentLocale == null) {
            return false;
        }
        String[] selectedLanguages = languageSwitcher.selectedLanguages;
        // Needs more than one selected language, with a null array counted as zero, and a keyboard
        // that is not a phone keyboard.
        return (selectedLanguages == null ? 0 : selectedLanguages.length) > 1 &&
                !isPhoneKeyboard();
    }

    /**
     * Re-derives the special keys from the current locale, input mode and theme;
     * setLanguageSwitcher calls it after storing both values.
     */
    public void updateKeyLayout(boolean languageSwitchEnabled, int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        boolean showMode = true;
        if (modeKey != null) {
            // On qwerty layouts the mode key drops its icon and shows the label saved in
            // createKey; the key is marked functional in all cases.
            if (isQwerty) {
                modeKey.icon = null;
                modeKey.iconFlags = 0;
                modeKey.iconPreview = null;
                modeKey.label = modeLabel;
            }
            modeKey.functional = showMode;
        }
        if (punctuationKey != null) {
            String popupLabel;
            // Qwerty layouts choose the label by keyboardId: 4 gives "/", 5 gives "@", and
            // anything else gives ",". setPopupKey then makes the first character the key code, so
            // id 4 yields code '/' (47).
            if (isQwerty) {
                if (keyboardId == 4) {
                    popupLabel = "/";
                } else if (keyboardId == 5) {
                    popupLabel = "@";
                } else {
                    popupLabel = ",";
                }
            } else {
                popupLabel = ",";
            }
            setPopupKey(punctuationKey, popupLabel, R.xml.popup_settings);
        }
        // Skipped when the layout has no space key, since updateSpaceLabel writes to it without a
        // null check.
        if (spaceKey != null) {
            updateSpaceLabel();
        }
        // Clears the hints first, then sets the code: -177 with the settings popup when switching
        // is available and inputMode is 0 or 2, otherwise -176 with no popup. createKey accepts
        // both codes, so either layout variant is recognised. Each branch loads a fresh earth icon
        // and tints it only when an accent is set.
        if (languageSwitchKey != null) {
            languageSwitchKey.iconScale = 0.6f;
            languageSwitchKey.iconPreview = null;
            languageSwitchKey.functional = false;
            languageSwitchKey.hintLabel = null;
            languageSwitchKey.secondaryText = null;
            if (isLanguageSwitchAvailable() ) {
                if (inputMode == 2 || inputMode == 0) {
                    showMode = true;
                } else {
                    showMode = false;
                }
                if (showMode)
                {
                    languageSwitchKey.popupResId=R.xml.popup_settings;
                    languageSwitchKey.codes = new int[]{-177};
                    languageSwitchKey.icon = context.getResources().getDrawable(R.drawable.ic_earth);

                    if(!ArabicKeyboard_LatinIME.accentColor.equals("")){
                        languageSwitchKey.icon.setTint(Color.parseColor(ArabicKeyboard_LatinIME.accentColor));

                    }
                }

                else{
                    languageSwitchKey.popupResId=0;
                    languageSwitchKey.codes = new int[]{-176};
                    languageSwitchKey.icon = context.getResources().getDrawable(R.drawable.ic_earth);
                    if(!ArabicKeyboard_LatinIME.accentColor.equals("")){
                        languageSwitchKey.icon.setTint(Color.parseColor(ArabicKeyboard_LatinIME.accentColor));

                    }
                }
            }

            else {
                languageSwitchKey.popupResId=0;
                languageSwitchKey.codes = new int[]{-176};
                languageSwitchKey.icon = context.getResources().getDrawable(R.drawable.ic_earth);
                if(!ArabicKeyboard_LatinIME.accentColor.equals("")){
                    languageSwitchKey.icon.setTint(Color.parseColor(ArabicKeyboard_LatinIME.accentColor));

                }

            }
        }
        List<BaseKeyboard.Key> keys = this.keys;
        // Re-applies keyBackground as the icon of each key that setPopupKey marked with iconFlags
        // 18.
        for (int i = 0; i < keys.size(); i++) {
            BaseKeyboard.Key k = keys.get(i);
            switch (k.iconFlags) {
                case 18:
                    k.icon = keyBackground;
                    keys.set(i, k);
                    break;
            }
        }
    }

    public void updateEnterKey(Resources res, int keyboardMode, int imeOptions) {
        // Stores the new mode first, so the isPhoneKeyboard call below uses it.
        keyboardId = keyboardMode;
        // Resets every enter-key property before the action-specific icon is applied, so nothing
        // from an earlier editor carries over.
        if (enterKey != null) {
            enterKey.iconPreview = null;
            enterKey.icon = null;
            enterKey.tintable = false;
            enterKey.iconFlags = 0;
            enterKey.functional = true;
            enterKey.popupCharacters = null;
            enterKey.popupResId = 0;
            enterKey.text = null;
            enterKey.label = null;
            // Enter is inactive on phone keyboards.
            enterKey.active = !isPhoneKeyboard();
            // Masks the action bits together with IME_FLAG_NO_ENTER_ACTION, so an action that
            // carries that flag matches no case and falls to the default arrow; for example
            // IME_ACTION_SEARCH with the flag no longer equals IME_ACTION_SEARCH.
            switch (imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_SEARCH:
                    enterKey.icon = res.getDrawable(R.drawable.ic_searching);
                    // Every action case reloads the delete icon through updateDeleteIcon, which
                    // requires deleteKey to be non-null.
                    updateDeleteIcon();

                    // Each action case uses the same tint rule: with an accent set, themes 7 and 0
                    // get white, theme 8 gets black and any other theme gets the accent; with no
                    // accent the tint is white.
                    if(!ArabicKeyboard_LatinIME.accentColor.equals("")) {
                        if (ArabicKeyboard_LatinIME.selectedTheme == 7)
                        {
                            enterKey.icon.setTint(Color.parseColor("#FFFFFF"));

                        }
                        else if (ArabicKeyboard_LatinIME.selectedTheme == 8) {
                            enterKey.icon.setTint(Color.parseColor("#000000"));
                        }
                        else if (ArabicKeyboard_LatinIME.selectedTheme == 0) {
                            enterKey.icon.setTint(Color.parseColor("#FFFFFF"));
                        }
                        else {
                            enterKey.icon.setTint(Color.parseColor( ArabicKeyboard_LatinIME.accentColor));

                        }

                    }
                    else{
                        enterKey.icon.setTint(Color.parseColor("#FFFFFF" ));

                }
                    enterKey.iconScale = 0.6f;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    enterKey.icon = res.getDrawable(R.drawable.ic_send);

                    if(!ArabicKeyboard_LatinIME.accentColor.equals("")) {
                        if (ArabicKeyboard_LatinIME.selectedTheme == 7)
                        {
                            enterKey.icon.setTint(Color.parseColor("#FFFFFF"));

                        }
                        else if (ArabicKeyboard_LatinIME.selectedTheme == 8) {
                            enterKey.icon.setTint(Color.parseColor("#000000"));
                        }
                        else if (ArabicKeyboard_LatinIME.selectedTheme == 0) {
                            enterKey.icon.setTint(Color.parseColor("#FFFFFF"));
                        }
                        else {
                            enterKey.icon.setTint(Color.parseColor( ArabicKeyboard_LatinIME.accentColor));

                        }

                    }
                    else{
                        enterKey.icon.setTint(Color.parseColor("#FFFFFF" ));

                    }
                    updateDeleteIcon();
                    break;
                case EditorInfo.IME_ACTION_DONE:
                    enterKey.icon = res.getDrawable(R.drawable.ic_done);
                    updateDeleteIcon();

                    if(!ArabicKeyboard_LatinIME.accentColor.equals("")) {
                        if (ArabicKeyboard_LatinIME.selectedTheme == 7)
                        {
                            enterKey.icon.setTint(Color.parseColor("#FFFFFF"));

                        }
                        else if (ArabicKeyboard_LatinIME.selectedTheme == 8) {
                            enterKey.icon.setTint(Color.parseColor("#000000"));
                        }
                        else if (ArabicKeyboard_LatinIME.selectedTheme == 0) {
                            enterKey.icon.setTint(Color.parseColor("#FFFFFF"));
                        }
                        else {
                            enterKey.icon.setTint(Color.parseColor( ArabicKeyboard_LatinIME.accentColor));

                        }

                    }
                    else{
                        enterKey.icon.setTint(Color.parseColor("#FFFFFF" ));

                    }
                    enterKey.iconScale = 0.6f;
                    break;
                case EditorInfo.IME_ACTION_GO:

                    enterKey.icon = res.getDrawable(R.drawable.ic_baseline_arrow_forward_24);
                    updateDeleteIcon();

                    if(!ArabicKeyboard_LatinIME.accentColor.equals("")) {
                        if (ArabicKeyboard_LatinIME.selectedTheme == 7)
                        {
                            enterKey.icon.setTint(Color.parseColor("#FFFFFF"));

                        }
                        else if (ArabicKeyboard_LatinIME.selectedTheme == 8) {
                            enterKey.icon.setTint(Color.parseColor("#000000"));
                        }
                        else if (ArabicKeyboard_LatinIME.selectedTheme == 0) {
                            enterKey.icon.setTint(Color.parseColor("#FFFFFF"));
                        }
                        else {
                            enterKey.icon.setTint(Color.parseColor( ArabicKeyboard_LatinIME.accentColor));

                        }

                    }
                    else{
                        enterKey.icon.setTint(Color.parseColor("#FFFFFF" ));

                    }
                    enterKey.iconScale = 0.6f;
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    enterKey.icon = res.getDrawable(R.drawable.ic_baseline_arrow_forward_24);
                    updateDeleteIcon();

                    if(!ArabicKeyboard_LatinIME.accentColor.equals("")) {
                        if (ArabicKeyboard_LatinIME.selectedTheme == 7)
                        {
                            enterKey.icon.setTint(Color.parseColor("#FFFFFF"));

                        }
                        else if (ArabicKeyboard_LatinIME.selectedTheme == 8) {
                            enterKey.icon.setTint(Color.parseColor("#000000"));
                        }
                        else if (ArabicKeyboard_LatinIME.selectedTheme == 0) {
                            enterKey.icon.setTint(Color.parseColor("#FFFFFF"));
                        }
                        else {
                            enterKey.icon.setTint(Color.parseColor( ArabicKeyboard_LatinIME.accentColor));

                        }

                    }
                    else{
                        enterKey.icon.setTint(Color.parseColor("#FFFFFF" ));

                    }
                    enterKey.iconScale = 0.6f;
                    break;

                default:
                    enterKey.icon = res.getDrawable(R.drawable.ic_enter_arrow);
                    updateDeleteIcon();
                    if(!ArabicKeyboard_LatinIME.accentColor.equals("")) {
                        if (ArabicKeyboard_LatinIME.selectedTheme == 7)
                        {
                            enterKey.icon.setTint(Color.parseColor("#FFFFFF"));

                        }
                        else if (ArabicKeyboard_LatinIME.selectedTheme == 8) {
                            enterKey.icon.setTint(Color.parseColor("#000000"));
                        }
                        else if (ArabicKeyboard_LatinIME.selectedTheme == 0) {
                            enterKey.icon.setTint(Color.parseColor("#FFFFFF"));
                        }
                        else {
                            enterKey.icon.setTint(Color.parseColor( ArabicKeyboard_LatinIME.accentColor));

                        }

                    }
                    else{
                        enterKey.icon.setTint(Color.parseColor("#FFFFFF" ));

                    }
                    // Only the default case forces white in dark theme, applied after the accent
                    // rule.
                    if(ArabicKeyboard_LatinIME.darkTheme) {
                        enterKey.icon.setTint(Color.parseColor("#FFFFFF"));
                    }
                    enterKey.iconScale = 0.6f;

                    break;

            }
            Drawable drawable = enterKey.iconPreview;
            if (drawable != null)
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
        }
    }

    /**
     * The locale is taken from the switcher only when it has locales, and it is dropped when the
     * single locale matches the system language. A null locale turns off isLanguageSwitchAvailable
     * and makes the space label show the English text.
     */
    public void setLanguageSwitcher(LanguageSwitcher switcher,
                                    boolean isAutoCompletion, int viewWidth, int viewHeight, int inputMode) {
        languageSwitcher = switcher;

        Locale locale = switcher.locales.length > 0 ?
                switcher.getInputLocale() : null;
        if (locale != null && languageSwitcher.locales.length == 1 &&
                languageSwitcher.systemLocale
                        .getLanguage()
                        .equalsIgnoreCase(locale.getLanguage())) {
            locale = null;
        }
        // inputMode and currentLocale are stored before updateKeyLayout, which reads both;
        // isAutoCompletion is passed through as languageSwitchEnabled.
        this.inputMode = inputMode;
        currentLocale = locale;
        updateKeyLayout(isAutoCompletion, viewWidth, viewHeight);
    }

    /**
     * Locking sets state 2 and turns the key on, while unlocking sets state 1 with the key off, so
     * shift stays active; use setShifted(false) to turn it off.
     */
    public void setShiftLocked(boolean shiftLocked) {
        if (shiftKey != null) {
            shiftKey.iconFlags = 0;
            if (shiftLocked) {
                shiftKey.on = true;
                shiftState = 2;

            }
            else {
                shiftKey.on = false;
                shiftState = 1;

            }
            if (isQwerty) {
                // Both locked and unlocked get the same small-letters icon.
                shiftKey.icon = context.getResources().getDrawable(R.drawable.ic_all_small);
                if(!ArabicKeyboard_LatinIME.accentColor.equals("")) {
                    // Themes 0, 1 and 7 get fixed tints and every other theme, including 8, gets
                    // the accent; setShifted gives theme 8 its own colour instead.
                    switch (ArabicKeyboard_LatinIME.selectedTheme){
                        case 0:
                            shiftKey.icon.setTint(Color.parseColor("#26a59a"));
                            break;
                        case 1:
                            shiftKey.icon.setTint(Color.parseColor("#7bb970"));
                            break;
                            case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 9:
                        default:
                            shiftKey.icon.setTint(Color.parseColor(ArabicKeyboard_LatinIME.accentColor));
                            break;

                        case 7:
                            shiftKey.icon.setTint(Color.parseColor("#3e80ca"));
                            break;



                    }

                }
                else {

                    shiftKey.icon.setTint(Color.parseColor("#26a59a"));

                }
                shiftKey.iconScale = 0.6f;

            }
        }
    }

    @Override
    public BaseKeyboard.Key createKey(Resources res, BaseKeyboard.Row parent, int x, int y,
                                     XmlResourceParser parser) {
        // Every key is created as a LanguageKey, so the weighted and space-slide hit tests apply
        // to all keys. When several keys share a code, the last one created is the one stored.
        BaseKeyboard.Key key = new LanguageKey(res, parent, x, y, parser);
        switch (key.getPrimaryCode()) {
        case -188:
            punctuationKey = key;
            break;
        case -177:
        case -176:
            languageSwitchKey = key;
            break;
        case KEYCODE_MODE_CHANGE:
            modeKey = key;
            modeLabel = key.label;
            break;
        // Code 10 is the newline character, marking the enter key.
        case 10:
            enterKey = key;
            break;
        case ' ':
            spaceKey = key;
            break;
        case KEYCODE_DELETE:
            deleteKey = key;
            break;
        case 1390:
            specialKey = key;
            break;
        }
        return key;
    }

    public static boolean isPopupPanelKey(BaseKeyboard.Key key) {
        // True only for keys whose popup resource is one of these three panels.
        int popupResId = key.popupResId;
        return popupResId == R.xml.popup_punctuation
                || popupResId == R.xml.popup_smileys
                || popupResId == R.xml.popup_domains;
    }

    public final void moveSpaceSlider(int slidePixels) {
        // Does nothing unless space sliding is allowed, so with switching off the preview is never
        // replaced.
        if (!isSpaceSlideEnabled()) {
            return;
        }
        // Built on first use with a width of at least the space key's width; for example a space
        // key 300 wide and minWidth 1000 give max(300, 400) = 400.
        if (languageFeedback == null) {
            final int width = Math.max(spaceKey.width,
                    (int) (minWidth * SPACEBAR_POPUP_MAX_WIDTH));
            final int height = spaceFeedbackDrawable.getIntrinsicHeight();
            languageFeedback = new LanguageFeedbackDrawable(spaceFeedbackDrawable, width,
                    height);
            languageFeedback.setBounds(0, 0, width, height);
            spaceKey.iconPreview = languageFeedback;
        }
        // Integer.MAX_VALUE ends the slide. It clears the label cache, so the next slide
        // recomputes the three language names from the switcher's current index.
        if (slidePixels == Integer.MAX_VALUE) {
            languageFeedback.isSliding = false;
            languageFeedback.currentLanguageLabel = null;
        } else {
            // Clamps the offset to ±width; with width 400, 550 becomes 400 and -600 becomes -400.
            languageFeedback.slideOffset = slidePixels;
            final int feedbackWidth = languageFeedback.width;
            if (slidePixels > feedbackWidth) {
                languageFeedback.slideOffset = feedbackWidth;
            }
            if (languageFeedback.slideOffset < -feedbackWidth) {
                languageFeedback.slideOffset = -feedbackWidth;
            }
            // Sliding starts only after the offset passes the system touch slop, and it is not
            // cleared here until the end sentinel arrives.
            if (Math.abs(languageFeedback.slideOffset) > languageFeedback.touchSlop) {
                languageFeedback.isSliding = true;
            }
            languageFeedback.invalidateSelf();
        }
        // Swaps the preview back to the plain drawable for the end sentinel; any other value keeps
        // the language preview.
        spaceKey.iconPreview =
                Math.abs(slidePixels) == Integer.MAX_VALUE ? spaceFeedbackDrawable
                        : languageFeedback;
        spaceKey.iconPreview.invalidateSelf();
    }

    public final void updateSpaceLabel() {
        // String.valueOf turns a null locale into "null", so no locale gives the English label;
        // only ur_PK gets the other label.
        spaceKey.label = String.valueOf(currentLocale).equals("ur_PK") ? "العربي" : "English (US)";
    }

    public boolean isSpaceSlideEnabled() {
        // Sliding needs language switching plus inputMode 0 or 1.
        return isLanguageSwitchAvailable()
                && (inputMode == 1 || inputMode == 0);
    }

    public boolean isPhoneKeyboard() {
        // Ids 3 and 8 disable enter, language switching and every LanguageKey.
        return keyboardId == 3 || keyboardId == 8;
    }

    /**
     * Inner, non-static class, so every key reads the enclosing keyboard's tracking fields,
     * weights and switcher.
     */
    public class LanguageKey extends BaseKeyboard.Key {
        /**
         * Drawable state sets used by getCurrentDrawableState for modifier keys that are not
         * sticky.
         */
        public final int[] STATE_SINGLE = { android.R.attr.state_single };
        public final int[] STATE_SINGLE_PRESSED = { android.R.attr.state_single, android.R.attr.state_pressed };
        public final int[] STATE_SINGLE_ACTIVE = { android.R.attr.state_single, android.R.attr.state_active };
        public final int[] STATE_SINGLE_ACTIVE_PRESSED = { android.R.attr.state_single, android.R.attr.state_active, android.R.attr.state_pressed };

        public boolean isShiftKey;

        public LanguageKey(Resources res, BaseKeyboard.Row parent, int x, int y,
                XmlResourceParser parser) {
            super(res, parent, x, y, parser);
            // An empty popupCharacters string resets popupResId to 0.
            if (popupCharacters != null && popupCharacters.length() == 0)
                popupResId = 0;
        }

        @Override
        public boolean isEnabled() {
            // Every key on a phone keyboard reports disabled, whatever its own setting.
            return super.isEnabled() && !isPhoneKeyboard();
        }

        @Override
        public void onReleased(boolean locked) {
            // Both branches toggle pressed, but only non-shift sticky keys flip on here; the shift
            // key's on flag is left to the keyboard's shift methods.
            if (!isShiftKey) {
                pressed = !pressed;
                if (sticky) {
                    on = !on;
                }

            } else
                pressed = !pressed;
        }

        @Override
        public int[] getCurrentDrawableState() {
            // Non-sticky modifier keys choose from the single-state sets; for example an active,
            // pressed key gets STATE_SINGLE_ACTIVE_PRESSED, and all other keys use the base
            // states.
            boolean isSelected = !sticky && modifier;
            if (isSelected) {
                return active ? (pressed ? STATE_SINGLE_ACTIVE_PRESSED
                        : STATE_SINGLE_ACTIVE) : (pressed ? STATE_SINGLE_PRESSED
                        : STATE_SINGLE);
            }
            return super.getCurrentDrawableState();
        }

        @Override
        public boolean isInside(int x, int y) {
            int primaryCode = codes[0];
            switch (primaryCode) {
            // Moves the test point up by a tenth of the key height, so the hit area reaches that
            // far below the key and the same amount less at its top. Shift then moves the point
            // right by a sixth of its width and delete moves it left; with a width of 120, a shift
            // touch 20 pixels left of the key tests as its left edge.
            case KEYCODE_SHIFT:
            case KEYCODE_DELETE:
                y -= height / 10;
                if (primaryCode == KEYCODE_SHIFT) {
                    x += width / 6;
                }
                if (primaryCode == KEYCODE_DELETE) {
                    x -= width / 6;
                }
                break;
            case ' ':
                // With at most one locale the space key uses the plain test at the end, which
                // answers false while sliding.
                y += LanguageKeyboardView.spaceBarVerticalCorrection;
                if (languageSwitcher.locales.length <= 1) {
                    break;
                }
                // The first touch inside the space key starts the slide and shows the preview at
                // offset 0; later calls return true whatever the position, so the space key keeps
                // the touch.
                if (!isSpaceSliding) {
                    final boolean isInside = isTouchInside(x, y);
                    if (isInside) {
                        isSpaceSliding= true;
                        spaceDownX = x;
                        moveSpaceSlider(0);
                    }
                    return isInside;
                } else {
                    final int delta = x - spaceDownX;
                    // Redraws only when the offset from the down point has changed since the last
                    // call.
                    if (Math.abs(delta - spaceLastDeltaX) > 0) {
                        moveSpaceSlider(delta);
                    }
                    spaceLastDeltaX = delta;
                }
                return true;
            default:
                if (keyWeights != null) {
                    // A new touch point clears the previous choice; for the same point, every key
                    // defers to the choice already made.
                    if (trackedTouchX != x || trackedTouchY != y) {
                        trackedKeyCode = 0;
                        trackedKeyDistance = Integer.MAX_VALUE;
                    }
                    if (trackedKeyCode > 0) {
                        return trackedKeyCode == primaryCode;
                    }
                    final boolean isInside = isTouchInside(x, y);
                    final int[] nearestKeys = getNearestKeys(x, y);
                    final List<BaseKeyboard.Key> keys = LanguageKeyboardView.this.keys;
                    // When the touch is inside a weighted key, that key is the candidate, but a
                    // neighbour can take over if it lies within 70% of its width and has more than
                    // three times the weight. For example, with a width of 100, a neighbour weight
                    // of 40 against 10 at distance 60 wins.
                    if (isInside && hasKeyWeight(primaryCode, keyWeights)) {
                        trackedKeyCode = primaryCode;
                        trackedTouchX = x;
                        trackedTouchY = y;
                        for (int n = 0; n < nearestKeys.length; n++) {
                            final BaseKeyboard.Key key = keys.get(nearestKeys[n]);
                            if (key != this
                                    && hasKeyWeight(key.getPrimaryCode(), keyWeights)) {
                                final int distance = distanceToKey(key, x, y);
                                if (distance < (int) (key.width * 0.7f)
                                        && keyWeights[key.codes[0]] > keyWeights[trackedKeyCode] * 3) {
                                    trackedKeyCode = key.codes[0];
                                    trackedKeyDistance = distance;
                                    break;
                                }
                            }
                        }
                        return trackedKeyCode == primaryCode;
                    } else {
                        // Otherwise the closest weighted nearby key within 85% of its own width
                        // becomes the choice. If none qualifies, the plain inside result is
                        // returned.
                        for (int n = 0; n < nearestKeys.length; n++) {
                            final BaseKeyboard.Key key = keys.get(nearestKeys[n]);
                            if (hasKeyWeight(key.codes[0], keyWeights)) {
                                final int distance = distanceToKey(key, x, y);
                                if (distance < (int) (key.width * 0.85f)
                                        && distance < trackedKeyDistance) {
                                    trackedKeyCode = key.codes[0];
                                    trackedTouchX = x;
                                    trackedTouchY = y;
                                    trackedKeyDistance = distance;
                                }
                            }
                        }
                        if (trackedKeyCode == 0) {
                            return isInside;
                        } else {
                            return trackedKeyCode == primaryCode;
                        }
                    }
                }
            }
            // While the space bar slides, every key that reaches this line, including shift and
            // delete, reports the touch as outside.
            return isSpaceSliding
                    ? false : super.isInside(x, y);
        }

        /**
         * Plain geometric test from BaseKeyboard, without the shifts or weighting applied above.
         */
        public boolean isTouchInside(int x, int y) {
            return super.isInside(x, y);
        }

        @Override
        public int squaredDistanceFrom(int x, int y) {
            int dx = width / 2 + this.x - x;
            int dy = (baseKeyHeight + height) / 2 + this.y - y;

            return dx * dx + dy * dy;
        }
    }

    /**
     * Space-bar preview that, while sliding, draws the current, next and previous language names
     * side by side, moved by slideOffset, with arrows at both edges, and draws the space icon on
     * top.
     */
    public class LanguageFeedbackDrawable extends Drawable {
        public final Drawable icon;
        public final TextPaint textPaint;
        public final Drawable leftArrow;
        public final Drawable rightArrow;
        /**
         * System-scaled slop that moveSpaceSlider compares with the offset before showing the
         * language names.
         */
        public final int touchSlop;

        public final int width;
        public final int height;
        public boolean isSliding;
        public int slideOffset;
        public String currentLanguageLabel;
        /**
         * Centres the icon horizontally; a width of 400 and an icon 100 wide give an offset of
         * 150.
         */
        public final int iconOffsetX;
        /**
         * Stored by setColorFilter and applied at draw time to the text, the arrows and the icon.
         */
        public ColorFilter tintFilter;
        public String nextLanguageLabel;
        public String previousLanguageLabel;

        public LanguageFeedbackDrawable(Drawable icon, int width, int height) {
            this.icon = icon;
            this.icon.setBounds(0, 0, icon.getIntrinsicWidth(),
                    icon.getIntrinsicHeight());
            this.width = width;
            this.height = height;
            textPaint = new TextPaint();
            final TypedArray a = context.getTheme().obtainStyledAttributes(
                    android.R.style.TextAppearance_Medium,
                    new int[] { android.R.attr.textSize });
            // Falls back to 18 pixels when the medium text size can't be read.
            int textSize = 18;
            try {
                textSize = a.getDimensionPixelSize(0,
                        textSize);
            } catch (Exception | Error ignore) {
            }
            a.recycle();
            textPaint.setTextSize(textSize);
            // This colour is replaced in draw before any text is drawn.
            textPaint.setColor(
                    context.getResources().getColor(R.color.transparent));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setAlpha(255);
            textPaint.setAntiAlias(true);

            iconOffsetX = (this.width - icon.getIntrinsicWidth()) / 2;

            leftArrow = resources.getDrawable(
                    R.drawable.sym_keyboard_feedback_language_arrows_left);
            rightArrow = resources.getDrawable(
                    R.drawable.sym_keyboard_feedback_language_arrows_right);

            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        public final String languageLabel(Locale locale) {
            String language;
            // A null locale gives an empty name; otherwise the language is named in its own
            // language and then title-cased.
            if (locale == null) {
                language = "";
            } else {
                language = locale.getDisplayLanguage(locale);
                //Burmese in Myanmar
                if (locale.getLanguage().equals("my") &&
                        locale.getCountry().equals("MM")) {
                    language = "Arabic";
                }
            }
            return LanguageSwitcher.toTitleCase(language);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.save();
            // Text and arrows appear only while sliding; otherwise only the icon is drawn.
            if (isSliding) {
                final TextPaint paint = textPaint;
                final int width = this.width;
                final int height = this.height;
                final int slideOffset = this.slideOffset;
                final Drawable leftArrow = this.leftArrow;
                final Drawable rightArrow = this.rightArrow;
                canvas.clipRect(0, 0, width, height);
                // Labels are computed once per slide, because moveSpaceSlider nulls
                // currentLanguageLabel when a slide ends. The neighbours wrap around: with 3
                // locales and index 0, next is locale 1 and previous is locale 2, and with no
                // locales both use defaultInputLocale.
                if (currentLanguageLabel == null) {
                    final LanguageSwitcher languageSwitcher = LanguageKeyboardView.this.languageSwitcher;
                    currentLanguageLabel = languageLabel(languageSwitcher.getInputLocale());
                    final Locale[] locales = languageSwitcher.locales;
                    nextLanguageLabel = languageLabel(locales.length == 0
                            ? languageSwitcher.defaultInputLocale
                            : locales[(languageSwitcher.currentIndex + 1) % locales.length]);
                    previousLanguageLabel = languageLabel(locales.length == 0
                            ? languageSwitcher.defaultInputLocale
                            : locales[(languageSwitcher.currentIndex - 1 + locales.length) % locales.length]);
                }
                // The baseline sits at 60% of the height, raised by the font descent.
                final float labelY = (height * 0.6f - paint.descent());

                paint.setColor(resources.getColor(
                        R.color.language_feedback_text));
                if (tintFilter != null) {
                    paint.setColorFilter(tintFilter);
                    rightArrow.setColorFilter(tintFilter);
                    leftArrow.setColorFilter(tintFilter);
                }
                // Next is drawn one width to the left of the current label and previous one width
                // to the right. At offset 0 only the current name shows inside the clip, and
                // dragging right by the full width centres the next name.
                canvas.drawText(currentLanguageLabel, width / 2 + slideOffset,
                        labelY, paint);
                canvas.drawText(nextLanguageLabel, slideOffset - width / 2,
                        labelY, paint);
                canvas.drawText(previousLanguageLabel,
                        width + slideOffset + width / 2, labelY, paint);
                // The arrows are pinned to the top-left and top-right corners at their natural
                // size.
                leftArrow.setBounds(0, 0, leftArrow.getIntrinsicWidth(),
                        leftArrow.getIntrinsicHeight());
                rightArrow.setBounds(width - rightArrow.getIntrinsicWidth(), 0,
                        width, rightArrow.getIntrinsicHeight());
                leftArrow.draw(canvas);
                rightArrow.draw(canvas);
            }
            if (icon != null) {
                // The translate and the clip above are undone by the restore at the end, so the
                // canvas leaves as it came.
                canvas.translate(iconOffsetX, 0);
                if (tintFilter != null) {
                    icon.setColorFilter(tintFilter);
                }
                icon.draw(canvas);
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            tintFilter = cf;
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Reports translucent, because the drawable is mostly empty space around text and
            // icons.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicWidth() {
            // Returns the size given at construction, which moveSpaceSlider also uses for the
            // bounds.
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }
    }

    /**
     * Requires deleteKey to be non-null. It loads a fresh icon on each call and tints it only when
     * an accent is set.
     */
    public void updateDeleteIcon(){
            deleteKey.icon = context.getResources().getDrawable(R.drawable.ic_cross);
            if (!ArabicKeyboard_LatinIME.accentColor.equals("")) {
                deleteKey.icon.setTint(Color.parseColor(ArabicKeyboard_LatinIME.accentColor));

        }

    }

    public final int distanceToKey(BaseKeyboard.Key key, int x, int y) {
        // A touch outside the key's row, with both edges excluded, counts as infinitely far.
        // Otherwise it returns the horizontal distance from the key's centre: a key at x 100 that
        // is 80 wide, touched at x 130, gives |140 − 130| = 10.
        if (y <= key.y
                || y >= key.y + key.height) {
            return Integer.MAX_VALUE;
        }
        return Math.abs(key.x + (key.width / 2) - x);
    }

    public final boolean hasKeyWeight(int code, int[] keyWeights) {
        // The range check lets negative codes such as shift or delete be tested without indexing
        // outside the array.
        return code < keyWeights.length && code >= 0 && keyWeights[code] > 0;
    }

    public final void setPopupKey(BaseKeyboard.Key key, String label, int popupResId) {
        key.label = label;
        key.hintLabel = null;
        key.tintable = false;
        // The label must be non-empty, because its first character becomes the key code.
        key.codes = new int[]{label.charAt(0)};
        key.secondaryText = null;
        key.popupResId = popupResId;
        key.icon = keyBackground;
        // Flag 18 marks the key for updateKeyLayout's loop, which keeps re-applying keyBackground
        // as its icon.
        key.iconFlags = 18;
        key.iconPreview = null;
    }

    public void clearKeyWeights(int[] weights) {
        // Dropping the weights turns off weighted tracking, and clearing the code forgets any
        // choice already made.
        keyWeights = null;
        trackedKeyCode = 0;
    }

    public void resetTouchState() {
        isSpaceSliding = false;
        spaceLastDeltaX = 0;
        trackedKeyCode = 0;
        trackedTouchX = 0;
        trackedTouchY = 0;
        // Integer.MAX_VALUE lets the first weighted candidate of the next touch beat the stored
        // distance.
        trackedKeyDistance = Integer.MAX_VALUE;
        // Sends the end sentinel so the plain preview returns; moveSpaceSlider ignores it when
        // sliding is not enabled.
        if (spaceKey != null)
            moveSpaceSlider(Integer.MAX_VALUE);
    }
}
