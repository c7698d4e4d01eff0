/*
 * Builds the voice input panel. The voicekeyboard layout is inflated once, its child views are
 * looked up, and it is wrapped in a FrameLayout, rootLayout, that fills the width and wraps its
 * height. Listeners for the keyboard icon, close button, mic background and tap text are bound to
 * this instance. The settings buttons are stored in the companion object, so each new instance
 * replaces them for every caller. VoiceViewUpdater later re-adds voiceLayout to rootLayout and
 * installs rootLayout as the input view. showTapState switches the panel to its tap prompt.
 */
package app.keyboard.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.keyboard.input.touch.VoiceButtonHandler
import app.speech.SpeechRecognizerHelper
import app.util.AppPref
import com.airbnb.lottie.LottieAnimationView
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.Arabicinputmethod.ArabicKeyboard.ArabicKeyboard_LatinIME
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.Arabicinputmethod.ArabicKeyboard.ArabicKeyboard_SoftKeyboardView
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R

@SuppressLint("Registered")
class VoiceKeyboardView(
    val mContext: Context, val ownerView: VoiceHost?, val mLatinIme: ArabicKeyboard_LatinIME
) {
    var listening = false

    lateinit var micAnimation: LottieAnimationView
    var speechHelper: SpeechRecognizerHelper? = null
    lateinit var listenText: TextView
    var listenTwoText: TextView
    var tapText: TextView? = null
    lateinit var prefs: SharedPreferences
    lateinit var rootLayout: FrameLayout
    /**
     * Stays null until VoiceViewUpdater.run looks up the keyboard view from ownerView's input
     * view.
     */
    var softKeyboardView: ArabicKeyboard_SoftKeyboardView? = null

    var voiceLayout: ViewGroup
    var keyboardIcon: ImageView

    init {
        voiceLayout = LayoutInflater.from(mContext).inflate(R.layout.voicekeyboard, null) as ViewGroup

        keyboardIcon = voiceLayout.findViewById(R.id.iv_keyboard)
        val micBackground = voiceLayout.findViewById<ImageView>(R.id.mic_back)
        tapText = voiceLayout.findViewById(R.id.tv_tap)
        listenText = voiceLayout.findViewById(R.id.listen)
        micAnimation = voiceLayout.findViewById(R.id.mic_view)
        listenTwoText = voiceLayout.findViewById(R.id.listentwo)
        // These assignments write companion fields, so the views of the most recently built
        // instance replace any earlier ones.
        addCustomViewButton = voiceLayout.findViewById(R.id.add_custom_view_setting)
        addEmojiInputButton = voiceLayout.findViewById(R.id.add_emoji_input_setting)
        clipCopyButton = voiceLayout.findViewById(R.id.clipcopy_setting)
        val subscriptionsButton = voiceLayout.findViewById<ImageView>(R.id.seecktext_setting)
        switchLanguageLabel = voiceLayout.findViewById(R.id.switchLng_setting)
        easyUrduSwitch = voiceLayout.findViewById(R.id.easy_urdu_switch_setting)
        themesButton = voiceLayout.findViewById(R.id.IVthems_setting)
        closeButton = voiceLayout.findViewById(R.id.close_input_view)
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext)
        rootLayout = FrameLayout(mContext)
        val layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // voiceLayout now has rootLayout as its parent, so VoiceViewUpdater must remove it before
        // adding it again.
        rootLayout.addView(voiceLayout, layoutParams)

        keyboardIcon.setOnClickListener(KeyboardIconClickListener(this))

        closeButton!!.setOnClickListener(CloseInputClickListener)

        prefs.getBoolean("easy_urdu", false)
        AppPref.getInstance(mContext).sharedPreferences.getBoolean("audoper", false)

        // Touches on the mic background go through VoiceButtonHandler, which reports to an
        // OnVoiceToggleListener bound to this view.
        micBackground.setOnTouchListener(
            VoiceButtonHandler(
                500,
                50,
                OnVoiceToggleListener(this)
            )
        )

        tapText?.setOnClickListener(TapTextClickListener(this))

        val popupWindow = PopupWindow()
        app.util.DefaultLocalization()
    }

    /**
     * Shows the idle tap prompt by hiding the mic animation and the first listen text and showing
     * the tap text and the second listen text. It throws if tapText is null.
     */
    fun showTapState() {
        prefs.getBoolean("easy_urdu", false)
        micAnimation.visibility = View.INVISIBLE
        tapText!!.visibility = View.VISIBLE
        listenText.visibility = View.INVISIBLE
        listenTwoText.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Only addCustomViewButton is exposed to Java as a plain static field; the others are
         * reached through generated accessors.
         */
        @JvmField
        var addCustomViewButton: ImageView? = null
        var addEmojiInputButton: ImageView? = null
        var clipCopyButton: ImageView? = null
        var switchLanguageLabel: TextView? = null
        var easyUrduSwitch: ImageView? = null
        var themesButton: ImageView? = null

        var closeButton: ImageView? = null
    }
}
