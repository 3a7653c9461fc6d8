// Stand-in for the ad service, which is not served here: it shows nothing and only counts the
// requests that MyApplication.showAds makes.
package ads;

public final class AdService {
    public static int requests;

    private AdService() {}

    public static void requestAd() {
        requests++;
    }
}
