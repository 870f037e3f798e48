/*
 * Speaks the typed text aloud in English with a TextToSpeech engine that is created when the
 * screen opens and shut down when it closes.
 */
package epic.portuguese.translator;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class Text_To_Speech_English extends AppCompatActivity {

	TextToSpeech textToSpeech;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);
		EditText input = findViewById(R.id.input);
		TextView result = findViewById(R.id.result);
		Button speak = findViewById(R.id.button);
		speak.setText("Speak");
		// The engine starts asynchronously, and English is set only once its init callback reports
		// success.
		textToSpeech = new TextToSpeech(this, status -> {
			if (status == TextToSpeech.SUCCESS) {
				textToSpeech.setLanguage(Locale.ENGLISH);
			}
		});
		speak.setOnClickListener(v -> {
			String text = input.getText().toString().trim();
			if (text.isEmpty()) {
				result.setText("Please type some text.");
			} else {
				result.setText("");
				// QUEUE_FLUSH drops anything still being spoken, so only the latest text is heard.
				textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "english");
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Releases the engine together with the screen.
		textToSpeech.shutdown();
		super.onDestroy();
	}
}
