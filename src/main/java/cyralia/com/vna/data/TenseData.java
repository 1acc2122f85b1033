/*
 * Reads the tense index asset line by line until a blank line or the end of the file. Each
 * "id=title" line becomes a TenseModel, and the models are returned in file order.
 */
package cyralia.com.vna.data;

import android.app.Activity;

import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.model.TenseModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class TenseData {
    public ArrayList<TenseModel> getTenseLists(Activity mActivity) {
        ArrayList<TenseModel> mArrTenses = new ArrayList<>();
        BufferedReader buffReader = null;
        try {
            buffReader = new BufferedReader(new InputStreamReader(mActivity.getAssets().open(VariableCommon.DATA_TENSES)));
            String line;
            TenseModel tenseModel;
            while ((line = buffReader.readLine()) != null) {
                if (line.equals("")) {
                    break;
                }
                // Only the first two "=" parts are used; for example "3 = Present Simple" gives id
                // 3, title "Present Simple" and html key "3=Present Simple". A non-numeric id
                // throws NumberFormatException.
                String[] temps = line.split("=");
                tenseModel = new TenseModel();
                tenseModel.setIdTense(Integer.parseInt(temps[0].trim()));
                tenseModel.setTitleTense(temps[1].trim());
                tenseModel.setHtmlTense(temps[0].trim() + "=" + temps[1].trim());
                mArrTenses.add(tenseModel);
            }
        } catch (IOException e) {
        } finally {
            if (buffReader != null) {
                try {
                    buffReader.close();
                } catch (IOException e) {
                }
            }
        }
        // After an IOException the tenses read so far are returned.
        return mArrTenses;
    }
}
