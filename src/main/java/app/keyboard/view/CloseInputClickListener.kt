package app.keyboard.view

import android.inputmethodservice.InputMethodService
import android.view.View

// Hides the keyboard: appContext is the input method.
object CloseInputClickListener : View.OnClickListener {
    /**
     * The cast holds once the input method's onCreate has set appContext.
     */
    override fun onClick(v: View) {
        (VoiceHost.appContext as InputMethodService).requestHideSelf(0)
    }
}
