/*
 * Parses the grammar index asset into sections, each holding its list of subsections. Lines are
 * read until the first blank line or the end of the file, and each is split on "=". A four-part
 * line opens a new section and also describes its first subsection, while any other line adds a
 * subsection to the current section. A section is stored only when the next one starts or when
 * reading ends.
 */
package cyralia.com.vna.data;

import android.app.Activity;

import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.model.SubModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MainData {
    public ArrayList<MainModel> getMainLists(Activity mActivity) {
        ArrayList<MainModel> mArrMains = new ArrayList<>();
        BufferedReader buffReader = null;
        try {
            buffReader = new BufferedReader(new InputStreamReader(mActivity.getAssets().open(VariableCommon.DATA_MAIN)));
            String line;
            SubModel subModel;
            MainModel mainModel = new MainModel();
            ArrayList<SubModel> arrSubs = new ArrayList<>();
            while ((line = buffReader.readLine()) != null) {
                if (line.equals("")) {
                    break;
                }
                String[] temps = line.split("=");
                subModel = new SubModel();
                int no_s = 0;
                // A line with 4 parts starts a new main section
                if (temps.length == 4) {
                    // Skips storing on the first header, when no section is open yet, so no empty
                    // leading section is added.
                    if (!arrSubs.isEmpty()) {
                        mainModel.setLstSubs(arrSubs);
                        mArrMains.add(mainModel);
                        arrSubs = new ArrayList<>();
                    }
                    mainModel = new MainModel();
                    mainModel.setIdMain(Integer.parseInt(temps[0].trim()));
                    mainModel.setTitleMain(temps[1].trim());
                    // The subsection code has the form section.number, and the part after the dot
                    // becomes a two-digit code: "2.5" gives 5 and code "05", while "2.12" gives
                    // "12". A code without a dot throws ArrayIndexOutOfBoundsException.
                    no_s = Integer.parseInt(temps[2].trim().replace(".", ";").split(";")[1].trim());
                    if (no_s < 10) {
                        subModel.setCodeSub("0" + no_s);
                    } else {
                        subModel.setCodeSub("" + no_s);
                    }
                    subModel.setTittleSub(temps[3].trim());
                    // The html key keeps the raw code and title joined by "=", for example
                    // "2.5=Nouns".
                    subModel.setHtmlSub(temps[2].trim() + "=" + temps[3].trim());
                } else {
                    no_s = Integer.parseInt(temps[0].trim().replace(".", ";").split(";")[1].trim());
                    if (no_s < 10) {
                        subModel.setCodeSub("0" + no_s);
                    } else {
                        subModel.setCodeSub("" + no_s);
                    }
                    subModel.setTittleSub(temps[1].trim());
                    subModel.setHtmlSub(temps[0].trim() + "=" + temps[1].trim());
                }
                arrSubs.add(subModel);
            }
            // Stores the last open section. This runs even if no line was read, so an empty file
            // still yields one section with an empty list.
            mainModel.setLstSubs(arrSubs);
            mArrMains.add(mainModel);
        } catch (IOException e) {
        } finally {
            if (buffReader != null) {
                try {
                    buffReader.close();
                } catch (IOException e) {
                }
            }
        }
        // After an IOException the list is returned as built so far; it may be empty or lack the
        // section being read.
        return mArrMains;
    }
}
