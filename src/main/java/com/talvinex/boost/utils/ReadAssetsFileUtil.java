package com.talvinex.boost.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ReadAssetsFileUtil {

    /**
     * 利用IO流读取json格式文件
     *
     * @param fileName json文件名
     * @return json字符串
     */
    public static String getJson(Context context, String fileName) {

        // Lines are joined with no separator, so line breaks are dropped; this suits JSON, where
        // breaks are not significant.
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // The reader decodes with the platform default charset.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On failure returns whatever was read so far, which may be an empty string.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 读取assets中的txt文件
     *
     * @param context  context
     * @param FileName 文件名字
     * @return string
     */
    public static String readAssetsTxt(Context context, String FileName) {
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = context.getAssets().open(FileName + ".txt");
            // available() is used as the full length; a single read is assumed to fill the buffer.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 读取assets中的docx文件
     *
     * @param context  context
     * @param FileName 文件名字
     * @return string
     */
    public static String readAssetsDocx(Context context, String FileName) {
        // A docx file is a zip archive; its text is in the w:t elements of word/document.xml, and
        // each paragraph ends a line.
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(FileName + ".docx"))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (!"word/document.xml".equals(entry.getName())) {
                    continue;
                }
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(zip, "utf-8");
                StringBuilder text = new StringBuilder();
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "t".equals(parser.getName())) {
                        text.append(parser.nextText());
                    } else if (event == XmlPullParser.END_TAG && "p".equals(parser.getName())) {
                        text.append('\n');
                    }
                }
                return text.toString();
            }
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
        }
        return "";
    }

}
