package app.keyboard.view

import android.content.Context
import android.view.View

// Owner of the voice view: its keyboard input view, and the context and language the voice view
// refreshes the keys with.
interface VoiceHost {
    val inputView: View

    companion object {
        /**
         * Reading it before the input method's onCreate sets it throws.
         */
        lateinit var appContext: Context
        var currentLanguage: String = "en_US"
    }
}
