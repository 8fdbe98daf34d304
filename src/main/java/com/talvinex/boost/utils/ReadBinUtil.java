/*
 * Reads a whole asset into memory, splits it into 128-byte chunks, turns each into a string with
 * HexConverter.toHex, then records the total byte count through UserConfig.setAccSize.
 */
package com.talvinex.boost.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.talvinex.boost.config.UserConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import util.HexConverter;

public class ReadBinUtil {

    /**
     * 读取assets中的bin文件，按128字节分段转换为字符串列表
     *
     * @param binFileName bin 名字
     */
    public static ArrayList<String> getBin(Context context, String binFileName) {
        AssetManager assetManager = context.getResources().getAssets();
        byte[] accValues = null;
        ArrayList<String> accList = null;
        try (InputStream stream = assetManager.open(binFileName)) {
            if (stream != null) {
                int length = stream.available();
                accValues = new byte[length];
                stream.read(accValues);
                accList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    // A chunk starts at each multiple of 128, giving ceil(length/128) entries: a
                    // 300-byte file yields chunks at 0, 128 and 256. copyOfRange pads past the end
                    // with zeros, so the last chunk is still 128 bytes, here 44 data bytes and 84
                    // zeros.
                    if (i % 128 == 0) {
                        if (i == 0) {
                            accList.add(HexConverter.toHex(Arrays.copyOfRange(accValues, 0, 128)));
                        } else {
                            accList.add(HexConverter.toHex(Arrays.copyOfRange(accValues, i, i + 128)));
                        }
                    }
                }
            }
            UserConfig.setAccSize(accValues.length);
            return accList;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return accList;
    }


}
