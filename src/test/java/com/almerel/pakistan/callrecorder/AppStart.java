/*
 * Runs the app by hand from the command line. main checks the arguments and passes them to the
 * test through a system property. When the server's trust store exists, main points the JVM's
 * default TLS trust store at it. It then runs this class's own run test under JUnit and exits with
 * 0 on success or 1 on failure. run opens the login screen against the given server, then loops
 * over lines of standard input. It applies each command to the host and prints pending toasts and
 * the screen after each one.
 */
package com.almerel.pakistan.callrecorder;

import com.almerel.pakistan.callrecorder.Activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The app's start: runs the launcher activity in its host, Robolectric, against the server given
 * on the command line (stored as the server settings screen stores it), prints the texts on screen
 * and takes a person's actions from standard input.
 * <p>
 * Arguments: IP PORT ROUTE [WORK_DIR of stubs/crm-server, for its trust store; target/crm-server].
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Printed at start, for any unknown command and for an empty line, since an empty line splits
     * to a single empty word.
     */
    private static final String HELP = "commands: type ID TEXT | click ID | menu ID | drawer ITEM | row LIST N [ID]"
            + " | scroll LIST N | pick ID TEXT | date ID DD-MM-YYYY | slice CHART N | call [NUMBER|-] [SECONDS] | allow | back | screen | quit";

    public static void main(String[] args) throws IOException {
        // Exit code 2 keeps bad usage apart from a failing run, which exits with 1.
        if (args.length < 3) {
            System.err.println("usage: AppStart IP PORT ROUTE [crm-server work dir]");
            System.exit(2);
        }
        // The test below runs in Robolectric's own class loader: the arguments reach it as a property.
        System.setProperty("start.args", String.join(" ", args));
        // With no fourth argument this looks for target/crm-server/tls/truststore.p12. Its
        // password comes from password.txt beside it, trimmed of surrounding whitespace. Both
        // properties are set before the test runs.
        Path tls = Paths.get(args.length > 3 ? args[3] : "target/crm-server", "tls");
        if (Files.exists(tls.resolve("truststore.p12"))) {
            System.setProperty("javax.net.ssl.trustStore", tls.resolve("truststore.p12").toAbsolutePath().toString());
            System.setProperty("javax.net.ssl.trustStorePassword",
                    new String(Files.readAllBytes(tls.resolve("password.txt")), StandardCharsets.UTF_8).trim());
        }
        Result result = new JUnitCore().run(AppStart.class);
        // Each failure's stack trace goes to standard error before the exit.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        // The arguments travel joined by single spaces, so none may itself contain a space.
        // Without the property the split gives one empty word, and the test ends at once and
        // passes as an ordinary test.
        String[] arguments = System.getProperty("start.args", "").split(" ");
        if (arguments.length < 3) return;
        // The server address is set before any screen starts.
        AppHost.pointAt(arguments[0], Integer.parseInt(arguments[1]), arguments[2]);
        AppHost host = new AppHost();
        host.start(LoginActivity.class);
        System.out.println(HELP);
        System.out.print(host.toasts() + host.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // At most three words are taken, and the third keeps its inner spaces, so "type
            // edtname Ali Khan" types "Ali Khan". A missing word makes words[1] or words[2] throw,
            // which the catch below reports.
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "type": host.type(words[1], words.length > 2 ? words[2] : ""); break;
                    case "click": host.click(words[1]); break;
                    case "menu": host.menu(words[1]); break;
                    case "drawer": host.drawer(words[1]); break;
                    case "row": {
                        // row packs its index and optional view id into the third word. "row
                        // recyclerView 2 txtedit" gives row = [2, txtedit]; without an id, null is
                        // passed.
                        String[] row = words[2].split("\\s+");
                        host.clickRow(words[1], Integer.parseInt(row[0]), row.length > 1 ? row[1] : null);
                        break;
                    }
                    case "scroll": host.scroll(words[1], Integer.parseInt(words[2])); break;
                    case "pick": host.pick(words[1], words[2]); break;
                    case "date": host.date(words[1], words[2]); break;
                    case "slice": host.slice(words[1], Integer.parseInt(words[2])); break;
                    case "call": {
                        // A missing number or "-" passes null. "call - 10" lasts 10 seconds, and
                        // "call" alone uses TALK_SECONDS.
                        String number = words.length > 1 && !words[1].equals("-") ? words[1] : null;
                        host.call(number, words.length > 2 ? Integer.parseInt(words[2]) : AppHost.TALK_SECONDS);
                        break;
                    }
                    case "allow": host.allow(); break;
                    case "back": host.back(); break;
                    case "screen": host.settle(); break;
                    case "quit": return;
                    // continue skips the screen print below, since no command ran.
                    default: System.out.println(HELP); continue;
                }
            } catch (RuntimeException e) {
                // Bad input, such as a non-numeric N, is printed and the session goes on instead
                // of ending.
                System.out.println("! " + e);
            }
            // When no activity is left on top, for example after back from the last screen, the
            // session ends.
            if (host.top() == null) return;
            System.out.print(host.toasts() + host.screen());
        }
    }
}
