/*
 * When run, looks up the keyboard view from the owner's input view and refreshes it with the
 * owner's context and current language. It then moves rootLayout out of any old parent, applies
 * the current theme background and hands rootLayout to setInputView.
 */
package app.keyboard.view

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.Arabicinputmethod.ArabicKeyboard.ArabicKeyboard_LatinIME
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.Arabicinputmethod.ArabicKeyboard.ArabicKeyboard_SoftKeyboardView
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R

// Attaches the voice view's rootLayout as the keyboard's input view.
class VoiceViewUpdater(
    val ime: ArabicKeyboard_LatinIME,
    val showVoice: Boolean,
) : Runnable {
    override fun run() {
        val voiceKeyboardView: VoiceKeyboardView = ime.voiceKeyboardView
        voiceKeyboardView.softKeyboardView =
            voiceKeyboardView.ownerView!!.inputView.findViewById(R.id.keyboard) as ArabicKeyboard_SoftKeyboardView
        // A measured height of zero means no layout pass has happened yet, so voiceLayout is left
        // in place. removeAllViews comes first because voiceLayout is already rootLayout's child.
        if (voiceKeyboardView.softKeyboardView!!.measuredHeight > 0) {
            val layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            voiceKeyboardView.rootLayout.removeAllViews()
            voiceKeyboardView.rootLayout.addView(voiceKeyboardView.voiceLayout, layoutParams)
        }

        voiceKeyboardView.softKeyboardView?.refreshKeyboard(
            VoiceHost.appContext,
            VoiceHost.currentLanguage
        )
        val rootLayout: View = voiceKeyboardView.rootLayout
        // A view can have only one parent, so setInputView would throw if rootLayout were still
        // attached elsewhere.
        if (rootLayout.parent != null && rootLayout.parent is ViewGroup) {
            (rootLayout.parent as ViewGroup).removeView(rootLayout)
        }

        rootLayout.setBackgroundResource(
            TypefaceLoader.themeBackgrounds.get(
                ArabicKeyboard_LatinIME.themeIndex
            )
        )
        ime.setInputView(rootLayout)
        ime.updateInputViewShown()
    }
}
