/*
 * Click handler that finishes the change-image activity it was built with. Any tap on its view
 * closes that screen and returns to the activity beneath it in the back stack.
 */
package app.keyboard.settings.ui;

import android.view.View;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android.ArabicKeyboard_ChangeImageActivity;

// Close Image Activity

public final class CloseImageClickListener implements View.OnClickListener {

    public final ArabicKeyboard_ChangeImageActivity activity;

    public CloseImageClickListener(ArabicKeyboard_ChangeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
