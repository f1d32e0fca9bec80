package com.zenmeto.meeting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Test support for the jobs (seeker side): what the stand-in server holds at a path. */
public final class JobsSeeker {
    private JobsSeeker() {
    }

    /** The records stored at the path (GET on the stand-in, up to 100). */
    public static JsonArray stored(String path) throws Exception {
        URL url = new URL(System.getProperty("meeting.server") + path + "?per_page=100");
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("data");
        }
    }

    /** The stored record whose field key equals value, or null. */
    public static JsonObject record(String path, String key, String value) throws Exception {
        for (JsonElement e : stored(path)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
