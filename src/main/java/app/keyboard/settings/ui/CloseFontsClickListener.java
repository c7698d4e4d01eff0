/*
 * Click handler that finishes the fonts activity it holds. Each tap on the attached view closes
 * the screen, returning to the activity beneath it in the back stack.
 */
package app.keyboard.settings.ui;

import android.view.View;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android.ArabicKeyboard_FontsActivity;

// Close Fonts Activity

public final class CloseFontsClickListener implements View.OnClickListener {

    public final ArabicKeyboard_FontsActivity activity;

    public CloseFontsClickListener(ArabicKeyboard_FontsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
