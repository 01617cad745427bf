/*
 * Holds one shared Gson built with HTML escaping turned off, so characters such as <, >, & and =
 * are written literally, and exposes fromJson and toJson calls that forward to it. The tree
 * helpers parse strings into Gson JsonObject or JsonArray values, returning null on empty text or
 * any parse failure. Further helpers merge the entries of an array of objects into one object and
 * copy a Map into an org.json JSONObject.
 */
package com.zenverio.ws.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * gson 解析 JSON
 *
 */
public class GsonUtils {
  /**
   * Gson instances are thread-safe, so this single static instance serves every caller and is also
   * handed out by getGson.
   */
  private static Gson mGson = new GsonBuilder().disableHtmlEscaping().create();

  public static Gson getGson() {
    return mGson;
  }

  /**
   * Each fromJson overload forwards directly: malformed text raises JsonSyntaxException, reader
   * failures JsonIOException, and Gson returns null for null or empty input.
   */
  public static <T> T fromJson(String json, Class<T> type) throws JsonSyntaxException {
    return mGson.fromJson(json, type);
  }

  public static <T> T fromJson(JsonElement json, Class<T> type) throws JsonSyntaxException {
    return mGson.fromJson(json, type);
  }

  /**
   * The Type overloads take a TypeToken's type for generic targets such as List<Foo>, which a
   * Class object cannot express.
   */
  public static <T> T fromJson(JsonElement json, Type type) throws JsonSyntaxException {
    return mGson.fromJson(json, type);
  }

  public static <T> T fromJson(String json, Type type) throws JsonSyntaxException {
    return mGson.fromJson(json, type);
  }

  public static <T> T fromJson(Reader reader, Type type)
      throws JsonIOException, JsonSyntaxException {
    return mGson.fromJson(reader, type);
  }

  public static <T> T fromJson(Reader reader, Class<T> type)
      throws JsonIOException, JsonSyntaxException {
    return mGson.fromJson(reader, type);
  }

  public static String toJson(Object src) {
    return mGson.toJson(src);
  }

  /**
   * JSON解析
   *
   * @param json 待解析的json字符串
   * @return 解析后的对象
   */
  public static JsonObject toJsonObject(String json) {
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    // A top-level value that is not an object, such as "[1]" or "5", makes getAsJsonObject throw
    // IllegalStateException, which the catch turns into a null return.
    JsonParser jsonParser = new JsonParser();
    try {
      JsonElement jsonElement = jsonParser.parse(json);
      if (jsonElement != null) {
        return jsonElement.getAsJsonObject();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static JsonArray toJsonArray(String json) {
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    // Same flow as toJsonObject, except that a top-level object, e.g. "{}", fails getAsJsonArray
    // and yields null.
    JsonParser jsonParser = new JsonParser();
    try {
      JsonElement jsonElement = jsonParser.parse(json);
      if (jsonElement != null) {
        return jsonElement.getAsJsonArray();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static JsonObject getJsonObjectFromArray(JsonArray jsonArray) {
    JsonObject jsonObject = new JsonObject();
    // A null or empty array yields an empty object, never null.
    if (jsonArray == null || jsonArray.size() <= 0) {
      return jsonObject;
    }
    for (JsonElement jsonElement : jsonArray) {
      // Every element must be an object; a primitive, null or nested array throws
      // IllegalStateException out of this method. Keys seen later overwrite earlier ones, e.g.
      // [{"a":1},{"a":2,"b":3}] gives {"a":2,"b":3}.
      Set<Map.Entry<String, JsonElement>> entrySet = jsonElement.getAsJsonObject().entrySet();
      if (entrySet == null || entrySet.isEmpty()) {
        continue;
      }

      Iterator<Map.Entry<String, JsonElement>> iter = entrySet.iterator();
      if (iter == null) {
        return jsonObject;
      }
      while (iter.hasNext()) {
        Map.Entry<String, JsonElement> entry = iter.next();
        jsonObject.add(entry.getKey(), entry.getValue());
      }
    }

    return jsonObject;
  }

  /**
   * Returns null, not an empty object, when the map is null or empty. A value that JSONObject
   * rejects, such as a non-finite double, only skips that key after its stack trace is printed,
   * and a null value leaves the key out.
   */
  public static JSONObject getJsonFromMap(Map<String,Object> map){
    JSONObject jsonObject = null;
    if (map!=null&&!map.isEmpty()) {
      jsonObject  = new JSONObject();
      for (Map.Entry<String,Object> entry : map.entrySet()){
        try {
          jsonObject.put(entry.getKey(), entry.getValue());
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
    return jsonObject;
  }
}
