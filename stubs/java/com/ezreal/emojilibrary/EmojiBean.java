// Stand-in for the ezreal emoji library (com.ezreal.emojilibrary, not served here): only the members this app calls.
package com.ezreal.emojilibrary;

/** One emoji: the code text it is written as, and the drawable it is shown with. */
public class EmojiBean {

    private final String mEmojiName;
    private final int mResId;

    EmojiBean(String emojiName, int resId) {
        mEmojiName = emojiName;
        mResId = resId;
    }

    public String getEmojiName() {
        return mEmojiName;
    }

    int getResId() {
        return mResId;
    }
}
