package epic.portuguese.translator;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Keeps the remove-ads flag, the history and the favourites on the device. */
public class PrefManager {

	public static final String REMOVE_ADS_PRODUCT_ID = "remove_ads";
	public static final String HISTORY = "history";
	public static final String FAVOURITES = "favourites";

	private final SharedPreferences pref;

	public PrefManager(Context context) {
		pref = context.getSharedPreferences("pref_manager", Context.MODE_PRIVATE);
	}

	/** Whether remove-ads was bought. */
	public boolean getvalue() {
		return pref.getBoolean("ads_removed", false);
	}

	public void setvalue(boolean adsRemoved) {
		pref.edit().putBoolean("ads_removed", adsRemoved).apply();
	}

	/** The words saved under key, newest first. */
	public List<String> getWords(String key) {
		String words = pref.getString(key, "");
		return words.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(words.split("\n")));
	}

	/** Puts word first in the list saved under key, once. */
	public void addWord(String key, String word) {
		List<String> words = getWords(key);
		words.remove(word);
		words.add(0, word);
		pref.edit().putString(key, TextUtils.join("\n", words)).apply();
	}
}
