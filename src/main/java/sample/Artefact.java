/*
 * Serializable pair of display strings describing one artefact.
 */
package sample;

import java.io.Serializable;

/**
 * All Artefact Informations
 */
public class Artefact implements Serializable {

    /**
     * Shows the Price
     */
    String info;
    /**
     * Artefact Information
     */
    String myText;

    /**
     * Artefakt Constructor
     */
    public Artefact(String pInfo, String pMyText) {
        // Parameter order is info first, then text; create passes the cost breakdown as info and
        // the name with the final price as text.
        info = pInfo;
        myText = pMyText;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMyText() {
        return myText;
    }

    public void setMyText(String myText) {
        this.myText = myText;
    }
}
