/*
 * Fetches a list of background image names from a server, shows their thumbnails in a two-column
 * grid, and saves a chosen one into the .keyboardThemes folder. refresh starts FlagListTask, which
 * requests baseUrl, keeps the names not already in the local folder and hands them to a new
 * adapter on the UI thread. A download tap records the row's position and name in selectedIndex
 * and fileName, then asks for storage permission under request code 100. The grant leads to
 * startDownload, which checks connectivity and runs ImageDownloadTask. That task decodes the
 * image, drops its row from the grid and writes it as a PNG into the folder the offline tab reads
 * when external storage is mounted.
 */
package app.keyboard.settings.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineFlagsFragment extends Fragment implements Refreshable {

    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    /**
     * Default root of both the listing request and each image URL; onAttach may replace it from
     * preferences.
     */
    public String baseUrl = "http://203.0.113.10/flags/"; // root url for fetching flags
    /**
     * Name of the image chosen by the last download tap, used as the saved file name.
     */
    public String fileName;
    /**
     * Null until onCreateView creates it, then replaced wholesale by FlagListTask results;
     * selectedIndex refers to positions in this list.
     */
    public ArrayList<BackgroundItem> flagItems;
    public File flagsDir;
    /**
     * Row chosen by the last download tap, read by startDownload and by ImageDownloadTask to pick
     * and then remove that item.
     */
    public int selectedIndex;

    public OnlineFlagsFragment() {
        this.selectedIndex = -1;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;

        // get references from layout file
        view = inflater.inflate(R.layout.tab_flags_online, container, false);

        // files and array list variables
        flagsDir = new File(Environment.getExternalStorageDirectory().getPath() + "/.keyboardThemes/");
        flagItems = new ArrayList<>();

        // define layout manager, adapter and fill recycler view
        layoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerView = view.findViewById(R.id.cardView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        return view;
    }

    @Override
    public void refresh() {

        // Each call starts a new task. The network work runs off the UI thread, and the result is
        // applied in FlagListTask.onPostExecute.
        new FlagListTask().execute(baseUrl); // fetch json array of flags from server

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The flags_base_url preference wins when present; otherwise the current field value is
        // kept, so an earlier override is not reset to the default.
        baseUrl = PreferenceManager.getDefaultSharedPreferences(context).getString("flags_base_url", baseUrl);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 100, the one the download button uses, is handled; other codes fall
        // through with no action.
        switch (requestCode) {
            case 100:
                // when request is cancelled result array is empty
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // start the download once permission is granted
                    startDownload();
                } else {
                    // when permission is denied
                    Toast.makeText(getActivity(), "You Denied Permission To Access Storage..", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Looks for any network reporting CONNECTED and stops the loop at the first one. With none
     * found, or no ConnectivityManager, it only shows a toast. selectedIndex must be a valid
     * position in flagItems, which the download tap sets.
     */
    public void startDownload() {
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                int i = 0;
                while (i < netInfo.length) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    } else {
                        i++;
                    }
                }
            }
        }
        if (connected) {
            // The image URL is the root plus the server file name, the same URL the thumbnail was
            // loaded from.
            new ImageDownloadTask().execute(new String[]{this.baseUrl + this.flagItems.get(this.selectedIndex).title});
        } else {
            Toast.makeText(getActivity(), "No internet, please connect!!!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Canonical paths resolve '..' segments and symbolic links before the prefix test. The
     * appended separator stops a sibling such as /x/themes2 from passing as inside /x/themes. A
     * failure to resolve either path counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Request code 200 starts the download only if write permission is granted by the time the
     * result arrives; other codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 200) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                startDownload();
            }
        }
    }

    /**
     * Downloads the listing JSON, an object whose dir array holds entries with a file name, and
     * builds items only for names not already in the local folder.
     */
    public class FlagListTask extends AsyncTask<String, Void, Boolean> {

        public ProgressDialog progressDialog;
        // each fetch lists the server's images afresh, handed to the adapter on the UI thread
        public final ArrayList<BackgroundItem> fetchedItems = new ArrayList<>();

        @Override
        public Boolean doInBackground(String... params) {
            try {
                // Any status other than 200 skips parsing and makes the task return false.
                HttpGet request = new HttpGet(params[0]);
                HttpClient client = new DefaultHttpClient();
                HttpResponse response = client.execute(request);

                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String jsonString = EntityUtils.toString(response.getEntity());

                    JSONObject jsonObject = new JSONObject(jsonString);
                    // getJSONArray throws JSONException when dir is missing or is not an array;
                    // that lands in the catch and yields false.
                    JSONArray jsonArray = jsonObject.getJSONArray("dir");

                    // Holds the last entry name found locally; it is declared outside the loop, so
                    // it carries across entries.
                    String name = null;
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject fileEntry = jsonArray.getJSONObject(i);
                        // The folder is listed once per entry, so each name is checked against the
                        // files present at that moment.
                        if (flagsDir.exists()) {
                            String[] files = flagsDir.list();
                            if (files != null && Arrays.asList(files).contains(fileEntry.getString("file"))) {
                                name = fileEntry.getString("file");
                            }
                        }
                        BackgroundItem item = new BackgroundItem();
                        // An entry is skipped when its name matches a local file. Example: with
                        // a.png saved locally, the entries a.png and b.png yield one item, b.png.
                        // Names are compared exactly, including case.
                        if (!(fileEntry.getString("file").equals(name))) {
                            item.title = fileEntry.getString("file");
                            fetchedItems.add(item);
                        }
                    }
                    // True means the listing parsed, though fetchedItems can still be empty if
                    // every image is already saved.
                    return true;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return false;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The dialog is made non-cancelable so the user waits until onPostExecute closes it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        public void onPostExecute(Boolean result) {
            progressDialog.cancel();
            // The fragment list is swapped even when the fetch failed, while the adapter is
            // replaced only when the new list has entries.
            flagItems = fetchedItems;
            if ((flagItems.size() > 0) & (recyclerView != null)) {
                OnlineFlagsAdapter adapter = new OnlineFlagsAdapter(flagItems);
                recyclerView.setAdapter(adapter);
            }

            if (result != true) {
                Toast.makeText(getActivity(), "Unable to fetch data from server", Toast.LENGTH_LONG).show();
            }
        }
    }

    // adapter class for recycler view
    public class OnlineFlagsAdapter extends RecyclerView.Adapter {

        public ArrayList<BackgroundItem> items;

        public OnlineFlagsAdapter(ArrayList<BackgroundItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OnlineFlagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.on_line_recycle_items, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Glide loads each thumbnail from the root plus the name and shows ic_loading until it
            // arrives.
            Glide.with(OnlineFlagsFragment.this.getActivity())
                    .load(baseUrl + items.get(position).title)
                    .placeholder(R.drawable.ic_loading)
                    .into(((OnlineFlagViewHolder) holder).imageView);
        }

        // class OnlineFlagViewHolder

        public class OnlineFlagViewHolder extends RecyclerView.ViewHolder {
            // UI elements
            public ImageView imageView;
            public ImageView downloadButton;

            public OnlineFlagViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
                this.downloadButton = itemView.findViewById(R.id.downloadImage);
                this.downloadButton.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        // getAdapterPosition gives the row's current position, which indexes the
                        // fragment's flagItems.
                        selectedIndex = getAdapterPosition();

                        recyclerView.getAdapter().notifyDataSetChanged();
                        // The name is captured now because ImageDownloadTask removes the item
                        // before saving the file under this name.
                        fileName = flagItems.get(selectedIndex).title;

                        // the download starts once storage permission is granted (request 100)
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    }
                });
            }
        }
    }

    /**
     * Fetches one image URL and decodes it to a Bitmap off the UI thread; any failure yields null.
     */
    public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
        public ProgressDialog progressDialog;

        @Override
        public Bitmap doInBackground(String... params) {

            Bitmap image = null;
            try {
                URL url = new URL(params[0]);
                // try-with-resources closes the stream even when decoding throws; decodeStream
                // returns null for data it cannot decode.
                try (InputStream stream = url.openStream()) {
                    image = BitmapFactory.decodeStream(stream);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return image;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            this.progressDialog = new ProgressDialog(OnlineFlagsFragment.this.getActivity());
            this.progressDialog.setMessage("Downloading...");
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
        }

        @Override
        public void onPostExecute(Bitmap image) {
            this.progressDialog.dismiss();
            // A null image means the download or decode failed, so nothing is removed or written.
            if (image == null) {
                Toast.makeText(OnlineFlagsFragment.this.getActivity(), "Unable to download image", Toast.LENGTH_LONG).show();
                return;
            }

            // The row is removed before saving, so the grid stops offering an image that is about
            // to be on disk; the next listing also skips it because the file exists.
            flagItems.remove(selectedIndex);
            recyclerView.getAdapter().notifyDataSetChanged();

            File dir;

            // Falls back to app-private storage when external storage is not mounted; the offline
            // tab scans only the external folder.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                dir = Environment.getExternalStorageDirectory();
            } else {
                dir = OnlineFlagsFragment.this.getActivity().getFilesDir();
            }

            File targetFile = new File(dir.getAbsolutePath() + "/.keyboardThemes");
            // mkdirs creates any missing parent folders and returns false without error when the
            // folder already exists.
            targetFile.mkdirs();

            File file = new File(targetFile, fileName);
            // The name comes from the server, so a name containing '..' or separators that
            // resolves outside the folder is not written.
            if (!isInsideDirectory(targetFile, file)) {
                return;
            }

            Toast.makeText(OnlineFlagsFragment.this.getActivity(), "Image downloded successsfully", Toast.LENGTH_LONG).show();
            try (OutputStream fos = new FileOutputStream(file)) {
                // PNG is lossless, so Bitmap.compress ignores the quality value of 100. The image
                // is re-encoded as PNG whatever its original format.
                image.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                // A failed write deletes the partly written file so the offline tab does not list
                // a broken image.
                file.delete();
                e.printStackTrace();
            }

        }

    }
}
