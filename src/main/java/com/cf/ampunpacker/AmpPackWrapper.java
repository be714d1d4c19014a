package com.cf.ampunpacker;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

/**
 * Unpacks the encrypted Live2D model packs ("amp"). The packs and their key are hidden resources
 * this tree does not have, so no pack is decoded: every load answers no data.
 */
public class AmpPackWrapper {
    private static final AmpPackWrapper INSTANCE = new AmpPackWrapper();

    public static AmpPackWrapper getInstance() {
        return INSTANCE;
    }

    /**
     * @return the pack's files by path, or null when the pack cannot be read (always, here)
     */
    public Map<String, byte[]> loadEncryptedAmpFileData(Context context, String ampResName) throws IOException {
        return null;
    }
}
