/*
 * Runs as a one-shot helper: onCreate opens the system picker at once, and onActivityResult passes
 * a picked image to crop. crop always finishes the activity, with RESULT_OK and the file path or
 * with RESULT_CANCELED. The crop keeps the keyboard's aspect ratio by taking the largest centred
 * region of the image, then scales that region to the keyboard's pixel size.
 */
package com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.Arabicinputmethod.ArabicKeyboard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Picks an image, crops its centre to the keyboard's shape
 * for ORIENTATION (0 portrait, 1 landscape), saves it as a PNG in the app's files and returns its
 * path as CROPPED_FILE.
 */
public class ArabicKeyboard_ImageCropActivity extends FragmentActivity {

    public static final String CROPPED_FILE = "CROPPED_FILE";
    public static final int PICK_IMAGE = 1;

    public int orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orientation = getIntent().getIntExtra("ORIENTATION", 0);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a uri ends the activity with no path.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * The keyboard spans the screen's width; it is a third of the long side high in portrait and
     * half of the short side high in landscape.
     */
    public void crop(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            Bitmap source = BitmapFactory.decodeStream(in);
            in.close();

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
            int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
            int width = orientation == 1 ? longSide : shortSide;
            // On a 1080 by 2340 screen, portrait gives 1080 by 780 and landscape gives 2340 by
            // 540.
            int height = orientation == 1 ? shortSide / 2 : longSide / 3;

            int cropWidth = source.getWidth();
            // Tries the full image width first: a 4000 by 3000 image for 1080 by 780 gives 4000 by
            // 2888, cutting 56 pixels from the top and bottom.
            int cropHeight = cropWidth * height / width;
            // If the region is too tall, the height is fitted instead: a 1000 by 200 image for
            // 2340 by 540 gives 866 by 200, starting 67 pixels in.
            if (cropHeight > source.getHeight()) {
                cropHeight = source.getHeight();
                cropWidth = cropHeight * width / height;
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2,
                    (source.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, width, height, true);

            // Each orientation has one fixed file name, so a new crop replaces the last one for
            // that orientation.
            File file = new File(getFilesDir(), orientation == 1 ? "keyboard_landscape.png" : "keyboard_portrait.png");
            FileOutputStream out = new FileOutputStream(file);
            scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            Intent result = new Intent();
            result.putExtra(CROPPED_FILE, file.getPath());
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            Log.e("ImageCrop", "Could not crop the image", e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
