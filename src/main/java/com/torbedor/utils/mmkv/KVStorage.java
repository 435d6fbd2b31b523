/*
 * Initialises the MMKV key-value library with the given context.
 */
package com.torbedor.utils.mmkv;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class KVStorage {
    public static void init(Context context) {
        MMKV.initialize(context);
    }
}
