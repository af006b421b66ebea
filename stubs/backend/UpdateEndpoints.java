// Part of the backend stand-in (BackendServer): the endpoints of one area of the app, registered from Endpoints.
package backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class UpdateEndpoints {

    static void register(BackendServer server) {
        final Store store = server.store();
        // the URL of each release's APK, by versionDisc
        final Map<String, String> apks = new HashMap<>();

        // ---- the version host: the latest release, the seed's "version" ("none": the installed one is the latest).
        // A newer release is published by setting its versionDisc, updateType ("suggest" or "force") and description;
        // the answer then names that release's APK, which the server serves under files/ ----
        server.api("app/version", call -> {
            JsonObject version = store.object("version").deepCopy();
            String url = version.has("versionUrl") ? version.get("versionUrl").getAsString() : "";
            if (!"none".equals(version.get("updateType").getAsString()) && url.isEmpty()) {
                String disc = version.get("versionDisc").getAsString();
                if (!apks.containsKey(disc)) {
                    apks.put(disc, store.putFile("theclass-" + disc + ".apk", "application/vnd.android.package-archive",
                            apk(disc)));
                }
                version.addProperty("versionUrl", apks.get(disc));
            }
            return version;
        });
    }

    /** A package file for the release: a zip with a manifest naming the version and 64 KB of code. */
    private static byte[] apk(String versionDisc) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.setLevel(0);
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.mitabex.student\" android:versionName=\"" + versionDisc + "\"/>")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] code = new byte[64 * 1024];
            new Random(versionDisc.hashCode()).nextBytes(code);
            zip.write(code);
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
