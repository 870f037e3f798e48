/*
 * Looks the typed word up in the English column of WordList and shows its pair. A hit is also
 * moved to the front of the saved history. The favourite button appears only after a hit and saves
 * that same word to the favourites.
 */
package epic.portuguese.translator;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/** Looks an English word up; a found word goes into the history and can be added to the favourites. */
public class DictionaryActivity extends AppCompatActivity {

	/**
	 * Holds the pair from the last search, or null. The favourite button reads it, which works
	 * only because that button is visible just when this holds a pair.
	 */
	String[] shown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);
		PrefManager prefManager = new PrefManager(this);
		EditText input = findViewById(R.id.input);
		TextView result = findViewById(R.id.result);
		Button favourite = findViewById(R.id.add_favourite);
		Button search = findViewById(R.id.button);
		search.setText("Search");
		search.setOnClickListener(v -> {
			String word = input.getText().toString().trim();
			shown = WordList.find(this, word, WordList.ENGLISH);
			favourite.setVisibility(shown == null ? View.GONE : View.VISIBLE);
			if (word.isEmpty()) {
				result.setText("Please type a word.");
			} else if (shown == null) {
				result.setText("No meaning found for \"" + word + "\".");
			} else {
				// shown[0] is the list's own spelling, so typing Water shows and saves water.
				result.setText(shown[0] + ": " + shown[1]);
				prefManager.addWord(PrefManager.HISTORY, shown[0]);
			}
		});
		favourite.setOnClickListener(v -> {
			prefManager.addWord(PrefManager.FAVOURITES, shown[0]);
			Toast.makeText(this, "Added to favourites", Toast.LENGTH_SHORT).show();
		});
	}
}
