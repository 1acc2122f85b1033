/*
 * Serializable bean holding an int id and two strings, each read and written through plain
 * accessors without checks.
 */
package cyralia.com.vna.model;

import java.io.Serializable;

public class TenseModel implements Serializable {
    /**
     * Defaults to 0 until setIdTense is called, so 0 cannot be told apart from an unset id.
     */
    private int idTense;
    private String titleTense;
    private String htmlTense;

    public int getIdTense() {
        return idTense;
    }

    public void setIdTense(int idTense) {
        this.idTense = idTense;
    }

    public String getTitleTense() {
        return titleTense;
    }

    public void setTitleTense(String titleTense) {
        this.titleTense = titleTense;
    }

    public String getHtmlTense() {
        return htmlTense;
    }

    public void setHtmlTense(String htmlTense) {
        this.htmlTense = htmlTense;
    }
}
