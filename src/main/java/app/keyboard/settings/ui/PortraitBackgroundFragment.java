/*
 * Lets the user pick and crop a portrait-orientation keyboard background image and apply it. On
 * creation it reads the saved portrait path and the image flag; if both are set, it shows that
 * image marked Applied, otherwise it shows only the choose button. Choose and Change open the crop
 * screen with request code 2, and the path it returns becomes the preview. Apply stores that path
 * and switches the theme flags to image mode.
 */
package app.keyboard.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.Arabicinputmethod.ArabicKeyboard.ArabicKeyboard_ImageCropActivity;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PortraitBackgroundFragment extends Fragment implements View.OnClickListener {

    public ImageView backgroundView;
    public TextView chooseButton;
    /**
     * Mirrors keyboard_background_imageb at creation; the offline tab shows no Applied row while
     * this flag is true.
     */
    public boolean hasCustomImage;
    //preferences
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Path of the image currently previewed; Apply stores it under background_portrait.
     */
    public String portraitPath;
    /**
     * Saved path read at creation, empty when the preference is missing.
     */
    public String savedPortrait;
    public CardView changeCard;
    public CardView applyCard;
    public ConstraintLayout applyButtons;
    public CardView chooseCard;
    public TextView applyingText;
    /**
     * Cache-dir file named photo_portrait.jpg. Request code 1 results are copied into it, and
     * Apply returns its path.
     */
    public File tempPhotoFile;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        // get references from layout file
        view = inflater.inflate(R.layout.tab_portrait, container, false);
        this.backgroundView = view.findViewById(R.id.backgroundView);
        this.chooseButton = view.findViewById(R.id.chooseImagePortrait);
        this.changeCard = view.findViewById(R.id.change);
        this.applyCard = view.findViewById(R.id.apply);
        this.applyButtons = view.findViewById(R.id.applybuttons);
        this.chooseCard = view.findViewById(R.id.btnApps);
        this.applyingText = view.findViewById(R.id.apllying);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        this.savedPortrait = this.prefs.getString("background_portrait", "");
        this.hasCustomImage = this.prefs.getBoolean("keyboard_background_imageb", false);
        // Both conditions are needed: the flag can be true with no stored path, and the empty
        // default means there is no image.
        if (this.hasCustomImage && !this.savedPortrait.equals("")) {
            Bitmap bitmap = BitmapFactory.decodeFile(this.savedPortrait);
            this.backgroundView.setImageBitmap(bitmap);
            this.portraitPath = this.savedPortrait;
            this.chooseCard.setVisibility(View.GONE);
            this.applyButtons.setVisibility(View.VISIBLE);
            this.applyingText.setText("Applied");
        } else {
            // Without a saved image, the apply buttons are hidden and the choose button is shown.
            this.applyButtons.setVisibility(View.GONE);
            this.chooseButton.setVisibility(View.VISIBLE);
        }

        File privateDir = getActivity().getCacheDir();
        this.tempPhotoFile = new File(
                String.format(
                        "%s/%s",
                        privateDir.getPath(),
                        "photo_portrait.jpg"
                )
        );

        // add listener to choose button
        this.chooseButton.setOnClickListener(this);
        this.changeCard.setOnClickListener(this);
        this.applyCard.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {
            // Change and the first choose share the same crop flow.
            case R.id.change:
            case R.id.chooseImagePortrait:
                // open image cropper
                openImageCropper();
                break;
            case R.id.apply:
                this.prefsEditor = this.prefs.edit();
                // Setting keyboard_background_imageb to true and the other two theme flags to
                // false marks the image as the active background, the reverse of what the offline
                // tab writes.
                this.prefsEditor.putString("background_portrait", this.portraitPath);
                this.prefsEditor.putBoolean("keyboard_background_imageb", true);
                this.prefsEditor.putBoolean("keyboard_thame_basic", false);
                this.prefsEditor.putBoolean("keyboard_theme_other", false);
                this.prefsEditor.putString("key_text_color", "#FFFFFF");
                // commit writes synchronously, before the toast and the result are sent.
                this.prefsEditor.commit();
                Toast.makeText(getActivity(), "Picture set to keyboard successfully", Toast.LENGTH_LONG).show();

                Intent data = new Intent();
                // The extra carries the cache file path, while preferences receive portraitPath,
                // the path returned by the crop screen.
                data.putExtra("PATH_PORTRAIT", this.tempPhotoFile.getPath());
                // Result code 2 is set on the hosting activity and is delivered only when that
                // activity finishes.
                getActivity().setResult(2, data);
                this.applyingText.setText("Applied");
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void openImageCropper() {

        Intent intent;
        intent = new Intent(getActivity(), ArabicKeyboard_ImageCropActivity.class);
        // ORIENTATION 0 is passed to the crop screen, and request code 2 routes its result to the
        // case 2 branch.
        intent.putExtra("ORIENTATION", 0);

        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 1:
                try {
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(this.tempPhotoFile);
                    // Copies the picked content into tempPhotoFile in 1 KB chunks, writing only
                    // the bytes read. Example: a 2500-byte image is written as 1024, 1024 and 452
                    // bytes.
                    int read = 0;
                    byte[] bytes = new byte[1024];
                    while ((read = inputStream.read(bytes)) != -1) {
                        fileOutputStream.write(bytes, 0, read);
                    }
                    inputStream.close();
                    fileOutputStream.close();
                } catch (Exception e) {
                    // Any failure, including a null data Intent, is only logged.
                    Log.e("TAG", "Error while creating temp file", e);
                }
                break;
            case 2:
                // Only the presence of the Intent is checked, not resultCode; CROPPED_FILE becomes
                // the new preview, with the Apply label shown.
                if (data != null) {
                    this.portraitPath = data.getStringExtra("CROPPED_FILE");
                    this.chooseCard.setVisibility(View.GONE);
                    this.applyButtons.setVisibility(View.VISIBLE);
                    this.applyingText.setText("Apply");
                    // decodeFile returns null for a missing or unreadable path, which leaves the
                    // preview empty.
                    Bitmap bitmap = BitmapFactory.decodeFile(this.portraitPath);
                    this.backgroundView.setImageBitmap(bitmap);
                }
                break;
        }
    }

}
