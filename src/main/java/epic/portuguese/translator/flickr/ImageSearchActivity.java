/*
 * Finds photos for the typed word. Each tap starts a background thread that reads the JSON feed at
 * Epic_const.FLICKR_FEED_URL and downloads every item's media.m image. The thread then posts the
 * bitmaps and a status line back to the main thread, which refills the grid held in the photos
 * field.
 */
package epic.portuguese.translator.flickr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import epic.portuguese.translator.Epic_const;
import epic.portuguese.translator.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Shows the photos that Flickr's public feed (Epic_const.FLICKR_FEED_URL) has for a word. */
public class ImageSearchActivity extends AppCompatActivity {

	GridView photos;
	TextView result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_search);
		EditText input = findViewById(R.id.input);
		result = findViewById(R.id.result);
		photos = findViewById(R.id.photos);
		Button search = findViewById(R.id.button);
		search.setText("Search");
		search.setOnClickListener(v -> {
			String word = input.getText().toString().trim();
			// Clears the last results first, so a blank word leaves an empty grid.
			photos.setAdapter(null);
			if (word.isEmpty()) {
				result.setText("Please type a word.");
			} else {
				result.setText("Searching...");
				// Android refuses network access on the main thread, so each search gets its own
				// thread.
				new Thread(() -> search(word)).start();
			}
		});
	}

	/** Runs off the main thread and shows what it found on it. */
	void search(String word) {
		List<Bitmap> found = new ArrayList<>();
		String message;
		try (InputStream feed = new URL(Epic_const.FLICKR_FEED_URL + "?tags=" + URLEncoder.encode(word, "UTF-8")
				+ "&format=json&nojsoncallback=1").openStream()) {
			// The \A delimiter makes next() return the whole response as one string.
			JSONArray items = new JSONObject(new Scanner(feed, "UTF-8").useDelimiter("\\A").next()).getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				// An exception from any item ends the loop in the catch below. Bitmaps decoded
				// before it are still shown, alongside the error text.
				try (InputStream photo = new URL(items.getJSONObject(i).getJSONObject("media").getString("m")).openStream()) {
					found.add(BitmapFactory.decodeStream(photo));
				}
			}
			message = found.isEmpty() ? "No photos found for \"" + word + "\"." : "";
		} catch (Exception e) {
			message = "Could not load photos: " + e.getMessage();
		}
		String shown = message;
		runOnUiThread(() -> {
			result.setText(shown);
			photos.setAdapter(new ArrayAdapter<Bitmap>(this, 0, found) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// The resource id 0 passed to the adapter is never used, since getView builds
					// its own ImageView or reuses the recycled one.
					ImageView image = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
					image.setAdjustViewBounds(true);
					image.setImageBitmap(getItem(position));
					return image;
				}
			});
		});
	}
}
