/*
 * Mutable serializable bean holding an int id, a title and a list of SubModel entries, with plain
 * getters and setters.
 */
package cyralia.com.vna.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MainModel implements Serializable {
    private int idMain;
    private String titleMain;
    /**
     * Null until set; getLstSubs returns this very list, so changes made through it show up here.
     */
    private ArrayList<SubModel> lstSubs;

    public int getIdMain() {
        return idMain;
    }

    public void setIdMain(int idMain) {
        this.idMain = idMain;
    }

    public String getTitleMain() {
        return titleMain;
    }

    public void setTitleMain(String titleMain) {
        this.titleMain = titleMain;
    }

    public ArrayList<SubModel> getLstSubs() {
        return lstSubs;
    }

    public void setLstSubs(ArrayList<SubModel> lstSubs) {
        this.lstSubs = lstSubs;
    }
}
