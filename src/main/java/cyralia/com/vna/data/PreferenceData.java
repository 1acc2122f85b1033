/*
 * Wraps a private shared-preferences file named by VariableCommon.PRE_DATA that stores integers
 * under keys chosen by the caller, such as best scores for test sets and a no-ads status. Each
 * setter commits synchronously.
 */
package cyralia.com.vna.data;

import android.content.Context;
import android.content.SharedPreferences;

import cyralia.com.vna.common.VariableCommon;

public class PreferenceData {
    private SharedPreferences mSharePreferences;
    /**
     * One editor, created in the constructor and reused by every setter.
     */
    private SharedPreferences.Editor mEditor;

    public PreferenceData(Context mContext) {
        mSharePreferences = mContext.getSharedPreferences(VariableCommon.PRE_DATA,
                Context.MODE_PRIVATE);
        mEditor = mSharePreferences.edit();
    }

    public void addMaxNumberTense(String noTense, int numberMaxTense) {
        mEditor.putInt(noTense, numberMaxTense);
        mEditor.commit();
    }

    public int getMaxNumberTense(String noTense) {
        // Returns 0 for a key that was never saved.
        return mSharePreferences.getInt(noTense, 0);
    }

    public void addMaxNumberMediumHard(String noMediumHard, int numberMediumHard) {
        mEditor.putInt(noMediumHard, numberMediumHard);
        mEditor.commit();
    }

    public int getMaxNumberMediumHard(String noMediumHard) {
        return mSharePreferences.getInt(noMediumHard, 0);
    }

    public void addNoAds(String noNoAds, int status) {
        mEditor.putInt(noNoAds, status);
        mEditor.commit();
    }

    public int getNoAds(String noNoAds) {
        // Returns -1 when no status was ever saved, so callers can tell that case apart from a
        // stored value.
        return mSharePreferences.getInt(noNoAds, -1);
    }
}
