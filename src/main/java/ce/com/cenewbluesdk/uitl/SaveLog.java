package ce.com.cenewbluesdk.uitl;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends lines to log.txt in the app's external files dir; lines written before init are dropped.
 */
public class SaveLog {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void writeFile(String msg) {
        if (context == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(context.getExternalFilesDir(null), "log.txt"), true)) {
            writer.write(msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
