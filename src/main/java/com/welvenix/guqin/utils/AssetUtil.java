/*
 * Reads text files from the app's assets and returns them in one of three forms: the whole text as
 * a string, a map built from alternating key and value lines, or an object that Gson parses from
 * JSON. getJsonObject builds on getString. Read errors are printed and not thrown, so callers get
 * whatever was read before the failure.
 */
package com.welvenix.guqin.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class AssetUtil {
    /**
     * Throws so the class cannot be constructed, even through reflection; it only holds static
     * helpers.
     */
    private AssetUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取 Asset 文件夹下面的文件内容，并以字符串的形式返回
     *
     * @param fileName assets 文件夹目录，如果是文件夹还要注明 如：xxx/xxx.txt
     */
    public static String getString(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)))) {
            String next = "";
            while (null != (next = br.readLine())) {
                // readLine strips line terminators, and a newline is added after every line, the
                // last one included, so a file holding "a\nb" comes back as "a\nb\n".
                sb.append(next + "\n");
            }
        } catch (IOException e) {
            // On a missing file or read error, the text read so far is returned, possibly empty.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 将简谱文件转化为一个字典
     */
    public static HashMap<String, String> getMap(String fileName, Context context) {
        HashMap<String, String> map = new HashMap<>();
        AssetManager am = context.getAssets();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)))) {
            int count = 0;
            String key = "";
            String value = "";
            while (true) {
                String next = br.readLine();
                if (next == null) {
                    break;
                }
                count++;
                // Odd lines are keys, the following even line is the value
                if (count % 2 == 1) {
                    key = next;
                } else {
                    value = next;
                    // A repeated key keeps its later value, and a last key line with no value line
                    // after it is never stored; for example, the lines a, 1, b give {a=1}.
                    map.put(key, value);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static <T> T getJsonObject(String fileName, Context context, Class<T> clazz) {
        // A failed read leaves an empty or partial string, which is passed to Gson as it is.
        String jsonData = getString(fileName, context);
        Gson gson = new Gson();
        return gson.fromJson(jsonData, clazz);
    }

}
