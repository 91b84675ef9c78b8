/* Stand-in for the app's backend server: the catalogue data screens list (configuration, ads,
 * categories, charities, unions, mall items, tasks, welfare...), read from the plain data file
 * stubs/server/catalogue.json when the stand-in starts. */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class Catalogue {

    /** System property naming the folder that holds catalogue.json and the key stores. */
    static final String DIR_PROPERTY = "standin.dir";
    static final String FILE_NAME = "catalogue.json";

    private static volatile JSONObject data = new JSONObject(true);

    private Catalogue() {
    }

    static void load() {
        File f = find(FILE_NAME);
        try {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            data = JSON.parseObject(text, Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + f, e);
        }
    }

    /** The object of this name (e.g. "config"), or an empty one. */
    static JSONObject object(String name) {
        JSONObject o = data.getJSONObject(name);
        return o == null ? new JSONObject(true) : o;
    }

    /** Replaces the entry of this name (until the catalogue is read again). */
    static void set(String name, Object value) {
        data.put(name, value);
    }

    /** The list of this name (e.g. "ads", "welfare"), or an empty one; never null. */
    static JSONArray list(String name) {
        JSONArray a = data.getJSONArray(name);
        return a == null ? new JSONArray() : a;
    }

    /** Gives a new account the starting balances the catalogue names. */
    static void applyNewAccount(Account account) {
        JSONObject start = object("newAccount");
        account.wincoin = start.getLongValue("wincoin");
        account.goldPoolCoin = start.getDoubleValue("goldPoolCoin");
        account.winBean = start.getLongValue("winBean");
    }

    /**
     * Finds a file of the stand-in's folder: in the folder named by -Dstandin.dir, else in
     * stubs/server/ of the working directory or one of its parents, else beside the compiled
     * classes' project.
     */
    static File find(String name) {
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir != null) {
            File f = new File(dir, name);
            if (f.isFile()) {
                return f;
            }
        }
        File f = findUpwards(new File(System.getProperty("user.dir")).getAbsoluteFile(), name);
        if (f == null) {
            try {
                File classes = new File(Catalogue.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                f = findUpwards(classes.getAbsoluteFile(), name);
            } catch (URISyntaxException | RuntimeException e) {
                f = null;
            }
        }
        if (f == null) {
            throw new IllegalStateException("stand-in file " + name + " not found (looked for stubs/server/" + name
                    + " from the working directory up; set -D" + DIR_PROPERTY + "=<folder>)");
        }
        return f;
    }

    private static File findUpwards(File start, String name) {
        for (File d = start; d != null; d = d.getParentFile()) {
            File f = new File(new File(new File(d, "stubs"), "server"), name);
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }
}
