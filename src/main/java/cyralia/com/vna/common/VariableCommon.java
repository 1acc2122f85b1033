/*
 * Holds shared constants: asset paths for the grammar, tense and test data, the preference file
 * name, in-app item ids and a log tag.
 */
package cyralia.com.vna.common;

public class VariableCommon {

    // Data
    public static final String VNA_DATA = "vna_data";
    public static final String PRE_DATA = "preference_data";
    public static final String DATA_MAIN = "data/grammardata.ini";
    public static final String DATA_TENSES = "data/tensesdata.ini";
    /**
     * Prefix only; Test1Data appends a number and ".json", giving for example data/test7.json.
     */
    public static final String DATA_TEST = "data/test";
    public static final String DATA_TEST_2 = "data/data_medium.json";
    public static final String DATA_TEST_3 = "data/data_hard.json";

    // In App
    public static String[] ITEM_PURCHASE = {"donate", "noads"};
    public static final String VNA_DONATE = "donate";
    public static final String VNA_NO_ADS = "noads";
    public static final String VNA_OBJ = "vna_obj";
    public static final String LOG_TAG = "vna_high";
    public static final int TIME_ONE = 9;
}
