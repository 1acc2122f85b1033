/*
 * Builds thirty test sets from the assets data/test1.json to data/test30.json, each labelled "Test
 * n" and holding its questions and the saved best score. For each file the field main is cleared,
 * then filled by getTest1Lists during parsing, then copied into the set. That shared field only
 * works because the three steps happen in this order for every file.
 */
package cyralia.com.vna.data;

import android.app.Activity;

import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.model.Object1Model;
import cyralia.com.vna.model.Test1Model;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Test1Data {

    private PreferenceData mPreData;
    /**
     * Heading text passed from getTest1Lists back to getObject1Lists; it holds the "Mainhd" of the
     * last top-level element parsed.
     */
    private String main;

    public ArrayList<Object1Model> getObject1Lists(Activity mActivity) {
        ArrayList<Object1Model> mArrObject1s = new ArrayList<>();
        mPreData = new PreferenceData(mActivity);
        for (int i = 1; i <= 30; i++) {
            Object1Model object1Model = new Object1Model();
            // Cleared before each file, so a file with no elements, or one that fails to load,
            // gets "" instead of the previous file's heading.
            main = "";
            object1Model.setNumberTest("Test " + i);
            ArrayList<Test1Model> arrTest1s = getTest1Lists(mActivity, VariableCommon.DATA_TEST + i + ".json");
            object1Model.setArrTest1s(arrTest1s);
            object1Model.setMainTest(main);
            // The score is read under the label "Test n" through getMaxNumberTense, and the total
            // is the number of questions parsed, giving for example "High Score: 7/25". A file
            // that failed to load shows a total of 0.
            object1Model.setHighScoreTest("High Score: " + mPreData.getMaxNumberTense(object1Model.getNumberTest()) + "/" + arrTest1s.size());
            mArrObject1s.add(object1Model);
        }
        return mArrObject1s;
    }

    private ArrayList<Test1Model> getTest1Lists(Activity mActivity, String nameFileJson) {
        ArrayList<Test1Model> mArrTest1s = new ArrayList<>();
        try {
            InputStream is = mActivity.getAssets().open(nameFileJson);
            // The whole asset is read into one buffer sized by available() and then decoded as
            // UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert byte cho String -> convert data
            String json = new String(buffer, "UTF-8");
            // The file holds a top-level array, and the "Sub" questions of every element are
            // appended to one flat list.
            JSONArray jsonArray = new JSONArray(json);
            for (int h = 0; h < jsonArray.length(); h++) {
                JSONObject jsonObject = jsonArray.getJSONObject(h);
                main = jsonObject.getString("Mainhd");
                JSONArray subArray = jsonObject.getJSONArray("Sub");
                for (int i = 0; i < subArray.length(); i++) {
                    JSONObject jsonObjectItem = subArray.getJSONObject(i);
                    Test1Model test1Model = new Test1Model();
                    String optns = jsonObjectItem.getString("optns");
                    test1Model.setQuestionTest1(jsonObjectItem.getString("quetn"));
                    test1Model.setAnswerTest1(jsonObjectItem.getString("Answr"));
                    test1Model.setOptionTest1(optns);
                    test1Model.setOption1Test1(jsonObjectItem.getString("1"));
                    test1Model.setOption2Test1(jsonObjectItem.getString("2"));
                    test1Model.setOption3Test1(jsonObjectItem.getString("3"));
                    // A fourth option is read only when the "optns" string contains "4"; otherwise
                    // it is set to "", so three-option questions carry an empty fourth choice.
                    if (optns.contains("4")) {
                        test1Model.setOption4Test1(jsonObjectItem.getString("4"));
                    } else {
                        test1Model.setOption4Test1("");
                    }
                    mArrTest1s.add(test1Model);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // On an IO or JSON error, the questions parsed before the error are returned.
        return mArrTest1s;
    }
}
