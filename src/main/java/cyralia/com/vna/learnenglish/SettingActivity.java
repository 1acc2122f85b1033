package cyralia.com.vna.learnenglish;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings for the list titles: text size, style and colour. The values go to the default shared
 * preferences under the keys that FunctionCommon.onGetDataSetting reads.
 */
public class SettingActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting);
    }
}
