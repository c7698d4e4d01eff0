/*
 * refreshKeyboard reads the settings into fields and picks the view's background. onDraw uses
 * those fields to paint every key over it, so refreshKeyboard must run again after any setting
 * changes. onDraw takes the key background drawable from the current LanguageKeyboardView.
 * onTouchEvent passes every touch to the framework except a gesture end during a space slide,
 * which it turns into a cancel plus a call to the input method's switchLanguage.
 */
package com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.Arabicinputmethod.ArabicKeyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.preference.PreferenceManager;

import java.io.File;

import app.keyboard.view.BaseKeyboard;
import app.keyboard.view.KeyColors;
import app.keyboard.view.LanguageKeyboardView;
import app.keyboard.view.TypefaceLoader;

/**
 * The keyboard view: draws every key's background, label and icon itself in the font, size and
 * colour the settings stored, and turns a finished slide on the space key into a language switch.
 */
public class ArabicKeyboard_SoftKeyboardView extends KeyboardView {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Typeface typeface = Typeface.DEFAULT;
    /**
     * Measured in sp; onDraw converts it to pixels for the screen's density on every draw.
     */
    public int textSize = 15;
    public int textColor;

    public ArabicKeyboard_SoftKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keys use the dark text colour until refreshKeyboard applies a stored colour.
        textColor = KeyColors.resolve(context, 0);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Applies the stored font, text size, text colour and background. */
    public void refreshKeyboard(Context context, String language) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        typeface = TypefaceLoader.loadTypeface(context, prefs.getInt("keyboard_font", 0));
        textSize = prefs.getInt("keyboard_key_text_size", 15);
        String color = prefs.getString("key_text_color", "");
        // An empty setting maps to 0, which KeyColors turns into the dark default; any other
        // string goes through Color.parseColor, for example #FFFFFF.
        textColor = KeyColors.resolve(context, color.equals("") ? 0 : Color.parseColor(color));
        if (prefs.getBoolean("keyboard_background_imageb", false)) {
            boolean landscape = getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;
            // Uses the image path stored for the current orientation, so portrait and landscape
            // can each have their own picture.
            setBackground(Drawable.createFromPath(prefs.getString(
                    landscape ? "background_landscape" : "background_portrait", "")));
        } else {
            int background = prefs.getInt("keyboard_background", 0);
            int builtIn = TypefaceLoader.themeBackgrounds.length;
            // With ten built-ins, 3 shows bg_show_four and 12 shows the third file listed in
            // .keyboardThemes.
            if (background < builtIn) {
                setBackgroundResource(TypefaceLoader.themeBackgrounds[background]);
            } else {
                // past the built-ins: the downloaded backgrounds, in the offline tab's order
                File themes = new File(Environment.getExternalStorageDirectory().getPath() + "/.keyboardThemes/");
                setBackground(Drawable.createFromPath(themes + "/" + themes.list()[background - builtIn]));
            }
        }
        invalidateAllKeys();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Keyboard keyboard = getKeyboard();
        if (keyboard == null)
            return;
        // The keyboard must be a LanguageKeyboardView. Its one drawable is given each key's state
        // and bounds in turn before being drawn.
        Drawable keyBackground = ((LanguageKeyboardView) keyboard).keyBackground;
        paint.setTypeface(typeface);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()));
        paint.setColor(textColor);
        for (Keyboard.Key k : keyboard.getKeys()) {
            BaseKeyboard.Key key = (BaseKeyboard.Key) k;
            int left = getPaddingLeft() + key.x;
            int top = getPaddingTop() + key.y;
            keyBackground.setState(key.getCurrentDrawableState());
            keyBackground.setBounds(left, top, left + key.width, top + key.height);
            keyBackground.draw(canvas);
            if (key.label != null) {
                // Only one-character labels follow shift; longer labels keep their case.
                CharSequence label = keyboard.isShifted() && key.label.length() == 1
                        ? key.label.toString().toUpperCase() : key.label;
                // Centres the text box vertically: for height 120, ascent -30 and descent 8, the
                // baseline sits at top + 71, so the glyphs span top + 41 to top + 79.
                float baseline = top + (key.height - paint.ascent() - paint.descent()) / 2;
                canvas.drawText(label.toString(), left + key.width / 2f, baseline, paint);
            } else if (key.icon != null) {
                // A 100 by 160 key with scale 0.5 gets a 50 by 50 icon placed 25 pixels in and 55
                // down. A scale of 0 uses the icon's own size.
                int side = key.iconScale > 0
                        ? (int) (Math.min(key.width, key.height) * key.iconScale) : 0;
                int w = side > 0 ? side : key.icon.getIntrinsicWidth();
                int h = side > 0 ? side : key.icon.getIntrinsicHeight();
                int x = left + (key.width - w) / 2;
                int y = top + (key.height - h) / 2;
                key.icon.setBounds(x, y, x + w, y + h);
                key.icon.draw(canvas);
            }
        }
    }

    /**
     * A touch that ends while the space key's language feedback is sliding switches the language
     * in the slide's direction instead of typing a space; every gesture end clears the slide.
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        LanguageKeyboardView keyboard = (LanguageKeyboardView) getKeyboard();
        int action = me.getActionMasked();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)
            return super.onTouchEvent(me);
        // A slide counts only if the space key started it and its feedback still reports sliding.
        boolean slid = keyboard.isSpaceSliding && keyboard.languageFeedback != null
                && keyboard.languageFeedback.isSliding;
        boolean handled;
        if (slid) {
            // The framework gets a cancel in place of the up so the space key types nothing, and
            // the copy is recycled afterwards.
            MotionEvent cancel = MotionEvent.obtain(me);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            handled = super.onTouchEvent(cancel);
            cancel.recycle();
            ((ArabicKeyboard_LatinIME) getOnKeyboardActionListener()).switchLanguage(keyboard.languageFeedback.slideOffset > 0);
        } else {
            handled = super.onTouchEvent(me);
        }
        keyboard.resetTouchState();
        return handled;
    }
}
