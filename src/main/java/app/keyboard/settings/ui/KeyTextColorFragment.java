/*
 * Shows a preview keyboard in a settings tab and lets the user pick the key text color with two
 * linked gradient pickers. onCreate gets the default shared preferences. onCreateView inflates the
 * layout, collects the letter buttons and modifier keys, paints them for the stored theme and
 * starts the picker at the stored "key_text_color". refresh, from Refreshable, re-reads text size,
 * font and color from the same preferences and applies them to the letter buttons, so it needs
 * onCreateView to have filled keyButtons first. An empty stored color string means no color has
 * been saved.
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

import androidx.fragment.app.Fragment;

import app.keyboard.view.TypefaceLoader;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.Colorspicker.ArabicKeyboard_GradientView;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;

public class KeyTextColorFragment extends Fragment implements
        Refreshable {
    public Button symbolKey;
    public Button languageKey;
    public ImageView spaceKey;
    public Button capsToggle;
    public ImageView shiftKey;
    public ImageView deleteKey;
    public Typeface typeface;
    public ImageView nextKey;
    public LinearLayout keyboardView;

    public String defaultTextColor = "#000000";
    public String textColor;

    public ArabicKeyboard_GradientView colorView;
    public ArabicKeyboard_GradientView brightnessView;
    public LinearLayout topView;
    /**
     * Holds the letter keys in three rows: indices 0 to 9, 10 to 18 and 19 to 25. The size of 26
     * must match the assignments in onCreateView, because an unassigned slot stays null and the
     * theme loops and refresh would throw on it.
     */
    public Button keyButtons[] = new Button[26];

    /**
     * Index read from "keyboard_theme". The switch in onCreateView handles 0 to 4, and any other
     * value leaves the backgrounds set by the layout.
     */
    public int theme;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * Font index passed to TypefaceLoader, read from "keyboard_font" with 0 when unset.
     */
    public int fontIndex;
    /**
     * Key text size from "keyboard_key_text_size", 20 when unset.
     */
    public int textSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.tab_font_color, container, false);


        // preferences is set in onCreate, which the fragment lifecycle runs before onCreateView.
        // The empty default marks that no color was saved.
        textColor = preferences.getString("key_text_color", "");
        theme = preferences.getInt("keyboard_theme", 0);

        capsToggle = rootView.findViewById(R.id.cST);
        shiftKey = rootView.findViewById(R.id.shift);
        deleteKey = rootView.findViewById(R.id.delete);
        symbolKey = rootView.findViewById(R.id.sym);
        languageKey = rootView.findViewById(R.id.switchLng);
        spaceKey = rootView.findViewById(R.id.space);

        topView = rootView.findViewById(R.id.top_view);
        colorView = rootView.findViewById(R.id.top);

        // The first row takes ten buttons, indices 0 to 9, in right-to-left order of the ids.
        keyButtons[0] = rootView.findViewById(R.id.xP);
        keyButtons[1] = rootView.findViewById(R.id.xH);
        keyButtons[2] = rootView.findViewById(R.id.xY);
        keyButtons[3] = rootView.findViewById(R.id.Xha);
        keyButtons[4] = rootView.findViewById(R.id.xYY);
        keyButtons[5] = rootView.findViewById(R.id.xT);
        keyButtons[6] = rootView.findViewById(R.id.xR);
        keyButtons[7] = rootView.findViewById(R.id.xE);
        keyButtons[8] = rootView.findViewById(R.id.xW);
        keyButtons[9] = rootView.findViewById(R.id.xQ);

        // The second row takes nine buttons, indices 10 to 18.
        keyButtons[10] = rootView.findViewById(R.id.x1L);
        keyButtons[11] = rootView.findViewById(R.id.x1K);
        keyButtons[12] = rootView.findViewById(R.id.x1J);
        keyButtons[13] = rootView.findViewById(R.id.x1H);
        keyButtons[14] = rootView.findViewById(R.id.x1G);
        keyButtons[15] = rootView.findViewById(R.id.x1F);
        keyButtons[16] = rootView.findViewById(R.id.x1D);
        keyButtons[17] = rootView.findViewById(R.id.x1S);
        keyButtons[18] = rootView.findViewById(R.id.x1A);

        // The third row takes seven buttons, indices 19 to 25, so index 25 fills the array's last
        // slot.
        keyButtons[19] = rootView.findViewById(R.id.X2lm);
        keyButtons[20] = rootView.findViewById(R.id.x2n);
        keyButtons[21] = rootView.findViewById(R.id.x2B);
        keyButtons[22] = rootView.findViewById(R.id.x2T);
        keyButtons[23] = rootView.findViewById(R.id.x2CH);
        keyButtons[24] = rootView.findViewById(R.id.x2SH);
        keyButtons[25] = rootView.findViewById(R.id.x2Z);

        nextKey = rootView.findViewById(R.id.next);
        keyboardView = rootView.findViewById(R.id.kb_view);

        // Style the preview keys after the selected keyboard theme
        // Letter keys take the theme's light key drawable and the modifier keys take the dark one,
        // so the preview matches the live keyboard's two-tone look.
        switch (theme) {
            // For the holo theme the space key gets the dark space symbol. Themes 1 to 4 use the
            // light symbol instead.
            case 0:
                for (int index = 0; index < keyButtons.length; ++index) {
                    keyButtons[index].setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_light);
                }

                keyboardView.setBackgroundResource(R.color.keyboard_background_holo_dark);
                topView.setBackgroundResource(R.color.candidate_background_holo);
                shiftKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
                deleteKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
                symbolKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
                languageKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
                spaceKey.setBackgroundResource(R.drawable.btn_keyboard_key_space_normal_holo_light);
                spaceKey.setImageResource(R.drawable.sym_keyboard_space_holo_dark);
                capsToggle.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
                nextKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);

                break;
            // Red theme: light drawable on the letters, dark drawable on shift, delete, symbol,
            // language, caps and next keys.
            case 1:
                for (int index = 0; index < keyButtons.length; ++index) {
                    keyButtons[index].setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_light);
                }

                keyboardView.setBackgroundResource(R.color.keyboard_background_red);
                topView.setBackgroundResource(R.color.candidate_background_red);
                shiftKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
                deleteKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
                symbolKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
                languageKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
                spaceKey.setBackgroundResource(R.drawable.btn_keyboard_key_space_normal_red_light);
                spaceKey.setImageResource(R.drawable.sym_keyboard_space_holo_light);
                capsToggle.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
                nextKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);

                break;
            // Blue theme follows the same split of light letter keys and dark modifier keys.
            case 2:
                for (int index = 0; index < keyButtons.length; ++index) {
                    keyButtons[index].setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_light);
                }
                keyboardView.setBackgroundResource(R.color.keyboard_background_blue);
                topView.setBackgroundResource(R.color.candidate_background_blue);
                shiftKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
                deleteKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
                symbolKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);

                languageKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);

                spaceKey.setBackgroundResource(R.drawable.btn_keyboard_key_space_normal_blue_light);
                spaceKey.setImageResource(R.drawable.sym_keyboard_space_holo_light);

                capsToggle.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
                nextKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);

                break;

            // Cases 3 and 4 set the same hex drawables and colors, so these two stored values give
            // identical previews. There is no default branch.
            case 3:
                for (int i = 0; i < keyButtons.length; i++) {
                    keyButtons[i].setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_light);
                }

                keyboardView.setBackgroundResource(R.color.keyboard_background_hex);
                topView.setBackgroundResource(R.color.candidate_background_hex);
                shiftKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                deleteKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                symbolKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                languageKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                spaceKey.setBackgroundResource(R.drawable.btn_keyboard_key_space_normal_hex_light);
                spaceKey.setImageResource(R.drawable.sym_keyboard_space_holo_light);
                capsToggle.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                nextKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                break;
            case 4:
                for (int i = 0; i < keyButtons.length; i++) {
                    keyButtons[i].setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_light);
                }

                keyboardView.setBackgroundResource(R.color.keyboard_background_hex);
                topView.setBackgroundResource(R.color.candidate_background_hex);
                shiftKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                deleteKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                symbolKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                languageKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                spaceKey.setBackgroundResource(R.drawable.btn_keyboard_key_space_normal_hex_light);
                spaceKey.setImageResource(R.drawable.sym_keyboard_space_holo_light);
                capsToggle.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                nextKey.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                break;


        }

        // The bottom gradient view is looked up here, after the theme styling and before it is
        // linked to the top picker.
        brightnessView = rootView
                .findViewById(R.id.bottom);

        // The top picker is given the bottom view as its brightness gradient, so this call must
        // come after both views are found.
        colorView.setBrightnessGradientView(brightnessView);
        brightnessView.setOnColorChangedListener(new ArabicKeyboard_GradientView.OnColorChangedListener() {

        });


        // The picker starts at the stored color, or at the default dark color when none is stored.
        if (textColor.equals("")) {
            // With no saved color, the picker starts at the dark key text color resource.
            int color = getResources().getColor(R.color.key_text_color_dark);
            colorView.setColor(color);
        } else {
            // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything else. For example, "#000000" becomes opaque
            // black, 0xFF000000.
            colorView.setColor(Color.parseColor(textColor));
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void refresh() {

        // TextView.setTextSize(float) treats the value as scaled pixels, so the default 20 means
        // 20sp.
        textSize = preferences.getInt("keyboard_key_text_size",
                20);

        fontIndex = preferences.getInt("keyboard_font", 0);
        textColor = preferences.getString("key_text_color", "");
        // The caps toggle gets the same size as the letters. Its call sits inside the loop, so it
        // runs 26 times with the same value.
        for (int index = 0; index < keyButtons.length; ++index) {
            keyButtons[index].setTextSize(textSize);
            capsToggle.setTextSize(textSize);
        }
        // One typeface is loaded and shared by all letter buttons. The caps toggle and the image
        // keys keep the typeface they already have.
        typeface = TypefaceLoader
                .loadTypeface(getActivity(), fontIndex);
        for (int index = 0; index < keyButtons.length; ++index) {

            keyButtons[index].setTypeface(typeface);

        }
        // Applies the color just read from preferences. An empty string gives black, and any other
        // value is parsed.
        applyTextColor(textColor);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets every letter button's text color. The empty check reads the textColor field, while the
     * color that is parsed comes from the argument. refresh passes that same field, so both agree
     * there. When the field is empty, a caller passing any other string still gets black.
     */
    public final void applyTextColor(String color) {

        for (int i = 0; i < keyButtons.length; ++i) {

            if (textColor.equals(""))
                keyButtons[i].setTextColor(Color.BLACK);
            else
                keyButtons[i].setTextColor(Color.parseColor(color));
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireContext throws IllegalStateException when the fragment is not attached, but
        // onCreate runs after attachment. The preferences fetched here serve onCreateView and
        // refresh.
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferencesEditor = preferences.edit();
    }
}
