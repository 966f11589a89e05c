/*
 * Keeps an in-memory list of artefacts and a cursor into it, driven one console command at a time.
 * create asks for cost inputs, computes a price, appends the artefact and prints it; next advances
 * the cursor through listNext and prints the artefact there; save and load write or replace the
 * whole list through Java serialization at a path the user types. Every prompt reads a fresh line
 * from standard input.
 */
package sample;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The Controlling of Project
 */
public class MainController {

    /**
     * All Artefakts
     */
    private ArrayList<Artefact> myList = new ArrayList<Artefact>();
    /**
     * Current Element to show in List
     */
    private int zCurrent;

    /**
     * Load the Artefacts
     */
    public void load(){
        try{
            String fileName = getLoadFile();

            FileInputStream fis = new FileInputStream(fileName);
            ObjectInputStream ois = new ObjectInputStream(fis);
            // Only ArrayList, Artefact, String and Object[] may be deserialized; any other class
            // is rejected, readObject throws, and the catch below reports failure with myList
            // unchanged. A null class means the check is not about a class, so the decision is
            // left open.
            ois.setObjectInputFilter(filterInfo -> {
                Class<?> serialClass = filterInfo.serialClass();
                if (serialClass == null) {
                    return ObjectInputFilter.Status.UNDECIDED;
                }
                if (serialClass == ArrayList.class
                        || serialClass == Artefact.class
                        || serialClass == String.class
                        || serialClass == Object[].class) {
                    return ObjectInputFilter.Status.ALLOWED;
                }
                return ObjectInputFilter.Status.REJECTED;
            });
            myList = (ArrayList) ois.readObject();
            ois.close();

            // The cursor is not reset, so which artefact is shown first depends on where zCurrent
            // stood; listNext wraps to the start when it lies past the new list's end.
            listNext();
        }
        catch(Exception e){
            System.out.println("Unable to load file!");
        }
    }

    /**
     * Save the list at a path given by the user
     */
    public void save(){
        // An empty list is never written and no path is asked for.
        if (myList.size() > 0) {
            try {
                String fileName = getSaveFile();

                FileOutputStream fos = new FileOutputStream(fileName);
                ObjectOutputStream oos = new ObjectOutputStream(fos);

                oos.writeObject(myList);
                oos.close();
            } catch (Exception e) {
                System.out.println("Unable to save file!");
            }
        }
    }

    /**
     * Gets the next Artefact to show in Console
     */
    public void next(){
        listNext();
    }

    /**
     * Create a new Artefact
     */
    public void create(){
        String lMyString = getText("Artefaktname");
        String lInfoString = "";
        // Casting truncates fractional input, so 2.9 becomes 2.
        int spellCost = (int) getValue("Kosten des Zaubers (ohne Arcanovi) (*Aufladungen falls Aufladungen)");
        double factor = getValue("Was für eine Steigerung? a = 0.75, b = 1, c = 1.5");
        int times = (int) getValue("1 = Einmalig, 5 = monatlich, 10 = wöchentlich, 25 = täglich");
        int qs = (int) getValue("Welche qs?");

        // Total AsP is spellCost * times + 16, split 90/10 into normal and permanent. Example:
        // cost 8, once (1): 24 gives round(21.6) = 22 normal and round(2.4) = 2 permanent, so
        // priceAsp = 220 + 200 = 420; with factor 1 and qs 2 (100) the final price is 520.
        int normalAsp = (int)Math.round((spellCost * times + 16) * 0.9);
        lInfoString = lInfoString + "\nNormale AsP: " + normalAsp;
        int permanentAsp = (int)Math.round((spellCost * times + 16) * 0.1);
        lInfoString = lInfoString + "\nPermanente AsP: " + permanentAsp;

        int priceAsp = normalAsp * 10 + permanentAsp * 100;
        lInfoString = lInfoString + "\nAsP-Kosten: " + priceAsp + "S";

        int qsPrice = qs * 50;
        lInfoString = lInfoString + "\nPreis der QS: " + qsPrice;

        int priceComplete = (int)Math.round(priceAsp * factor) + qsPrice;

        lMyString = lMyString + "\n\nFinaler Preis: " + priceComplete + "S";

        Artefact currentArtefact = new Artefact(lInfoString, lMyString);
        myList.add(currentArtefact);
        showArtefact(currentArtefact);
    }

    /**
     * Getting a value for prices per Artefact, asking again until it is a number
     */
    public double getValue(String pText){
        System.out.println(pText);
        Scanner in = new Scanner(System.in);
        try {
            // Commas are turned into dots, so "0,75" parses as 0.75; any unparsable line prompts
            // again by recursion.
            return Double.parseDouble(in.nextLine().replace(',', '.'));
        } catch (NumberFormatException e) {
            return getValue(pText);
        }
    }

    /**
     * Getting a name for Artefact
     */
    private String getText(String pText) {
        System.out.println(pText);
        Scanner in = new Scanner(System.in);
        return in.nextLine();
    }

    /**
     * Get path for Artefact File to save
     */
    public String getSaveFile(){
        System.out.println("Gebe Speicherpfad ein!");
        Scanner in = new Scanner(System.in);
        return in.nextLine();
    }

    /**
     * Get path for Artefact File to load
     */
    public String getLoadFile(){
        System.out.println("Gebe Ladepfad ein!");
        Scanner in = new Scanner(System.in);
        return in.nextLine();
    }

    /**
     * Steps to the next Artefact, wrapping around to the first one at the end of the list
     */
    public void listNext(){
        // zCurrent points at the next artefact to show. Example with two artefacts: cursor 2 fails
        // the check, resets to 0, shows the first and leaves the cursor at 1. On an empty list
        // nothing is printed.
        if(myList.size() > zCurrent){
            listShow();
            zCurrent++;
        }else{
            zCurrent = 0;
            if(myList.size() > zCurrent){
                listShow();
                zCurrent++;
            }
        }
    }

    /**
     * Show the current Artefact
     */
    public void listShow(){
        Artefact current = myList.get(zCurrent);
        showArtefact(current);
    }

    /**
     * Print the current Artefact
     */
    public void showArtefact(Artefact current){
        System.out.println(current.getMyText());
        System.out.println(current.getInfo());
    }
}
