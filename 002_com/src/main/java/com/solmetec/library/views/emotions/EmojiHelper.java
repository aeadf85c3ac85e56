/*
 * Looks up emoji drawable resource ids in a shared name-to-id map and reads the list of emoji
 * names from a JSON array asset. Both methods are static and share no state other than emojiMap.
 */
package com.solmetec.library.views.emotions;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.solmetec.library.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;

public class EmojiHelper {

    public static ArrayMap<String, Integer> emojiMap = new ArrayMap<String, Integer>();

    /**
     * Only type 2 consults emojiMap; any other type is logged and returns -1. A name missing from
     * the map also returns -1.
     */
    public static int getEmojiResId(int type, String region) {
        Integer id=null;
        switch (type) {

            case 2:
                id = emojiMap.get(region);
                break;
            default:
                LogUtils.debug("the emojiMap is null!! Handle Yourself ");
                break;
        }

        return id == null ? -1 : id;
    }
    /**
     * 从asset下加载表情的文件名
     */
    public static String[] loadEmojiNames(Context context) {
        String[] emojiNames = null;
        BufferedReader reader = null;
        StringBuffer sb;
        try {
            InputStream inputStream = context.getAssets().open("emoji.json");
            sb = new StringBuffer();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                // The added separators are whitespace to the JSON parser, so the joined text
                // parses the same as the file.
                sb.append("\r\n");
            }

            JSONArray array = new JSONArray(sb.toString());

            // An empty array, a missing asset or a parse error all leave emojiNames null, so
            // callers must handle a null result.
            if (array.length() > 0) {
                emojiNames = new String[array.length()];

                for (int i = 0; i < array.length(); i++) {
                    // optString converts non-string elements to their string form instead of
                    // throwing.
                    emojiNames[i] = array.optString(i);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return emojiNames;
    }
}
