/*
 * Holds a fixed pair of locales and an index into them. next and previous step the index with
 * wrap-around, so from 0 both lead to 1 and from 1 both lead to 0.
 */
package app.keyboard.view;

import java.util.Locale;

/** The keyboard's two input languages, English and Arabic (ur_PK), and the current one. */
public class LanguageSwitcher {
    public final String[] selectedLanguages = {"en_US", "ur_PK"};
    public final Locale[] locales = {new Locale("en", "US"), new Locale("ur", "PK")};
    public final Locale systemLocale = Locale.getDefault();
    public final Locale defaultInputLocale = locales[0];
    public int currentIndex;

    public Locale getInputLocale() {
        return locales.length == 0 ? defaultInputLocale : locales[currentIndex];
    }

    public void next() {
        currentIndex = (currentIndex + 1) % locales.length;
    }

    public void previous() {
        // Adding the length keeps the operand non-negative, since Java's % keeps the sign: index 0
        // gives (0 - 1 + 2) % 2 = 1.
        currentIndex = (currentIndex - 1 + locales.length) % locales.length;
    }

    public static String toTitleCase(String s) {
        if (s.length() == 0)
            return s;
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
