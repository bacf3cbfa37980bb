// Stand-in for the ezreal emoji library (com.ezreal.emojilibrary, not served here): only the members this app calls.
package com.ezreal.emojilibrary;

/** One sticker: assets/<sticker folder>/<category>/<name>.png. The name has no ".png". */
public class StickerBean {

    private final String mCategory;
    private final String mName;

    StickerBean(String category, String name) {
        mCategory = category;
        mName = name;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getName() {
        return mName;
    }
}
