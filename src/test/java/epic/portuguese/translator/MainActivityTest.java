package epic.portuguese.translator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.*;
import android.widget.*;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import flickr.FlickrFeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.time.LocalDate;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * setup() takes the activity through create, start and resume, so its views and menu exist.
	 */
	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Starts the screen that the home screen's tile, or else its menu item, opens. */
	static ActivityController<? extends Activity> open(int tileOrMenuItem) throws Exception {
		MainActivity home = start();
		View tile = home.findViewById(tileOrMenuItem);
		// findViewById gives null for an id that is only a menu item, and that null selects the
		// menu path.
		if (tile != null) {
			tile.performClick();
		} else {
			shadowOf(home).clickMenuItem(tileOrMenuItem);
		}
		// Robolectric records started intents instead of launching them, so the screen is built
		// here from the intent's class name.
		Intent intent = shadowOf(home).getNextStartedActivity();
		// Fails if the manifest does not declare the target activity.
		assertNotNull("registered", home.getPackageManager().resolveActivity(intent, 0));
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Types text into the shared input layout, taps its button and returns the result shown. */
	static String type(Activity screen, String text) {
		((EditText) screen.findViewById(R.id.input)).setText(text);
		// The click runs synchronously, so the result can be read straight after; image search is
		// the exception, and search() waits for it.
		screen.findViewById(R.id.button).performClick();
		return ((TextView) screen.findViewById(R.id.result)).getText().toString();
	}

	static String shownText(Activity screen) {
		// For screens whose content view is a lone TextView, such as the privacy policy and the
		// word of the day.
		return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
	}

	static String listed(int tile) throws Exception {
		// open builds a fresh list screen each time, so it shows the words saved so far.
		Adapter words = open(tile).get().<ListView>findViewById(R.id.list).getAdapter();
		List<Object> shown = new ArrayList<>();
		for (int i = 0; i < words.getCount(); i++) {
			shown.add(words.getItem(i));
		}
		return shown.toString();
	}

	static Dialog removeAdsDialog(MainActivity home) {
		home.findViewById(R.id.lin_remove_ads).performClick();
		// The tap is expected to show a dialog, and the most recent one is returned.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void homeScreenStartsWithItsBanner() {
		assertTrue(start().layout.getChildAt(0) instanceof AdView);
	}

	@Test
	public void closingTheInterstitialOpensTheScreenOfTheTileTappedLast() {
		MainActivity home = start();
		home.findViewById(R.id.lin_history).performClick();
		home.findViewById(R.id.lin_word).performClick();
		// Drops the intents of the two taps, so only what closing the interstitial starts is
		// checked; the last tap, lin_word, must win.
		shadowOf(home).clearNextStartedActivities();
		home.mInterstitialAd.getAdListener().onAdClosed();
		assertEquals(".wordoftheday.Notification_Activity2", shadowOf(home).getNextStartedActivity().getComponent().getShortClassName());
	}

	@Test
	public void removeAdsIsGrantedOnlyWhenPaidAndHidesTheAds() {
		MainActivity home = start();
		Dialog dialog = removeAdsDialog(home);
		dialog.findViewById(R.id.lin_cancel).performClick();
		assertFalse(dialog.isShowing());
		removeAdsDialog(home).findViewById(R.id.lin_buy).performClick();
		assertFalse(new PrefManager(home).getvalue());

		// Records an unacknowledged payment, so the next buy gets OK and the app is expected to
		// acknowledge it and set the flag.
		BillingClient.recordPurchase(home, PrefManager.REMOVE_ADS_PRODUCT_ID);
		removeAdsDialog(home).findViewById(R.id.lin_buy).performClick();
		assertTrue(home.mBillingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().get(0).isAcknowledged());
		assertTrue(new PrefManager(home).getvalue());
		assertEquals(View.GONE, home.layout.getVisibility());
		assertEquals(View.GONE, home.lin_remove_ads.getVisibility());

		new PrefManager(home).setvalue(false);
		removeAdsDialog(home).findViewById(R.id.lin_buy).performClick();
		assertTrue("already owned grants too", new PrefManager(home).getvalue());
	}

	@Test
	public void aPurchaseMadeBeforeTheStartIsRestoredAndShowsNoAds() {
		// Recorded before MainActivity starts, so the screen must find the purchase by itself at
		// startup.
		BillingClient.recordPurchase(RuntimeEnvironment.getApplication(), PrefManager.REMOVE_ADS_PRODUCT_ID);
		MainActivity home = start();
		assertEquals(0, home.layout.getChildCount());
		assertEquals(View.GONE, home.lin_remove_ads.getVisibility());
	}

	@Test
	public void menuItemsOpenWhatTheyNameOrSayThatTheyAreOffline() {
		MainActivity home = start();
		shadowOf(home).clickMenuItem(R.id.contact_us);
		shadowOf(home).clickMenuItem(R.id.rate_us);
		shadowOf(home).clickMenuItem(R.id.share_app);
		// In tap order, contact and share are expected to open choosers, and rate a view intent.
		for (String opened : new String[]{Intent.ACTION_CHOOSER, Intent.ACTION_VIEW, Intent.ACTION_CHOOSER}) {
			assertEquals(opened, shadowOf(home).getNextStartedActivity().getAction());
		}

		// A null active network makes the app treat itself as offline.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		shadowOf(home).clickMenuItem(R.id.rate_us);
		shadowOf(home).clickMenuItem(R.id.share_app);
		// Offline taps must start nothing and show the toast once each.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());

		shadowOf(home).clickMenuItem(android.R.id.home);
		assertTrue(home.isFinishing());
	}

	@Test
	public void foundWordsGoIntoTheHistoryAndAFavouriteIntoTheFavourites() throws Exception {
		Activity dictionary = open(R.id.lin_dictionary).get();
		// The lookup ignores case, and the list's own lowercase spelling is shown.
		assertEquals("water: água", type(dictionary, "Water"));
		dictionary.findViewById(R.id.add_favourite).performClick();
		assertEquals("house: casa", type(dictionary, "house"));
		// History is newest first, and each row is the word plus its meaning from WordList.
		assertEquals("[house: casa, water: água]", listed(R.id.lin_history));
		// The favourite button saved the word shown by the search just before it.
		assertEquals("[water: água]", listed(R.id.lin_favorite));
	}

	@Test
	public void unknownOrMissingWordsAreSaidAndNotSaved() throws Exception {
		Activity dictionary = open(R.id.lin_dictionary).get();
		assertEquals("No meaning found for \"xyzzy\".", type(dictionary, "xyzzy"));
		// Blank input is trimmed to empty and gets the prompt.
		assertEquals("Please type a word.", type(dictionary, "  "));
		// Neither a miss nor an empty search writes to the history.
		assertEquals("[]", listed(R.id.lin_history));
	}

	@Test
	public void textIsTranslatedWordByWordInBothDirections() throws Exception {
		Activity english = open(R.id.lin_en2es).get();
		// Words missing from the list, like eats here, stay untranslated.
		assertEquals("o gato eats peixe", type(english, "the cat eats fish"));
		assertEquals("Please type some text.", type(english, ""));
		// Meu matches the list's entry because the lookup ignores case.
		assertEquals("my friend is happy", type(open(R.id.lin_es2en).get(), "Meu amigo é feliz"));
	}

	@Test
	public void wordOfTheDayIsTheListsWordForTheDate() throws Exception {
		Activity screen = open(R.id.lin_word).get();
		List<String[]> pairs = WordList.pairs(screen);
		// LocalDate.now() uses the default zone, matching the screen's offset-adjusted day count.
		String[] today = pairs.get((int) (LocalDate.now().toEpochDay() % pairs.size()));
		assertEquals(today[0] + "\n" + today[1], shownText(screen));
	}

	@Test
	public void typedEnglishIsSpokenAndTheEngineShutsDownWithTheScreen() throws Exception {
		ActivityController<? extends Activity> screen = open(R.id.lin_speak_word);
		TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// Fires the engine's init callback with SUCCESS, so the screen sets English before
		// anything is spoken.
		shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		type(screen.get(), "good morning");
		// The empty entry must not reach the engine, so only one text is spoken.
		assertEquals("Please type some text.", type(screen.get(), ""));
		assertEquals(List.of("good morning"), shadowOf(engine).getSpokenTextList());
		assertEquals(Locale.ENGLISH, shadowOf(engine).getCurrentLanguage());
		screen.destroy();
		assertTrue(shadowOf(engine).isShutdown());
	}

	@Test
	public void imageSearchShowsTheFeedsPhotosForAWord() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from the server address.
		HttpServer server = FlickrFeedServer.start(new File("stubs/flickr/photos"), 0);
		// Must be set before the search runs, since ImageSearchActivity reads the static URL on
		// each search.
		Epic_const.FLICKR_FEED_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/services/feeds/photos_public.gne";
		Activity screen = open(R.id.lin_imageSearch).get();
		GridView photos = screen.findViewById(R.id.photos);
		assertEquals("", search(screen, "animal"));
		// Two photo files in stubs/flickr/photos are expected to carry the tag animal.
		assertEquals(2, photos.getCount());
		assertEquals(64, ((Bitmap) photos.getItemAtPosition(1)).getWidth());
		// No file carries the tag car, so the feed has no items.
		assertEquals("No photos found for \"car\".", search(screen, "car"));
		assertEquals(0, photos.getCount());
		server.stop(0);
	}

	/** Searches, then runs the main thread until the results are shown. */
	static String search(Activity screen, String word) throws InterruptedException {
		String result = type(screen, word);
		// Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper so the posted
		// result can run.
		for (int i = 0; i < 500 && result.equals("Searching..."); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			result = ((TextView) screen.findViewById(R.id.result)).getText().toString();
		}
		return result;
	}

	@Test
	public void theConsentChoiceIsTheAdsConstTheHomeScreenReadsNext() throws Exception {
		open(R.id.change_consent).get().findViewById(R.id.non_personalized).performClick();
		// start() builds a new MainActivity, which is expected to read ads_const 1 from pref_ads.
		assertEquals(1, start().ads_const);
		Activity consent = open(R.id.change_consent).get();
		// The reopened consent screen must show the saved choice.
		assertTrue(((RadioButton) consent.findViewById(R.id.non_personalized)).isChecked());
		consent.findViewById(R.id.personalized).performClick();
		assertEquals(0, start().ads_const);
	}

	@Test
	public void privacyPolicyOpensFromTheMenu() throws Exception {
		String policy = shownText(open(R.id.Privacy_Policy).get());
		// The policy text is expected to name the data and services the app uses.
		assertTrue(policy.contains("favourites") && policy.contains("AdMob") && policy.contains("Google Play"));
	}
}
