// Stand-in for the ezreal emoji library (com.ezreal.emojilibrary, not served here): only the members this app calls.
package com.ezreal.emojilibrary;

public class EmojiConstant {

    /** Assets folder of the stickers: one sub-folder per category, one png per sticker. */
    public static final String STICKER_FOLDER_NAME = "collect";

    /** Assets file listing the emoji: a JSON array of {"code": text, "drawable": drawable name}. */
    static final String EMOJI_LIST_FILE = "emoji/emoji_list.json";

    private EmojiConstant() {
    }
}
