/*
 * Tests the command-line program by typing lines into a substitute standard input and checking the
 * printed text. Each test calls run, which swaps System.in and System.out, builds a MainFXML that
 * reads the lines until the appended exit, and then restores both streams. The temporary folder
 * holds the files that save writes and load reads.
 */
package sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the command loop as a user at a terminal would
 */
public class MainFXMLTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each constant is several input lines: the command, a name and four numeric answers.
     */
    private static final String SCHWERT = "create\nSchwert\n8\n1\n1\n3";
    private static final String RING = "create\nRing\n4\n1.5\n5\n2";

    /**
     * Hands over one line per read and reports nothing available, as a terminal does
     */
    private static class Terminal extends InputStream {
        private final byte[] data;
        private int pos;

        Terminal(String text) {
            data = text.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public int read() {
            // The mask gives 0 to 255, so a byte such as 0xC3 from a UTF-8 letter is never
            // mistaken for -1, which means end of stream.
            return pos < data.length ? data[pos++] & 0xff : -1;
        }

        @Override
        public int read(byte[] b, int off, int len) {
            if (pos >= data.length) {
                return -1;
            }
            int n = 0;
            // Copies up to len bytes but stops right after a newline, so one call never hands over
            // more than one line, and the inherited available() reports 0.
            while (n < len && pos < data.length) {
                b[off + n++] = data[pos];
                if (data[pos++] == '\n') {
                    break;
                }
            }
            return n;
        }
    }

    /**
     * Runs the program on the typed lines, then exit, and returns what it printed
     */
    private static String run(String... lines) {
        InputStream oldIn = System.in;
        PrintStream oldOut = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Appending exit ends the command loop, so the constructor returns once every line is
            // handled.
            System.setIn(new Terminal(String.join("\n", lines) + "\nexit\n"));
            System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
            new MainFXML();
        } finally {
            // Restoring in finally keeps a failed run from leaving later tests on the fake
            // terminal.
            System.setIn(oldIn);
            System.setOut(oldOut);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static int count(String text, String part) {
        // Quoting takes part literally, and limit -1 keeps trailing empty pieces, so a match at
        // the very end still counts: "a-b-" split on "-" gives three pieces, which is two matches.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void startPrintsHelpForHelpAndUnknownWords() {
        String out = run("help", "foo");
        assertTrue(out.startsWith("exit = beendet das Programm"));
        // at the start, for help, for foo, and for exit
        assertEquals(4, count(out, "create = erstellt ein neues Artefakt"));
    }

    @Test
    public void createComputesAspAndPrice() {
        String out = run(SCHWERT, RING);
        assertTrue(out.contains("Schwert\n\nFinaler Preis: 570S"));
        assertTrue(out.contains("Normale AsP: 22\nPermanente AsP: 2\nAsP-Kosten: 420S\nPreis der QS: 150"));
        assertTrue(out.contains("Ring\n\nFinaler Preis: 1180S"));
        // a comma decimal is read, and a word asks again
        assertTrue(run("create\nRing\n4\n1,5\nzwei\n5\n2").contains("Finaler Preis: 1180S"));
    }

    @Test
    public void nextWrapsToTheFirst() {
        String out = run(SCHWERT, RING, "next", "next", "next");
        // Starts after the Ring's create output, so only the three next listings are matched; (?s)
        // lets . cross newlines.
        String shown = out.substring(out.indexOf("Preis der QS: 100"));
        assertTrue(shown.matches("(?s).*>Schwert\n.*>Ring\n.*>Schwert\n.*"));
    }

    @Test
    public void saveThenLoadInAFreshProgram() {
        String path = new File(folder.getRoot(), "a.artf").getPath();
        run("save", path);
        // Saving before anything is created must not write a file.
        assertFalse(new File(path).exists());
        run(SCHWERT, "save", path);
        // A fresh run has no memory of the earlier one, so the Schwert can only come from the
        // file.
        String out = run("load", path);
        assertTrue(out.contains("Schwert\n\nFinaler Preis: 570S"));
    }

    @Test
    public void loadRefusesMissingAndForeignFiles() throws Exception {
        File foreign = folder.newFile("foreign.artf");
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(foreign))) {
            // Readable serialized data, but a list of dates.
            oos.writeObject(new ArrayList<>(List.of(new Date())));
        }
        String out = run("load", new File(folder.getRoot(), "missing.artf").getPath(), "load", foreign.getPath(), "next", "help");
        assertEquals(2, count(out, "Unable to load file!"));
        // Ending on help text and the prompt shows the program still took commands after both
        // failures.
        assertTrue(out.endsWith("help = zeigt diese wunderbare Hilfsfunktion an...\n>"));
    }
}
