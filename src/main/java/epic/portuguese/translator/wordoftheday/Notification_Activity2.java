/*
 * Shows one word pair picked by the local date: the same pair all day, and the next pair on the
 * list after local midnight.
 */
package epic.portuguese.translator.wordoftheday;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import epic.portuguese.translator.WordList;

import java.util.List;
import java.util.TimeZone;

/** Shows today's word from the word list, chosen by the date, with its meaning. */
public class Notification_Activity2 extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String[]> pairs = WordList.pairs(this);
		long now = System.currentTimeMillis();
		// Adding the zone offset counts days in local time. 86400000 ms is one day, and the day
		// number modulo the list size picks the pair.
		long day = (now + TimeZone.getDefault().getOffset(now)) / 86400000L;
		String[] pair = pairs.get((int) (day % pairs.size()));
		TextView word = new TextView(this);
		word.setPadding(48, 48, 48, 48);
		word.setText(pair[0] + "\n" + pair[1]);
		setContentView(word);
	}
}
