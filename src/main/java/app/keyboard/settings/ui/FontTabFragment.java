/*
 * Shows a one-column list of keyboard font previews and stores the tapped row's position under the
 * "keyboard_font" preference. onCreateView fills the shared static fontNames list with eleven
 * labels and attaches a FontAdapter over it. For each row, the adapter picks a typeface by row
 * position and API level, then reads the stored position to decide which row shows the applied
 * state. Tapping a row's title stores that row's position through the static prefsEditor and asks
 * the adapter to rebind every row, so the marker moves on the next bind. Any click relies on
 * onCreateView having run first, because onCreateView creates both prefs and prefsEditor.
 */
package app.keyboard.settings.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;

import java.util.ArrayList;
import java.util.Set;

import app.util.FontHelper;

public class FontTabFragment extends Fragment implements Refreshable {
    /**
     * Static, so every instance of this fragment shares one list and one set of labels.
     */
    public static ArrayList<String> fontNames = new ArrayList<>();
    /**
     * Position of the applied font; it is -1 until a bind or a click sets it, and every bind
     * overwrites it with the stored preference.
     */
    public int selectedFont = -1;
    public ArrayList<String> rewardedFonts = new ArrayList<>();
    public FontHelper fontHelper;
    /**
     * Counts title taps over the fragment's life, and only its parity is read.
     */
    public int clickCount = 0;
    public SharedPreferences prefs;
    /**
     * Static and reassigned on every onCreateView, so the click handler writes through the editor
     * of the most recently created view.
     */
    public static SharedPreferences.Editor prefsEditor;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.fontHelper = new FontHelper(requireContext());
        View view = layoutInflater.inflate(R.layout.tab_fonts, viewGroup, false);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefsEditor = this.prefs.edit();
        b.s.b_2.r(requireContext(), new c.e.b.b.a.w.c_2() {
            @Override
            public void a(c.e.b.b.a.w.b_2 status) {
                // the initialization result is not used
            }
        });
        // Clearing first keeps the list at eleven labels on repeated view creation; the labels
        // only size the list, because each preview takes its typeface from the row position rather
        // than from these strings.
        fontNames.clear();
        fontNames.add("font1");
        fontNames.add("font2");
        fontNames.add("font3");
        fontNames.add("font4");
        fontNames.add("font5");
        fontNames.add("font6");
        fontNames.add("font7");
        fontNames.add("font8");
        fontNames.add("font9");
        fontNames.add("font10");
        fontNames.add("font11");
        // A span count of 1 gives a single column, so the grid behaves as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        // Tells RecyclerView that changes to the adapter's content do not change the
        // RecyclerView's own size.
        this.recyclerView.setHasFixedSize(true);
        // The non-short-circuit & evaluates both sides; with fontNames holding eleven entries, the
        // adapter is set whenever the list view is found.
        if (fontNames.size() > 0 & this.recyclerView != null) {
            this.recyclerView.setAdapter(new FontTabFragment.FontAdapter(fontNames));
        }
        if (this.recyclerView != null) {
            this.recyclerView.setLayoutManager(gridLayoutManager);
        }
        return view;
    }

    /**
     * Holds the four text views of one row. Tapping the title selects the row, while the apply
     * button only reports that the font is already applied, since it is visible only on the
     * selected row.
     */
    public class FontViewHolder extends RecyclerView.ViewHolder {
        public final TextView applyButton;
        public final TextView labelView;
        public final TextView previewText;
        public final TextView titleView;

        @SuppressLint({"NewApi"})
        public FontViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.font_title);
            // The value is in ems; setLetterSpacing needs API 21, which the NewApi suppression
            // above covers.
            this.titleView.setLetterSpacing(0.05f);
            this.applyButton = view.findViewById(R.id.applybutton);
            this.labelView = view.findViewById(R.id.textView5);
            this.previewText = view.findViewById(R.id.font_text);
            this.titleView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // fontHelper.showInterstitial() runs only on even click counts, so it fires on the first
                    // click, the third, and so on: with clickCount 0, 1, 2 it shows, skips, shows.
                    if (!(FontTabFragment.this.fontHelper == null || FontTabFragment.this.clickCount % 2 != 0)) {
                        FontTabFragment.this.fontHelper.showInterstitial();
                    }
                    FontTabFragment.this.clickCount++;
                    // getAdapterPosition returns the row's current position, or -1 if the holder
                    // has none; the value is stored unchanged, and -1 matches no row on the next
                    // bind.
                    FontTabFragment.this.selectedFont = getAdapterPosition();
                    prefsEditor.putInt("keyboard_font", FontTabFragment.this.selectedFont);
                    // commit writes synchronously, so the preference already holds the new
                    // position when the rebind below reads it back.
                    prefsEditor.commit();
                    // redraw all rows so the applied marker moves to the chosen font
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            });
            this.applyButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    Toast.makeText(FontTabFragment.this.getContext(), "Already Applied", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Binds rows by position only; the list passed in supplies the row count through getItemCount
     * and is otherwise not read.
     */
    public class FontAdapter extends RecyclerView.Adapter {
        public final ArrayList<String> fonts;
        /**
         * Assigned during binds for positions 0 to 11 and then applied to the preview; a position
         * outside that range keeps whatever the previous bind set.
         */
        public Typeface typeface;

        public FontAdapter(ArrayList<String> arrayList) {
            this.fonts = arrayList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FontTabFragment.FontViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.font_recycle_items, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            FontViewHolder fontViewHolder = (FontViewHolder) holder;
            // API 28 (P) and above loads the first set of font resources, older versions the
            // second. Both sets use the same position order, for example position 2 loads acme on
            // newer devices and acme2 on older ones.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                switch (i) {
                    case 0:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.nastaliq);
                        break;
                    case 1:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.allerta_stencil);
                        break;
                    case 2:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.acme);
                        break;
                    case 3:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.adamina);
                        break;
                    case 4:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.give_you_glory);
                        break;
                    case 5:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.alike_angular);
                        break;
                    case 6:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.allan);
                        break;
                    case 7:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.artifika);
                        break;
                    case 8:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.atomic_age);
                        break;
                    case 9:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.autour_one);
                        break;
                    case 10:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.copse);
                        break;
                    case 11:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.courgette);
                        break;
                }
            } else {
                switch (i) {
                    case 0:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.nastaliq);
                        break;
                    case 1:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.allertaatencilregular);
                        break;
                    case 2:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.acme2);
                        break;
                    case 3:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.adamina2);
                        break;
                    case 4:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.glory);
                        break;
                    case 5:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.alike2);
                        break;
                    case 6:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.allan2);
                        break;
                    case 7:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.artifika2);
                        break;
                    case 8:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.atomicage2);
                        break;
                    case 9:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.autour2);
                        break;
                    case 10:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.copse2);
                        break;
                    case 11:
                        this.typeface = ResourcesCompat.getFont(FontTabFragment.this.requireContext(), R.font.courgate2);
                        break;
                }
            }
            fontViewHolder.previewText.setTypeface(this.typeface);
            // Re-read on every bind, so after a click this picks up the position just committed;
            // the default 0 marks the first row as applied when nothing has been stored yet.
            FontTabFragment.this.selectedFont = FontTabFragment.this.prefs.getInt("keyboard_font", 0);
            // Rewarded positions are stored as strings, which is why they are matched below with
            // String.valueOf(i).
            Set<String> stringSet = FontTabFragment.this.prefs.getStringSet("rewarded_font_position", null);
            if (stringSet != null) {
                FontTabFragment.this.rewardedFonts.addAll(stringSet);
            }
            // The selected row shows the apply button and hides its title and label, so its title
            // cannot be tapped; every other row shows its title, which is the tap target that
            // selects a font.
            if (i == FontTabFragment.this.selectedFont) {
                fontViewHolder.applyButton.setVisibility(View.VISIBLE);
                fontViewHolder.titleView.setVisibility(View.GONE);
                fontViewHolder.labelView.setVisibility(View.GONE);
            } else {
                fontViewHolder.applyButton.setVisibility(View.GONE);
                fontViewHolder.titleView.setVisibility(View.VISIBLE);
                fontViewHolder.labelView.setVisibility(View.VISIBLE);
            }
            if (i != 0 && i != 1) {
                FontTabFragment.this.rewardedFonts.contains(String.valueOf(i));
            }
        }

        /**
         * This is eleven with the labels added in onCreateView, so bound positions run from 0 to
         * 10.
         */
        public int getItemCount() {
            return this.fonts.size();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void refresh() {
        if (fontNames.size() > 0 & this.recyclerView != null) {
            this.recyclerView.setAdapter(new FontAdapter(fontNames));
        }
    }
}
