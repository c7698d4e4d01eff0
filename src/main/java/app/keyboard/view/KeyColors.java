package app.keyboard.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;

/** Key text colours: 0 (no colour chosen) gives the dark key text colour. */
public class KeyColors {
    /**
     * Fully transparent black is also 0, so it too yields the dark colour.
     */
    public static int resolve(Context context, int color) {
        return color == 0 ? ContextCompat.getColor(context, R.color.key_text_color_dark) : color;
    }
}
