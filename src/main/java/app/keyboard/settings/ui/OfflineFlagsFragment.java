/*
 * Lists selectable keyboard backgrounds in a one-column grid and lets the user apply one. The list
 * holds ten bundled drawables followed by every file found in the hidden .keyboardThemes folder on
 * external storage. onCreateView builds the list, reads the default shared preferences and
 * attaches the adapter, while refresh rebuilds the same list object and attaches a new adapter.
 * Each bound row re-reads the stored background index and theme flags to choose between the Apply
 * and Applied states. Tapping Apply writes that row's position and flags, then rebinds every row
 * so the Applied mark moves.
 */
package app.keyboard.settings.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;

import java.io.File;
import java.util.ArrayList;

import app.util.FontHelper;

public class OfflineFlagsFragment extends Fragment implements Refreshable {

    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Position of the applied row in flagItems. It is overwritten from the keyboard_background
     * preference on each bind and by the Apply tap, so the initial -1 is never used for marking.
     */
    public int selectedIndex;
    /**
     * Cached copies of the keyboard_background_imageb and keyboard_thame_basic flags, refreshed on
     * every bind; when either is true, no row shows Applied.
     */
    public  boolean imageBackground;
    public boolean basicTheme;
    /**
     * Bundled backgrounds in display order. Their array index equals their list position, which is
     * the value stored under keyboard_background.
     */
    public int[] backgroundResIds;
    /**
     * Counts Apply taps on this fragment instance and decides when themeHelper.showInterstitial
     * runs; it starts from zero again whenever the fragment is recreated.
     */
    public int clickCount=0;

    public FontHelper themeHelper;
    /**
     * Shared list object: loadFlagList clears and refills it in place, and both adapter creation
     * sites are handed this same reference.
     */
    public ArrayList<BackgroundItem> flagItems = new ArrayList();
    /**
     * Folder scanned for extra backgrounds; it is assigned in onCreateView before the first call
     * to loadFlagList, which reads it.
     */
    public File flagsDir;

    public OfflineFlagsFragment() {
        this.selectedIndex = -1;
        this.backgroundResIds = new int[]{
                R.drawable.bg_show_one,
                R.drawable.bg_show_two,
                R.drawable.bg_show_three,
                R.drawable.bg_show_four,
                R.drawable.bg_show_five,
                R.drawable.bg_show_six,
                R.drawable.bg_show_seven,
                R.drawable.bg_show_eight,
                R.drawable.bg_show_nin,
                R.drawable.bg_show_ten
        };

    }
    /**
     * Rebuilds flagItems with the bundled entries first and the folder's files after them, so
     * positions 0 to 9 are always drawables. Example: with two files in the folder, the list holds
     * 12 items and the second file sits at position 11. Items from files carry only imagePath, and
     * items from resources carry only resourceId.
     */
    public void loadFlagList() {

        // Clearing first keeps repeated calls from appending the same entries again.
        this.flagItems.clear();
        for (int i = 0; i < this.backgroundResIds.length; i++) {
            BackgroundItem backgroundItem = new BackgroundItem();
            backgroundItem.resourceId = this.backgroundResIds[i];
            this.flagItems.add(backgroundItem);
        }

        // A missing folder, or a plain file at that path, leaves just the ten bundled entries.
        if(flagsDir.exists() && flagsDir.isDirectory()){
            if(flagsDir.list().length > 0) {
                String[] items = flagsDir.list();
                for(int i=0; i<items.length; i++){
                    BackgroundItem backgroundItem = new BackgroundItem();
                    // Full path built from the folder's File string plus the entry name; the bind
                    // step decodes it with Drawable.createFromPath.
                    backgroundItem.imagePath = flagsDir + "/" + items[i];

                    this.flagItems.add(backgroundItem);
                }
            }
        }

    }

    @Override
    public void refresh() {
        // Reloading mutates the list the current adapter already holds, and the fresh adapter
        // below makes the grid redraw from it.
        loadFlagList();

        // The grid is only touched once it exists, which is after onCreateView has run.
        if (flagItems.size() > 0 & recyclerView != null) {
            OfflineFlagsAdapter adapter = new OfflineFlagsAdapter(flagItems);
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onResume(){
        super.onResume();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        themeHelper = new FontHelper(requireContext());
        View view;

        // get references from layout file
        view = inflater.inflate(R.layout.tab_flags_offline, container, false);
        b.s.b_2.r(requireContext(), new c.e.b.b.a.w.c_2() {
            @Override
            public void a(c.e.b.b.a.w.b_2 initializationStatus) {
            }
        });

        // files variables
        flagsDir = new File(Environment.getExternalStorageDirectory().getPath() + "/.keyboardThemes/");

        // other variables
        loadFlagList();
        // Preferences are read here and again by each row bind; the editor is created once and
        // reused by every Apply tap.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefsEditor = prefs.edit();

        // define layout manager, adapter and fill recycler view
        layoutManager = new GridLayoutManager(getActivity(), 1);

        recyclerView = view.findViewById(R.id.cardView);
        recyclerView.setHasFixedSize(true);
        // The list always holds at least the ten bundled entries at this point, so the adapter is
        // set whenever the view was found.
        if (this.flagItems.size() > 0 & this.recyclerView != null) {
            OfflineFlagsAdapter adapter = new OfflineFlagsAdapter(this.flagItems);
            this.recyclerView.setAdapter(adapter);
        }
        recyclerView.setLayoutManager(layoutManager);

        return view;
    }

    // adapter class for recycler view
    public class OfflineFlagsAdapter extends RecyclerView.Adapter {
        public ArrayList<BackgroundItem> items;

        public OfflineFlagsAdapter(ArrayList<BackgroundItem> newItems) {
            this.items = newItems;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OfflineFlagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.off_line_recycle_items, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


            // Folder entries are decoded from disk on every bind, while bundled entries use their
            // drawable resource id.
            if(flagItems.get(position).imagePath != null) {
                Drawable d = Drawable.createFromPath(flagItems.get(position).imagePath);
                ((OfflineFlagViewHolder) holder).coverImage.setImageDrawable(d);
            }
            else{
                ((OfflineFlagViewHolder) holder).coverImage.setImageResource(flagItems.get(position).resourceId);
            }

            // Preferences are read per row rather than once, so after an Apply tap and
            // notifyDataSetChanged each row sees the new values. Example: a stored index of 3 with
            // both flags false marks only position 3 as Applied; if the portrait tab has set
            // keyboard_background_imageb to true, every row shows Apply.
            selectedIndex = prefs.getInt("keyboard_background", 0);
            imageBackground = prefs.getBoolean("keyboard_background_imageb", false);
            basicTheme = prefs.getBoolean("keyboard_thame_basic", false);

            if (position == selectedIndex && !imageBackground && !basicTheme) {
                ((OfflineFlagViewHolder) holder).applyImage2.setVisibility(View.GONE);
                ((OfflineFlagViewHolder) holder).applyImage.setVisibility(View.GONE);
                ((OfflineFlagViewHolder) holder).appliedButton.setVisibility(View.VISIBLE);
                ((OfflineFlagViewHolder) holder).statusText.setText("Applied");
            } else {
                ((OfflineFlagViewHolder) holder).applyImage2.setVisibility(View.GONE);
                ((OfflineFlagViewHolder) holder).applyImage.setVisibility(View.VISIBLE);
                ((OfflineFlagViewHolder) holder).appliedButton.setVisibility(View.GONE);
                ((OfflineFlagViewHolder) holder).statusText.setText("Apply");
            }

        }

        // class OfflineFlagViewHolder
        public class OfflineFlagViewHolder extends RecyclerView.ViewHolder {
            // UI elements
            public ImageView coverImage;
            public ImageView applyImage;
            public ImageView applyImage2;
            public TextView statusText;
            public TextView appliedButton;

            public OfflineFlagViewHolder(View itemView) {
                super(itemView);



                coverImage = itemView.findViewById(R.id.coverImageView);
                applyImage = itemView.findViewById(R.id.applyImageView);
                statusText = itemView.findViewById(R.id.applyTextView);
                applyImage2 = itemView.findViewById(R.id.applyImageView2);
                appliedButton = itemView.findViewById(R.id.applybuttontheme);
                applyImage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {


                        // the helper is triggered on every second apply
                        if(clickCount%2 == 0){
                            // Tap counts 0, 2, 4 and so on reach this call, meaning the first,
                            // third and fifth taps.
                            if (themeHelper != null) {
                                themeHelper.showInterstitial();
                            }
                        }
                        clickCount++;
                        // getAdapterPosition gives the row's current position in the combined
                        // list, the same index the bind step compares against.
                        selectedIndex = getAdapterPosition();
                        prefsEditor.putInt("keyboard_background", selectedIndex);
                        prefsEditor.putBoolean("keyboard_background_imageb", false);
                        prefsEditor.putBoolean("keyboard_thame_basic", false);
                        // keyboard_background_imageb and keyboard_thame_basic are cleared so the
                        // check in onBindViewHolder can mark this row; the key text colour is
                        // reset to white alongside.
                        prefsEditor.putBoolean("keyboard_theme_other", true);
                        prefsEditor.putString("key_text_color", "#FFFFFF");
                        // commit writes synchronously, so the rows rebound just after this read
                        // the new values.
                        prefsEditor.commit();
                        // Every row must be rebound because the previously applied row has to
                        // switch back to Apply.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
            }

        }
    }

}
