/*
 * Maps stored setting indexes to resources: a keyboard_font value picks a font, and a
 * keyboard_background value below the number of built-ins picks a drawable.
 */
package app.keyboard.view;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;

/** The keyboard fonts by keyboard_font row, and the built-in backgrounds by keyboard_background. */
public class TypefaceLoader {
    public static final int[] fonts = {
            R.font.nastaliq, R.font.allerta_stencil, R.font.acme, R.font.adamina,
            R.font.give_you_glory, R.font.alike_angular, R.font.allan, R.font.artifika,
            R.font.atomic_age, R.font.autour_one, R.font.copse, R.font.courgette};

    /**
     * Its length marks where the downloaded backgrounds begin in the keyboard view's numbering of
     * backgrounds.
     */
    public static int[] themeBackgrounds = {
            R.drawable.bg_show_one, R.drawable.bg_show_two, R.drawable.bg_show_three,
            R.drawable.bg_show_four, R.drawable.bg_show_five, R.drawable.bg_show_six,
            R.drawable.bg_show_seven, R.drawable.bg_show_eight, R.drawable.bg_show_nin,
            R.drawable.bg_show_ten};

    public static Typeface loadTypeface(Context context, int index) {
        // Any index outside 0 to 11, such as -1 or 12, falls back to the default typeface, so a
        // stale setting still draws text.
        if (index < 0 || index >= fonts.length)
            return Typeface.DEFAULT;
        return ResourcesCompat.getFont(context, fonts[index]);
    }
}
