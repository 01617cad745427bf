/*
 * Wraps android.util.Log behind one static switch that starts true and is changed only by init; v,
 * d, w, e, println, the json methods and largeLog print nothing while it is false. The i method,
 * and fy through it, also hands every line to writeToFile whatever the switch, but that method
 * returns at once while fileLogPath is empty, which is its initial value. The json methods
 * pretty-print their input and send it through largeLog, which splits long text into several log
 * entries.
 */
package com.zenverio.ws.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志打印.
 */
public class FyLog {
  private static final String FY_TAG = "fy";
  private static final int LIMIT_LENGTH = 4000;
  /**
   * Chunk size used by largeLog; each 3072-character piece stays under the roughly 4 KB that
   * logcat keeps per entry.
   */
  private static final int MAX_LOG_LENGTH = 3072;
  private static boolean isDebuggable = true;
  private static String fileLogPath = "";

  public static void i(String tag, String msg) {
    // A null message is logged as the text "null", because Log throws when given a null message.
    if (isDebugable()) Log.i(tag, msg == null ? "null" : msg);
    // Runs whatever the debug switch says; the file write depends only on fileLogPath being
    // non-empty.
    writeToFile(tag, msg);
  }

  public static void v(String tag, String msg) {
    if (isDebugable()) Log.v(tag, msg == null ? "null" : msg);
  }

  public static void d(String tag, String msg) {
    if (isDebugable()) Log.d(tag, msg == null ? "null" : msg);
  }

  public static void w(String tag, String msg) {
    if (isDebugable()) Log.w(tag, msg == null ? "null" : msg);
  }

  public static void e(String tag, String msg) {
    if (isDebugable()) Log.e(tag, msg == null ? "null" : msg);
  }

  public static void fy(String msg) {
    i(FY_TAG, msg);
  }

  public static void println(String msg) {
    if (isDebugable()) System.out.println(msg);
  }

  public static void json(String jsonTag, Object object) {
    if (isDebugable()) {
      String result = GsonUtils.toJson(object);
      String msg = json2String(result);
      largeLog(jsonTag, 1, msg);
    }
  }

  public static void json(String jsonTag, String json) {
    if (isDebugable()) {
      String msg = json2String(json);
      largeLog(jsonTag, 1, msg);
    }
  }

  /**
   * Text starting with { or [ is re-indented with two spaces; anything else, or text that fails to
   * parse, is returned unchanged because the exception is swallowed.
   */
  private static String json2String(String msg) {
    try {
      if (msg.startsWith("{")) {
        JSONObject jsonObject = new JSONObject(msg);
        msg = jsonObject.toString(2);
      } else if (msg.startsWith("[")) {
        JSONArray jsonArray = new JSONArray(msg);
        msg = jsonArray.toString(2);
      }
    } catch (Exception e) {
    }
    return msg;
  }

  public static void largeLog(String tag, int count, String msg) {
    if (!isDebugable()) return;
    // The count only becomes a tag suffix, e.g. tag "net" with count 1 logs under "net_1".
    tag = tag + "_" + count;
    if (msg.length() < MAX_LOG_LENGTH) {
      Log.i(tag, msg);
      return;
    }
    // Example: a 7000-character message logs 3072, then 3072, then the last 856 characters, all
    // under the same tag; a message of exactly 3072 characters skips the loop and is logged once.
    for (; msg.length() > MAX_LOG_LENGTH; ) {
      String logContent = msg.substring(0, MAX_LOG_LENGTH);
      msg = msg.substring(MAX_LOG_LENGTH);
      Log.i(tag, logContent);
    }
    Log.i(tag, msg);
  }

  private static void writeToFile(String tag, String log) {
    if (TextUtils.isEmpty(fileLogPath)) return;
    File logFile = new File(fileLogPath);
    try {
      if (!logFile.exists()) logFile.createNewFile();
      // Opened in append mode and closed after each line, so every call reopens the file and
      // earlier lines are kept.
      try (FileWriter fw = new FileWriter(logFile, true)) {
        fw.write(FyLog.formatTime(System.currentTimeMillis()) + "  " + tag + "  " + log + "\n");
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /** 是否是调试模式 */
  public static void init(boolean debuggable) {
    isDebuggable = debuggable;
  }

  public static boolean isDebugable() {
    return isDebuggable;
  }

  /**
   * 获取时间戳
   *
   * @return 格式 2019-01-11 15:32:08
   */
  private static String formatTime(long time) {
    // A new formatter per call means no SimpleDateFormat, which is not thread-safe, is shared; the
    // fixed Asia/Shanghai zone keeps timestamps independent of the device time zone.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    return sdf.format(new Date(time));
  }
}
