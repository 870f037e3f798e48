package epic.portuguese.translator;

/**
 * Reuses HistoryActivity's list screen, but reads the favourites key.
 */
public class FavouriteActivity extends HistoryActivity {

	@Override
	protected String listKey() {
		return PrefManager.FAVOURITES;
	}
}
