/*
 * Builds a preview keyboard for choosing key text size and keeps the chosen size in
 * SharedPreferences. onCreateView inflates the preview, colours its keys from the stored theme and
 * wires three inputs: four preset radio buttons, a discrete seek bar and two step buttons. Every
 * input ends in applyTextSize, which pushes textSize to the letter keys, caps key, label and seek
 * bar, and in saveTextSize, which writes it back. refresh() reloads font, colour, size and preset,
 * and needs onCreateView to have set prefs and the views first. The restoringRadio flag lets a
 * preset be checked without its listener replacing the current size.
 */
package app.keyboard.settings.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.keyboard.view.TypefaceLoader;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class TextSizeFragment extends Fragment implements Refreshable, View.OnClickListener {

    /**
     * Default shared preferences and one editor reused for every write; each write ends in
     * commit(), which saves synchronously.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Font index used when "keyboard_font" has never been stored.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Read from preferences only in refresh(); onCreateView applies whatever value it holds then,
     * which is 0 for a new instance.
     */
    public int fontIndex;

    /**
     * Theme index from "keyboard_theme"; 0 to 3 pick the holo, red, blue or hex key drawables in
     * onCreateView.
     */
    public int theme;
    public Typeface typeface;

    public Button capsKey;
    public ImageView shiftKeyImage;
    public ImageView deleteKeyImage;
    public Button symKey;
    public Button languageKey;
    public ImageView spaceKeyImage;
    public ImageView nextKeyImage;

    public LinearLayout keyboardView;
    public LinearLayout candidateView;

    /**
     * The 26 letter keys of the preview, filled in onCreateView as rows of 10, 9 and 7; every loop
     * over it assumes all slots are set.
     */
    public Button[] keyButtons = new Button[26];

    /**
     * Current key text size in sp, as setTextSize takes it; 0 until refresh() or an input sets it.
     */
    public int textSize = 0;
    public TextView sizeLabel;
    public RadioGroup sizeRadioGroup;

    public RadioButton smallButton;
    public RadioButton mediumButton;
    public RadioButton largeButton;
    public RadioButton hugeButton;

    /**
     * Colour string from "key_text_color" handed to Color.parseColor; an empty string means the
     * dark default colour.
     */
    public String textColor;
    /**
     * Preset name read by refresh(); the radio listener declares its own local of the same name,
     * so checking a button does not update this field.
     */
    public String sizeRadioValue;

    /**
     * After each applyTextSize its progress equals textSize, and onClick reads the size back from
     * it.
     */
    public DiscreteSeekBar seekBar;
    // Set while refresh() or selectSizeRadio() checks a button, which keeps the current size.
    public boolean restoringRadio;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.tab_font_size, container, false);

        // prefs and the editor are set here first, since refresh() and every save use them.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefsEditor = prefs.edit();
        theme = prefs.getInt("keyboard_theme", 0);

        sizeLabel = v.findViewById(R.id.key_text_size);

        sizeRadioGroup = v.findViewById(R.id.text_size_radio_group);

        smallButton = v.findViewById(R.id.small);
        mediumButton = v.findViewById(R.id.medium);
        largeButton = v.findViewById(R.id.large);
        hugeButton = v.findViewById(R.id.huge);

        capsKey = v.findViewById(R.id.cST);
        shiftKeyImage = v.findViewById(R.id.shift);
        deleteKeyImage = v.findViewById(R.id.delete);

        symKey = v.findViewById(R.id.sym);
        languageKey = v.findViewById(R.id.switchLng);

        spaceKeyImage = v.findViewById(R.id.space);
        nextKeyImage = v.findViewById(R.id.next);

        keyboardView = v.findViewById(R.id.kb_view);
        candidateView = v.findViewById(R.id.top_view);

        seekBar = v.findViewById(R.id.discrete_seekbar);
        // The identity transformer makes the bar show its raw progress, which is the size in sp.
        seekBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                return value;
            }
        });
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

        });

        // First row of ten letter keys, indices 0 to 9; the next two rows take 10 to 18 and 19 to
        // 25.
        keyButtons[0] = v.findViewById(R.id.xP);
        keyButtons[1] = v.findViewById(R.id.xH);
        keyButtons[2] = v.findViewById(R.id.xY);
        keyButtons[3] = v.findViewById(R.id.Xha);
        keyButtons[4] = v.findViewById(R.id.xYY);
        keyButtons[5] = v.findViewById(R.id.xT);
        keyButtons[6] = v.findViewById(R.id.xR);
        keyButtons[7] = v.findViewById(R.id.xE);
        keyButtons[8] = v.findViewById(R.id.xW);
        keyButtons[9] = v.findViewById(R.id.xQ);

        keyButtons[10] = v.findViewById(R.id.x1L);
        keyButtons[11] = v.findViewById(R.id.x1K);
        keyButtons[12] = v.findViewById(R.id.x1J);
        keyButtons[13] = v.findViewById(R.id.x1H);
        keyButtons[14] = v.findViewById(R.id.x1G);
        keyButtons[15] = v.findViewById(R.id.x1F);
        keyButtons[16] = v.findViewById(R.id.x1D);
        keyButtons[17] = v.findViewById(R.id.x1S);
        keyButtons[18] = v.findViewById(R.id.x1A);

        keyButtons[19] = v.findViewById(R.id.X2lm);
        keyButtons[20] = v.findViewById(R.id.x2n);
        keyButtons[21] = v.findViewById(R.id.x2B);
        keyButtons[22] = v.findViewById(R.id.x2T);
        keyButtons[23] = v.findViewById(R.id.x2CH);
        keyButtons[24] = v.findViewById(R.id.x2SH);
        keyButtons[25] = v.findViewById(R.id.x2Z);

        // Letter keys take the theme's light key drawable and function keys its dark one; a stored
        // theme outside 0 to 3 leaves the layout's own backgrounds.
        switch (theme) {

            case 0:
                for (int i = 0; i < keyButtons.length; i++) {
                    keyButtons[i].setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_light);
                }
                keyboardView.setBackgroundResource(R.color.keyboard_background_holo_dark);
                candidateView.setBackgroundResource(R.color.candidate_background_holo);
                shiftKeyImage.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
                deleteKeyImage.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
                symKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
                languageKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
                spaceKeyImage.setBackgroundResource(R.drawable.btn_keyboard_key_space_normal_holo_light);
                spaceKeyImage.setImageResource(R.drawable.sym_keyboard_space_holo_dark);
                capsKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
                nextKeyImage.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
                break;

            case 1:

                for (int i = 0; i < keyButtons.length; i++) {
                    keyButtons[i].setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_light);
                }
                keyboardView.setBackgroundResource(R.color.keyboard_background_red);
                candidateView.setBackgroundResource(R.color.candidate_background_red);
                shiftKeyImage.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
                deleteKeyImage.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
                symKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
                languageKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
                spaceKeyImage.setBackgroundResource(R.drawable.btn_keyboard_key_space_normal_red_light);
                spaceKeyImage.setImageResource(R.drawable.sym_keyboard_space_holo_light);
                capsKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
                nextKeyImage.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
                break;

            case 2:

                for (int i = 0; i < keyButtons.length; i++) {
                    keyButtons[i].setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_light);
                }
                keyboardView.setBackgroundResource(R.color.keyboard_background_blue);
                candidateView.setBackgroundResource(R.color.candidate_background_blue);
                shiftKeyImage.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
                deleteKeyImage.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
                symKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
                languageKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
                spaceKeyImage.setBackgroundResource(R.drawable.btn_keyboard_key_space_normal_blue_light);
                spaceKeyImage.setImageResource(R.drawable.sym_keyboard_space_holo_light);
                capsKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
                nextKeyImage.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
                break;

            case 3:

                for (int i = 0; i < keyButtons.length; i++) {
                    keyButtons[i].setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_light);
                }
                keyboardView.setBackgroundResource(R.color.keyboard_background_hex);
                candidateView.setBackgroundResource(R.color.candidate_background_hex);
                shiftKeyImage.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                deleteKeyImage.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                symKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                languageKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                spaceKeyImage.setBackgroundResource(R.drawable.btn_keyboard_key_space_normal_hex_light);
                spaceKeyImage.setImageResource(R.drawable.sym_keyboard_space_holo_light);
                capsKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                nextKeyImage.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                break;
        }

        // Applies the font once with the current fontIndex; refresh() applies it again after
        // reading the stored index.
        applyTypeface(getActivity(), fontIndex);

        // Both step buttons route to onClick, which tells them apart by view id.
        View decreaseSizeButton = v.findViewById(R.id.seek_bar_down);
        decreaseSizeButton.setOnClickListener(this);

        View increaseSizeButton = v.findViewById(R.id.seek_bar_up);
        increaseSizeButton.setOnClickListener(this);

        // Checking a radio button both stores its name and overwrites the numeric size. A button
        // checked by refresh() or selectSizeRadio() stores its name and keeps the current size.
        sizeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Stays null if checkedId is none of the four, for example -1 after the group is
                // cleared; putString with null removes the key, so refresh() then falls back to
                // "medium".
                String sizeRadioValue = null;
                // Kept so a restored check can undo the preset. For example, with textSize 16,
                // refresh() checking medium sets 15, then the flag puts 16 back before it is
                // applied and saved.
                int currentSize = textSize;

                switch (checkedId) {

                    case R.id.small:
                        // select 10 size sp
                        textSize = 10;
                        sizeRadioValue = "small";
                        break;

                    case R.id.medium:
                        // select 15 size sp
                        textSize = 15;
                        sizeRadioValue = "medium";
                        break;

                    case R.id.large:
                        // select 18 size sp
                        textSize = 18;
                        sizeRadioValue = "large";
                        break;

                    case R.id.huge:
                        // select 20 size sp
                        textSize = 20;
                        sizeRadioValue = "huge";
                        break;
                }

                // The preset name is stored on every check, restored ones included.
                prefsEditor.putString("key_text_size_radio", sizeRadioValue);
                prefsEditor.commit();
                if (restoringRadio) {
                    textSize = currentSize;
                }

                // Runs in both cases, so the preview shows the size that is kept and that size is
                // written to "keyboard_key_text_size".
                applyTextSize();

                saveTextSize();

            }
        });

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Checks the preset whose band holds the current size; its listener stores that name and
        // keeps the size.
        selectSizeRadio();
    }

    @Override
    public void refresh() {
        // Defaults when a key is missing: font 0, no colour, size 15 and preset "medium".
        fontIndex = prefs.getInt("keyboard_font", DEFAULT_INDEX);
        textColor = prefs.getString("key_text_color", "");
        textSize = prefs.getInt("keyboard_key_text_size", 15);
        sizeRadioValue = prefs.getString("key_text_size_radio", "medium");

        applyTypeface(getActivity(), fontIndex);

        // With no stored text colour the preview keys are dark; otherwise they take the stored one.
        for (int i = 0; i < keyButtons.length; i++) {
            if (textColor.equals("")) {
                int color = getResources().getColor(R.color.key_text_color_dark);
                keyButtons[i].setTextColor(color);
            } else {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                keyButtons[i].setTextColor(Color.parseColor(textColor));
            }
        }

        // The stored size is applied, and restoring the radio button below keeps it. For example, a
        // stored size of 16 with "medium" stays 16.
        applyTextSize();

        // An empty name counts as medium; any other unknown name returns without checking a
        // button.
        RadioButton radioButton = null;

        if (sizeRadioValue.equals("small")) {
            radioButton = smallButton;
        } else if (sizeRadioValue.equals("medium") || sizeRadioValue.equals("")) {
            radioButton = mediumButton;
        } else if (sizeRadioValue.equals("large")) {
            radioButton = largeButton;
        } else if (sizeRadioValue.equals("huge")) {
            radioButton = hugeButton;
        } else {
            return;
        }

        // The listener runs inside setChecked, so the flag covers it; if the button is already
        // checked, setChecked changes nothing and the listener does not run.
        restoringRadio = true;
        radioButton.setChecked(true);
        restoringRadio = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        // Each step button moves the bar by one.
        switch (v.getId()) {
            case R.id.seek_bar_down:
                seekBar.setProgress(seekBar.getProgress() - 1);
                break;

            case R.id.seek_bar_up:
                seekBar.setProgress(seekBar.getProgress() + 1);
                break;

            default:
                break;
        }

        // The size is read back from the bar rather than computed, so it is whatever progress the
        // bar holds after the step; for example, progress 15 and the up button give 16. No preset
        // is rechecked here; selectSizeRadio() does that on detach.
        textSize = seekBar.getProgress();

        sizeLabel.setText(new StringBuilder("").append(textSize).toString());
        applyTextSize();
        saveTextSize();
    }

    /**
     * Each band starts at its button's preset, so a preset keeps its own button: 10–14 maps to
     * small, 15–17 to medium, 18–19 to large and 20 to huge. Sizes below 10 or above 20 select
     * nothing.
     */
    public void selectSizeRadio() {

        RadioButton radioButton;

        if (textSize >= 10 && textSize < 15) {
            radioButton = smallButton;
        } else if (textSize >= 15 && textSize < 18) {
            radioButton = mediumButton;
        } else if (textSize >= 18 && textSize < 20) {
            radioButton = largeButton;
        } else if (textSize == 20) {
            radioButton = hugeButton;
        } else {
            return;
        }

        // Same flag as in refresh(), so the check keeps textSize instead of resetting it to the
        // preset.
        restoringRadio = true;
        radioButton.setChecked(true);
        restoringRadio = false;

    }

    /**
     * Writes textSize under "keyboard_key_text_size", the key refresh() reads.
     */
    public void saveTextSize() {
        prefsEditor.putInt("keyboard_key_text_size", textSize);
        prefsEditor.commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Loads the typeface for index from TypefaceLoader and sets it on the 26 letter keys only; the
     * caps, symbol and language keys are not touched.
     */
    public final void applyTypeface(Context context, int index) {

        typeface = TypefaceLoader.loadTypeface(context, index);

        for (int i = 0; i < keyButtons.length; i++) {
            keyButtons[i].setTypeface(typeface);
        }
    }

    /**
     * Sets textSize on each letter key; the caps key, label and seek bar are set on every pass of
     * the same loop and end with textSize.
     */
    public final void applyTextSize() {

        for (int i = 0; i < keyButtons.length; i++) {
            keyButtons[i].setTextSize(textSize);
            capsKey.setTextSize(textSize);

            sizeLabel.setText(new StringBuilder("").append(textSize).toString());

            seekBar.setProgress(textSize);
        }
    }
}
