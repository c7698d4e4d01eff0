/*
 * Click handler that finishes the change-background activity it was given. Any tap on the attached
 * view closes that screen and returns to the activity below it in the back stack.
 */
package app.keyboard.settings.ui;

import android.view.View;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.activitiesClass.ArabicKeyboard_ActivityChangeBackground;

public final class CloseBackgroundClickListener implements View.OnClickListener {

    public final ArabicKeyboard_ActivityChangeBackground activity;

    public CloseBackgroundClickListener(ArabicKeyboard_ActivityChangeBackground activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
