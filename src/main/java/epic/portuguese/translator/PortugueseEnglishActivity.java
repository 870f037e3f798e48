package epic.portuguese.translator;

/**
 * Runs EnglishPortugueseActivity's translate screen with Portuguese as the typed language.
 */
public class PortugueseEnglishActivity extends EnglishPortugueseActivity {

	@Override
	protected int from() {
		return WordList.PORTUGUESE;
	}
}
