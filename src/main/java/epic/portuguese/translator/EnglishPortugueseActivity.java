/*
 * Translates the typed text word by word through WordList, in the direction that from() names;
 * PortugueseEnglishActivity reuses this whole screen and only overrides from().
 */
package epic.portuguese.translator;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Translates typed text word by word through the word list. */
public class EnglishPortugueseActivity extends AppCompatActivity {

	/** The language typed in: WordList.ENGLISH or WordList.PORTUGUESE. */
	protected int from() {
		return WordList.ENGLISH;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);
		EditText input = findViewById(R.id.input);
		TextView result = findViewById(R.id.result);
		Button translate = findViewById(R.id.button);
		translate.setText("Translate");
		translate.setOnClickListener(v -> {
			String text = input.getText().toString().trim();
			// Empty input gets a prompt instead of a translation. Other text is split on
			// whitespace by WordList.translate, and words missing from the list pass through
			// unchanged.
			result.setText(text.isEmpty() ? "Please type some text." : WordList.translate(this, text, from()));
		});
	}
}
