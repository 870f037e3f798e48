/*
 * Lets the user pick personalized or non-personalized ads and stores the pick at once in pref_ads,
 * where the home screen reads it on its next start.
 */
package epic.portuguese.translator;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

/** Saves the ads choice as ads_const in pref_ads (0 personalized, 1 not), which MainActivity reads. */
public class ChangeConsent_Activity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consent);
		SharedPreferences spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
		RadioGroup consent = findViewById(R.id.consent);
		// With nothing saved yet, the default 0 checks personalized. Checking before the listener
		// is attached keeps this preset from writing to the preferences.
		consent.check(spref.getInt("ads_const", 0) == 0 ? R.id.personalized : R.id.non_personalized);
		consent.setOnCheckedChangeListener((group, checkedId) ->
				spref.edit().putInt("ads_const", checkedId == R.id.personalized ? 0 : 1).apply());
	}
}
