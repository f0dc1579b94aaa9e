/*
 * Builds the ringtone list for one category from the bundled rings.json on every call. Each
 * entry's file becomes a full URL by prefixing the ring_host string resource.
 */
package tai.mengzhu.circle.util;

import com.timedksi.ldie.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.entity.RingEntity;

/**
 * The ringtones listed in assets/rings.json, their audio on the ringtone host (R.string.ring_host).
 */
public class RingtoneSource {

    public static List<RingEntity> getRings(String category) {
        List<RingEntity> rings = new ArrayList<>();
        String host = App.getContext().getString(R.string.ring_host);
        try (InputStream in = App.getContext().getAssets().open("rings.json")) {
            // The \A delimiter makes next() return the whole stream as one string. The category
            // must name an array in the top-level object.
            JSONArray entries = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray(category);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                // Plain concatenation, so host "h/" and file "x.mp3" give "h/x.mp3"; the separator
                // has to come from one of them.
                rings.add(new RingEntity(entry.getString("title"), host + entry.getString("file"), false));
            }
        } catch (Exception e) {
            // A missing asset, category or key, or malformed JSON, all end up as this exception,
            // so callers never get a partial list.
            throw new IllegalStateException("rings.json", e);
        }
        return rings;
    }
}
