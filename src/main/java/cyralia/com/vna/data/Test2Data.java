/*
 * Loads a question bank from a JSON asset and splits it into numbered tests of 20 questions each.
 * The file name decides the label: the medium data file gives "Medium Test n", and any other file
 * gives "Hard Test n". Each test's label and saved best score are set when its group starts,
 * before its questions are added.
 */
package cyralia.com.vna.data;

import android.app.Activity;

import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.model.Object2Model;
import cyralia.com.vna.model.Test2Model;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Test2Data {
    private PreferenceData mPreData;

    public ArrayList<Object2Model> getObject2Lists(Activity mActivity, String nameFile) {
        ArrayList<Object2Model> mArrObject2s = new ArrayList<>();
        ArrayList<Test2Model> mArrTest2s = getTest2Lists(mActivity, nameFile);
        mPreData = new PreferenceData(mActivity);
        // t numbers the test being filled; count is the number of questions in the current group
        // and goes back to 0 at 20.
        int t = 1, count = 0;
        Object2Model object2Model = new Object2Model();
        if (nameFile.equals(VariableCommon.DATA_TEST_2)) {
            object2Model.setNumberTest("Medium Test " + t);
        } else {
            object2Model.setNumberTest("Hard Test " + t);
        }
        // The best score is read under the test's own label, for example "Medium Test 1", and is
        // always shown out of 20.
        object2Model.setHighScoreTest("High Score: " + mPreData.getMaxNumberMediumHard(object2Model.getNumberTest()) + "/20");
        ArrayList<Test2Model> arrTest2s = new ArrayList<>();
        for (Test2Model test2Model : mArrTest2s) {
            count += 1;
            arrTest2s.add(test2Model);
            // Only a full group is stored. With 45 questions, tests 1 and 2 are returned and
            // questions 41 to 45 stay in a third group that is never added; with fewer than 20
            // questions the result is empty.
            if (count == 20) {
                count = 0;
                t += 1;
                object2Model.setArrTest2s(arrTest2s);
                mArrObject2s.add(object2Model);
                // The next test object is prepared immediately, so a group is always open for the
                // following question.
                object2Model = new Object2Model();
                if (nameFile.equals(VariableCommon.DATA_TEST_2)) {
                    object2Model.setNumberTest("Medium Test " + t);
                } else {
                    object2Model.setNumberTest("Hard Test " + t);
                }
                object2Model.setHighScoreTest("High Score: " + mPreData.getMaxNumberMediumHard(object2Model.getNumberTest()) + "/20");
                arrTest2s = new ArrayList<>();
            }
        }
        return mArrObject2s;
    }

    private ArrayList<Test2Model> getTest2Lists(Activity mActivity, String nameFile) {
        ArrayList<Test2Model> mArrTest2s = new ArrayList<>();
        try {
            InputStream is = mActivity.getAssets().open(nameFile);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert byte cho String -> convert data
            String json = new String(buffer, "UTF-8");
            // Tạo đối tượng JSONObject
            JSONObject jsonObject = new JSONObject(json);
            // Tạo mảng JSONArray
            JSONArray jsonArray = jsonObject.getJSONArray("Questions");
            // The root is an object whose "Questions" array lists every question in file order.
            for (int i = 0; i < jsonArray.length(); i++) {
                // Tạo object
                JSONObject objItem = jsonArray.getJSONObject(i);
                Test2Model test2Model = new Test2Model();
                // Set dữ liệu cho biến
                test2Model.setIdTest2(objItem.getInt("id"));
                test2Model.setQuestionTest2(objItem.getString("question"));
                JSONArray optArray = objItem.getJSONArray("options");
                // The fourth option is set only when exactly four options are present. An array
                // with fewer than three options throws JSONException, which ends parsing.
                if (optArray.length() == 4) {
                    test2Model.setOption4Test2(optArray.getString(3));
                }
                test2Model.setOption3Test2(optArray.getString(2));
                test2Model.setOption2Test2(optArray.getString(1));
                test2Model.setOption1Test2(optArray.getString(0));
                test2Model.setExplanationTest2(objItem.getString("explanation"));
                test2Model.setAnswerTest2(objItem.getInt("answer"));
                test2Model.setTopicTest2(objItem.getInt("topic"));
                mArrTest2s.add(test2Model);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // On an IO or JSON error the questions parsed so far are returned, and getObject2Lists
        // groups only those.
        return mArrTest2s;
    }
}
