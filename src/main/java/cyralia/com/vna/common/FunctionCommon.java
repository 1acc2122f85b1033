/*
 * Reads the user's text preferences and applies them to one or two TextViews, checks whether any
 * network is connected, and manages one full-screen interstitial ad per instance. Creating the
 * object immediately requests an ad, so by the time onShowInterstitial is called the ad may
 * already be loaded; if it is not, the call does nothing. After a shown ad is closed, its listener
 * requests a fresh ad into the same InterstitialAd, so repeated show calls reuse one object. The
 * styling method reads three string preferences and maps each known name to a font asset or a
 * color, falling back to defaults otherwise.
 */
package cyralia.com.vna.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import cyralia.com.vna.learnenglish.R;

public class FunctionCommon {
    /**
     * Activity passed to the constructor; it supplies the ad context, the resource strings used as
     * preference keys and the asset manager used for fonts.
     */
    private Activity mActivity;
    /**
     * Single interstitial shared by the load and show methods; it is assigned in the constructor,
     * so it is set before any public method can run.
     */
    private InterstitialAd mInterstitialAd;

    public FunctionCommon(Activity mActivity) {
        this.mActivity = mActivity;
        // Starts the first ad request right away, so onShowInterstitial can succeed without a
        // separate setup call.
        onAdsFullView();
    }

    // Check có kết nối hay không
    public boolean isNetworkAvailable(Activity mActivity) {
        // Uses its parameter, not the stored activity, so it works with any Activity. It returns
        // true as soon as any network reports CONNECTED, and false when the service or the array
        // is absent or nothing is connected.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] array = connectivityManager.getAllNetworkInfo();
            if (array != null) {
                for (int i = 0; i < array.length; i++) {
                    if (array[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Set lấy dữ liệu setting bên preferences
    public void onGetDataSetting(Activity activity, TextView mTxt1, TextView mTxt2) {
        // Preferences come from the default shared preferences of the given activity, while key
        // names, assets and strings come from the activity held by this object. Size, style and
        // color are stored as strings, with defaults "16", "Default" and "Default".
        SharedPreferences mPre = PreferenceManager.getDefaultSharedPreferences(activity);
        String mPreFontSize = mPre.getString(mActivity.getString(R.string.key_font_size), "16");
        String mPreFontStyle = mPre.getString(mActivity.getString(R.string.key_font_style), "Default");
        String mPreFontColor = mPre.getString(mActivity.getString(R.string.key_font_color), "Default");
        // The stored size must be a whole-number string, because Integer.parseInt throws
        // NumberFormatException otherwise. Only the first TextView gets the size, so mTxt2 keeps
        // its own size.
        mTxt1.setTextSize(Integer.parseInt(mPreFontSize));
        String fStyle;
        // Each recognised style name loads its own file from the assets folder; for example "Lato
        // Bold" loads fonts/LatoBold.ttf. An unknown name, including the default "Default", leaves
        // Typeface.DEFAULT.
        Typeface mFont = Typeface.DEFAULT;
        if (mPreFontStyle.equals("Advert Black")) {
            fStyle = "fonts/AdvertBlack.otf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Aller Display")) {
            fStyle = "fonts/AllerDisplay.ttf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Avance Bold Italic")) {
            fStyle = "fonts/AvanceBoldItalic.otf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Base Futara")) {
            fStyle = "fonts/BaseFutara.ttf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Chalk Hand Lettering")) {
            fStyle = "fonts/ChalkHandLettering.ttf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Chunk Five")) {
            fStyle = "fonts/ChunkFive.otf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Josefin Sans")) {
            fStyle = "fonts/JosefinSans.ttf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Lato Bold")) {
            fStyle = "fonts/LatoBold.ttf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Lato Regular")) {
            fStyle = "fonts/LatoRegular.ttf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("League Gothic")) {
            fStyle = "fonts/LeagueGothic.otf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Lobster Two")) {
            fStyle = "fonts/LobsterTwo.otf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Montserrat Regular")) {
            fStyle = "fonts/MontserratRegular.otf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Open Sans Semibold")) {
            fStyle = "fonts/OpenSansSemibold.ttf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Oswald Regular")) {
            fStyle = "fonts/OswaldRegular.ttf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Poppins Bold")) {
            fStyle = "fonts/PoppinsBold.otf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Poppins Regular")) {
            fStyle = "fonts/PoppinsRegular.otf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Quadra Bold")) {
            fStyle = "fonts/QuadraBold.ttf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Quicksand Regular")) {
            fStyle = "fonts/QuicksandRegular.otf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Raleway Regular")) {
            fStyle = "fonts/RalewayRegular.ttf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Roboto Bold")) {
            fStyle = "fonts/RobotoBold.ttf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Roboto Regular")) {
            fStyle = "fonts/RobotoRegular.ttf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Seaside Resort")) {
            fStyle = "fonts/SeasideResort.ttf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Source Sans Pro")) {
            fStyle = "fonts/SourceSansPro.otf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Titillium Regular")) {
            fStyle = "fonts/TitilliumRegular.otf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else if (mPreFontStyle.equals("Tokyo One Solid")) {
            fStyle = "fonts/TokyoOneSolid.otf";
            mFont = Typeface.createFromAsset(mActivity.getAssets(), fStyle);
        } else {
            mFont = Typeface.DEFAULT;
        }
        // mTxt1 is required, while mTxt2 is optional and every change to it is guarded by a null
        // check, so callers with a single view can pass null.
        mTxt1.setTypeface(mFont);
        if (mTxt2 != null) {
            mTxt2.setTypeface(mFont);
        }
        // Each listed color name maps to a fixed color, given either as a Color constant or as a
        // hex string parsed by Color.parseColor. Any other value, including the default "Default",
        // makes the text black.
        if (mPreFontColor.equals("White")) {
            mTxt1.setTextColor(Color.WHITE);
            if (mTxt2 != null) {
                mTxt2.setTextColor(Color.WHITE);
            }
        } else if (mPreFontColor.equals("Red")) {
            mTxt1.setTextColor(Color.RED);
            if (mTxt2 != null) {
                mTxt2.setTextColor(Color.RED);
            }
        } else if (mPreFontColor.equals("Blue")) {
            mTxt1.setTextColor(Color.BLUE);
            if (mTxt2 != null) {
                mTxt2.setTextColor(Color.BLUE);
            }
        } else if (mPreFontColor.equals("Dark Green")) {
            mTxt1.setTextColor(Color.parseColor("#006400"));
            if (mTxt2 != null) {
                mTxt2.setTextColor(Color.parseColor("#006400"));
            }
        } else if (mPreFontColor.equals("Saddle Brown")) {
            mTxt1.setTextColor(Color.parseColor("#8B4513"));
            if (mTxt2 != null) {
                mTxt2.setTextColor(Color.parseColor("#8B4513"));
            }
        } else if (mPreFontColor.equals("Orange Red")) {
            mTxt1.setTextColor(Color.parseColor("#FF4500"));
            if (mTxt2 != null) {
                mTxt2.setTextColor(Color.parseColor("#FF4500"));
            }
        } else if (mPreFontColor.equals("Blue Violet")) {
            mTxt1.setTextColor(Color.parseColor("#8A2BE2"));
            if (mTxt2 != null) {
                mTxt2.setTextColor(Color.parseColor("#8A2BE2"));
            }
        } else if (mPreFontColor.equals("Deep Pink")) {
            mTxt1.setTextColor(Color.parseColor("#FF1493"));
            if (mTxt2 != null) {
                mTxt2.setTextColor(Color.parseColor("#FF1493"));
            }
        } else if (mPreFontColor.equals("Navy Blue")) {
            mTxt1.setTextColor(Color.parseColor("#000080"));
            if (mTxt2 != null) {
                mTxt2.setTextColor(Color.parseColor("#000080"));
            }
        } else {
            mTxt1.setTextColor(Color.BLACK);
            if (mTxt2 != null) {
                mTxt2.setTextColor(Color.BLACK);
            }
        }
    }

    // Ads ở màn hình to
    private void onAdsFullView() {
        // Builds a new interstitial bound to the stored activity, takes the unit id from the
        // ads_full string resource and starts loading it with a plain request. Loading is
        // asynchronous, so isLoaded stays false until the request completes.
        mInterstitialAd = new InterstitialAd(mActivity);
        mInterstitialAd.setAdUnitId(mActivity.getString(R.string.ads_full));
        AdRequest adRequestFull = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestFull);
    }

    /**
     * Shows the ad only when loading has finished; otherwise it returns without waiting or
     * retrying. A listener is attached each time an ad is shown and replaces the previous one.
     */
    public void onShowInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Requests a new ad as soon as the user closes the current one, which keeps
                    // the same object ready for the next onShowInterstitial call.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }
}
