/*
 * Handles the disable-keyboard button on the home activity. Every click is logged and counted. If
 * this app's input method is enabled, the system input method settings screen opens with a slide
 * animation and an interstitial may show; otherwise a toast says the keyboard is already disabled.
 */
package app.keyboard.settings.ui

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android.ArabicKeyboard_HomeActivity

class DisableKeyboardClickListener(
        val homeActivity: ArabicKeyboard_HomeActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        with(homeActivity) {
            analyticsHelper!!.logEvent(
                this, "6", "Keyboard_Disable"
            )
            // The enabled list is converted to a string and searched for the package name, so any
            // entry whose text contains it counts.
            if ((getSystemService(
                            Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager).enabledInputMethodList.toString().contains(
                            applicationContext.packageName
                    )
            ) {
                startActivityForResult(
                        Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0
                )
                overridePendingTransition(
                        R.anim.slide_in, R.anim.slide_out
                )
                // disableClickCount is read before the increment below and counts toast clicks
                // too. Counts 0 and 2 show the interstitial; count 1 does not.
                if (disableClickCount % 2 == 0) {
                    fontHelper!!.showInterstitial()
                }
            } else {
                Toast.makeText(
                        this,
                        "Keyboard is Already Disabled,Please go back and press next button",
                        Toast.LENGTH_SHORT
                ).show()
            }
            disableClickCount++
        }
    }
}
