/*
 * Checks whether an asset exists by opening it and closing the stream at once.
 */
package com.m3839.sdk.common.l;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    public static boolean isAssetExists(Context context, String assetPath) {
        AssetManager am = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = am.open(assetPath);
            inputStream.close();

        } catch (IOException e) {
            // 资源不存在
        }

        // Non-null only if open succeeded, since a failed open throws before the assignment.
        return inputStream != null;
    }
}
