// Stand-in for the ezreal emoji library (com.ezreal.emojilibrary, not served here): only the members this app calls.
package com.ezreal.emojilibrary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Turns the emoji codes in a text into image spans of their drawables. */
public class EmojiUtils {

    private static final String TAG = "EmojiUtils";

    private static List<EmojiBean> sEmojiList;
    private static Map<String, EmojiBean> sEmojiMap;
    private static Pattern sPattern;

    private EmojiUtils() {
    }

    public static SpannableString text2Emoji(Context context, String text, float textSize) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        load(context);
        if (sPattern == null) {
            return result;
        }
        int size = Math.max(1, Math.round(textSize * 1.2f));
        Matcher matcher = sPattern.matcher(text);
        while (matcher.find()) {
            EmojiBean emoji = sEmojiMap.get(matcher.group());
            if (emoji == null) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, emoji.getResId());
            if (drawable == null) {
                continue;
            }
            drawable = drawable.mutate();
            drawable.setBounds(0, 0, size, size);
            result.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /** The emoji listed in assets whose drawables exist, in file order. */
    static List<EmojiBean> getEmojiList(Context context) {
        load(context);
        return sEmojiList;
    }

    private static synchronized void load(Context context) {
        if (sEmojiList != null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        List<EmojiBean> list = new ArrayList<>();
        Map<String, EmojiBean> map = new HashMap<>();
        try {
            JSONArray array = new JSONArray(readAsset(app, EmojiConstant.EMOJI_LIST_FILE));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String code = item.optString("code");
                int resId = app.getResources().getIdentifier(item.optString("drawable"), "drawable",
                        app.getPackageName());
                if (TextUtils.isEmpty(code) || resId == 0 || map.containsKey(code)) {
                    continue;
                }
                EmojiBean emoji = new EmojiBean(code, resId);
                list.add(emoji);
                map.put(code, emoji);
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "cannot read assets/" + EmojiConstant.EMOJI_LIST_FILE, e);
        }
        sEmojiList = Collections.unmodifiableList(list);
        sEmojiMap = map;
        if (!map.isEmpty()) {
            List<String> codes = new ArrayList<>(map.keySet());
            // Longest first, so that a code containing a shorter one wins.
            Collections.sort(codes, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return b.length() - a.length();
                }
            });
            StringBuilder regex = new StringBuilder();
            for (String code : codes) {
                if (regex.length() > 0) {
                    regex.append('|');
                }
                regex.append(Pattern.quote(code));
            }
            sPattern = Pattern.compile(regex.toString());
        }
    }

    private static String readAsset(Context context, String path) throws IOException {
        InputStream in = context.getAssets().open(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
