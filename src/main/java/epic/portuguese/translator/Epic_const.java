package epic.portuguese.translator;

/** Settings. The ad unit ids are Google's public test ids. */
public class Epic_const {

	public static boolean isActive_adMob = true;
	public static final String BANNER_AD_PUB_ID = "ca-app-pub-3940256099942544/6300978111";
	public static final String INTERSTITIAL_AD_PUB_ID = "ca-app-pub-3940256099942544/1033173712";

	/** Flickr's public photo feed; tests and runs point it at the stand-in in stubs/flickr. */
	public static String FLICKR_FEED_URL = "https://www.flickr.com/services/feeds/photos_public.gne";
}
