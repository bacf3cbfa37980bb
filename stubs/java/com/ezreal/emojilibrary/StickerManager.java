// Stand-in for the ezreal emoji library (com.ezreal.emojilibrary, not served here): only the members this app calls.
package com.ezreal.emojilibrary;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lists the stickers found in assets: every png in every category folder of the given folder. */
public class StickerManager {

    private static final String TAG = "StickerManager";
    private static final String PNG = ".png";

    private static StickerManager sInstance;

    private StickerManager() {
    }

    public static synchronized StickerManager getInstance() {
        if (sInstance == null) {
            sInstance = new StickerManager();
        }
        return sInstance;
    }

    public List<StickerBean> loadStickerData(Context context, String folder) {
        List<StickerBean> stickers = new ArrayList<>();
        AssetManager assets = context.getAssets();
        try {
            String[] categories = assets.list(folder);
            if (categories == null) {
                return stickers;
            }
            Arrays.sort(categories);
            for (String category : categories) {
                if (category.endsWith(PNG)) {
                    // an asset manager that lists a folder's files with their subfolder ("caiquan/my_bu.png")
                    int slash = category.lastIndexOf('/');
                    if (slash > 0) {
                        stickers.add(new StickerBean(category.substring(0, slash), category.substring(slash + 1, category.length() - PNG.length())));
                    }
                    continue;
                }
                String[] files = assets.list(folder + "/" + category);
                if (files == null) {
                    continue;
                }
                Arrays.sort(files);
                for (String file : files) {
                    if (file.endsWith(PNG)) {
                        stickers.add(new StickerBean(category, file.substring(0, file.length() - PNG.length())));
                    }
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot list stickers in assets/" + folder, e);
        }
        return stickers;
    }
}
