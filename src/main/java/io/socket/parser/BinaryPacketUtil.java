/*
 * Moves raw byte arrays in and out of a JSON tree for socket packets. extractBinary copies the
 * tree, swapping each byte[] for a placeholder object {"_placeholder": true, "num": n} and
 * appending the bytes to a list. reconstructBinary later walks a tree in place, swapping each
 * placeholder back for data[n]. Both recurse through arrays and objects, pass other values through
 * unchanged, and log and return null for the whole call if a JSON put fails.
 */
package io.socket.parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BinaryPacketUtil {
    public static final Logger logger = Logger.getLogger(BinaryPacketUtil.class.getName());

    /**
     * Mutates the given arrays and objects rather than copying them; for example
     * [{"_placeholder":true,"num":1}] with two byte arrays becomes [data[1]].
     */
    public static Object reconstructBinary(Object object, byte[][] data) {
        int num;
        if (object instanceof JSONArray) {
            JSONArray array = (JSONArray) object;
            int length = array.length();
            for (int i = 0; i < length; i++) {
                try {
                    array.put(i, reconstructBinary(array.get(i), data));
                } catch (JSONException e) {
                    logger.log(Level.WARNING, "An error occured while putting packet data to JSONObject", e);
                    return null;
                }
            }
            return array;
        } else if (!(object instanceof JSONObject)) {
            return object;
        } else {
            JSONObject json = (JSONObject) object;
            // Only a true _placeholder marks a slot; an object with the flag false or absent is
            // treated as ordinary data and recursed into.
            if (!json.optBoolean("_placeholder")) {
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        json.put(key, reconstructBinary(json.get(key), data));
                    } catch (JSONException e2) {
                        logger.log(Level.WARNING, "An error occured while putting data to JSONObject", e2);
                        return null;
                    }
                }
                return json;
            } else if ((num = json.optInt("num", -1)) >= 0 && num < data.length) {
                return data[num];
            } else {
                return null;
            }
        }
    }

    public static Object extractBinary(Object object, ArrayList<byte[]> arrayList) {
        if (object == null) {
            return null;
        }
        if (object instanceof byte[]) {
            JSONObject placeholder = new JSONObject();
            try {
                placeholder.put("_placeholder", true);
                // num is taken before the add, so indices are 0-based in visit order: extracting
                // [b1, {"k": b2}] gives num 0 for b1, num 1 for b2, and the list [b1, b2].
                placeholder.put("num", arrayList.size());
                arrayList.add((byte[]) object);
                return placeholder;
            } catch (JSONException e) {
                logger.log(Level.WARNING, "An error occured while putting data to JSONObject", e);
                return null;
            }
        } 
        if (object instanceof JSONArray) {
            JSONArray array = new JSONArray();
            JSONArray originalArray = (JSONArray) object;
            int length = originalArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    array.put(i, extractBinary(originalArray.get(i), arrayList));
                } catch (JSONException e2) {
                    logger.log(Level.WARNING, "An error occured while putting packet data to JSONObject", e2);
                    return null;
                }
            }
            return array;
        }
        else if (!(object instanceof JSONObject)) {
            return object;
        } else {
            JSONObject json = new JSONObject();
            JSONObject originalObject = (JSONObject) object;
            Iterator<String> iterator = originalObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    json.put(key, extractBinary(originalObject.get(key), arrayList));
                } catch (JSONException e3) {
                    logger.log(Level.WARNING, "An error occured while putting data to JSONObject", e3);
                    return null;
                }
            }
            return json;
        }
    }
}
