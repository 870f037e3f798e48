/*
 * Reads the words PrefManager stores under listKey(), newest first, and lists each one with its
 * Portuguese meaning, looked up again in WordList; FavouriteActivity changes only the key.
 */
package epic.portuguese.translator;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/** Lists the saved words, newest first, each with its meaning. */
public class HistoryActivity extends AppCompatActivity {

	/** The PrefManager list that this screen shows. */
	protected String listKey() {
		return PrefManager.HISTORY;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		List<String> rows = new ArrayList<>();
		for (String word : new PrefManager(this).getWords(listKey())) {
			// Stored words come from DictionaryActivity, which saves the list's own spelling
			// shown[0], so this lookup matches that exact entry.
			rows.add(word + ": " + WordList.find(this, word, WordList.ENGLISH)[1]);
		}
		ListView list = findViewById(R.id.list);
		list.setEmptyView(findViewById(R.id.empty));
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
	}
}
