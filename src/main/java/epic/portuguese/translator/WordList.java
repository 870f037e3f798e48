package epic.portuguese.translator;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The app's word list, assets/words.tsv: one "english TAB portuguese" pair a line.
 */
public class WordList {

	public static final int ENGLISH = 0;
	public static final int PORTUGUESE = 1;

	private static List<String[]> pairs;

	public static List<String[]> pairs(Context context) {
		if (pairs == null) {
			List<String[]> read = new ArrayList<>();
			try (Scanner lines = new Scanner(context.getAssets().open("words.tsv"), "UTF-8")) {
				while (lines.hasNextLine()) {
					read.add(lines.nextLine().split("\t"));
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			pairs = read;
		}
		return pairs;
	}

	/** The pair whose word in the language from is word, ignoring case, or null. */
	public static String[] find(Context context, String word, int from) {
		for (String[] pair : pairs(context)) {
			if (pair[from].equalsIgnoreCase(word)) {
				return pair;
			}
		}
		return null;
	}

	/** Translates text word by word; a word that is not on the list stays as it is. */
	public static String translate(Context context, String text, int from) {
		StringBuilder out = new StringBuilder();
		for (String word : text.trim().split("\\s+")) {
			String[] pair = find(context, word, from);
			out.append(out.length() == 0 ? "" : " ").append(pair == null ? word : pair[1 - from]);
		}
		return out.toString();
	}
}
