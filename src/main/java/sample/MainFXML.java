/*
 * Console entry point: the constructor runs a read-dispatch loop that sends each typed command to
 * one MainController, so the artefact list and cursor persist for the whole session until exit.
 */
package sample;

import java.util.Scanner;

/**
 * Main Controller of Application
 */
public class MainFXML{

    /**
     * First Method to start
     */
    public static void main(String[] args) {
        new MainFXML();
    }

    /**
     * Main Constructor
     */
    public MainFXML(){
        startLoop();
    }

    /**
     * Start the Controlling Loop
     */
    public void startLoop(){
        Scanner in = new Scanner(System.in);
        String current = "";
        MainController myController = new MainController();

        printHelp();

        System.out.print(">");
        // The exit check ignores case, but the switch matches exactly, so exit in any case falls
        // to default and prints the help and a prompt before the loop ends.
        while (!current.equalsIgnoreCase("exit")) {
            current = in.nextLine();

            switch (current){
                case "load":
                    // The .artf ending is only advised; the path is used as typed.
                    System.out.println("Artefakt Dateien sollten auf .artf enden");
                    myController.load();
                    break;
                case "save":
                    System.out.println("Artefakt Dateien sollten auf .artf enden");
                    myController.save();
                    break;
                case "next":
                    myController.next();
                    break;
                case "create":
                    myController.create();
                    break;
                // Every other unknown word, help included, also prints the command list.
                default:
                    printHelp();
                    break;
            }
            System.out.print(">");
        }
    }

    /**
     * Prints the help text for all Keywords of Controlling
     */
    public void printHelp(){
        System.out.println(
                "exit = beendet das Programm" +
                "\nload = laedt eine gespeicherte Artefaktsammlung" +
                "\nsave = speichert die aktuelle Artefaktsammlung" +
                "\nnext = gibt das naechste Artefakt in der Konsole aus" +
                "\ncreate = erstellt ein neues Artefakt" +
                "\nhelp = zeigt diese wunderbare Hilfsfunktion an...");
    }
}
