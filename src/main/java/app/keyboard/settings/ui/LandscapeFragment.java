/*
 * Lets the user pick and crop a landscape keyboard background and save it as the keyboard's
 * background. onCreateView restores a previously applied image from the default preferences and
 * shows either the pick card or the change/apply layout. Both the pick card and the change card
 * open the crop screen with request code 2. onActivityResult displays the cropped file and keeps
 * its path in imagePath, and the apply card writes that path together with the related theme
 * flags.
 */
package app.keyboard.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.Arabicinputmethod.ArabicKeyboard.ArabicKeyboard_ImageCropActivity;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class LandscapeFragment extends Fragment implements View.OnClickListener {

    public ImageView backgroundView;
    public File tempFile;
    public CardView pickCard;
    public CardView changeCard;
    public CardView applyCard;
    /**
     * True once an image has been applied, read from "keyboard_background_imageb".
     */
    public boolean hasSavedImage;
    public String savedPath;
    /**
     * Path that the apply card stores; it starts as the saved path and is replaced by each cropped
     * result.
     */
    public String imagePath;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ConstraintLayout appChangeLayout;

    public TextView applyingText;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.tab_landscape, container, false);
        backgroundView=view.findViewById(R.id.backgroundView);
        pickCard=view.findViewById(R.id.btnApps2);
        changeCard=view.findViewById(R.id.change_img);
        applyCard=view.findViewById(R.id.apply_img);
        appChangeLayout=view.findViewById(R.id.appChngLayout);
        applyingText=view.findViewById(R.id.apllying2);
        prefs =
                PreferenceManager.getDefaultSharedPreferences
                        (getActivity());
        savedPath=prefs.getString("background_landscape","");
        hasSavedImage=prefs.getBoolean("keyboard_background_imageb", false);
        // Both checks must pass: the flag marks an applied image, and the empty default means no
        // path was stored. Only then is the saved bitmap decoded and the change/apply layout
        // shown, labelled Applied.
        if (hasSavedImage && !savedPath.equals("")) {
            Bitmap croppedImage = BitmapFactory.decodeFile(savedPath);
            backgroundView.setImageBitmap(croppedImage);
            imagePath = savedPath;
            pickCard.setVisibility(View.GONE);
            appChangeLayout.setVisibility(View.VISIBLE);
            applyingText.setText("Applied");
        }
        else
        {   appChangeLayout.setVisibility(View.GONE);
            pickCard.setVisibility(View.VISIBLE);}
        // The file has a fixed name in the cache directory, so each copy overwrites the previous
        // temporary image.
        File tempCacheDir = getActivity().getCacheDir();
        tempFile = new File(tempCacheDir.getPath() + "/photo_landscape.jpg");
        pickCard.setOnClickListener(this);
        changeCard.setOnClickListener(this);
        applyCard.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnApps2:
                launchCropper();
                break;
            case R.id.change_img:
                launchCropper();
                break;
            case R.id.apply_img:
                // The image path, both theme flags and the white key text colour go into one
                // editor, so the single commit below writes all of them together.
                prefsEditor = prefs.edit();
                // imagePath is the saved image until the cropper returns a new one.
                prefsEditor.putString("background_landscape", imagePath);
                prefsEditor.putBoolean("keyboard_background_imageb", true);
                prefsEditor.putBoolean("keyboard_thame_basic", false);
                prefsEditor.putBoolean("keyboard_theme_other", false);
                prefsEditor.putString("key_text_color", "#FFFFFF");
                prefsEditor.commit();
                Toast.makeText(getActivity(), "Picture set to keyboard successfully", Toast.LENGTH_LONG).show();
                applyingText.setText("Applied");
                break;


        }
    }

    public final void launchCropper() {
        Intent intent = new Intent(getActivity(), ArabicKeyboard_ImageCropActivity.class);
        // ORIENTATION 1 is what the cropper receives from this tab; request code 2 sends its
        // result to the case 2 branch of onActivityResult.
        intent.putExtra("ORIENTATION", 1);
        startActivityForResult(intent, 2);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap croppedImage = null;
        switch (requestCode) {

            // Copies the stream behind data's URI into tempFile in chunks of up to 1024 bytes; any
            // exception, including one from a null data, is logged and the branch ends.
            case 1:
                // copy the picked image into the temporary file
                try {
                    InputStream is = getActivity().getContentResolver().openInputStream(data.getData());
                    FileOutputStream fos = new FileOutputStream(tempFile);
                    int n = 0;
                    byte[] buffer = new byte[1024];
                    while ((n = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, n);
                    }
                    is.close();
                    fos.close();
                } catch
                (Exception e) {
                    Log.e("ContentValues", "Error while creating temp file", e);
                }
                break;
            case 2:
                // Runs whenever data is present, whatever the result code; the label reads Apply
                // because the cropped path is only held in imagePath until the apply card stores
                // it.
                if (data != null) {
                    String croppedPath = data.getStringExtra("CROPPED_FILE");
                    pickCard.setVisibility(View.GONE);
                    appChangeLayout.setVisibility(View.VISIBLE);
                    applyingText.setText("Apply");
                    imagePath = croppedPath;
                    // decodeFile returns null for a missing or undecodable file, which leaves the
                    // view empty.
                    croppedImage = BitmapFactory.decodeFile(croppedPath);
                    backgroundView.setImageBitmap(croppedImage);

                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
