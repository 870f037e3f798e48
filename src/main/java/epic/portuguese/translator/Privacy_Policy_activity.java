/*
 * Shows the privacy policy string resource in a padded TextView built in code, which is the whole
 * content view.
 */
package epic.portuguese.translator;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Privacy_Policy_activity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView policy = new TextView(this);
		policy.setPadding(48, 48, 48, 48);
		policy.setText(R.string.privacy_policy);
		setContentView(policy);
	}
}
