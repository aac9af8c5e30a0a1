/*
 * Converts app data into JSON text for reporting and turns cached JSON back into ScanRecord lists.
 * The output builders read records from RecordStore or from caller lists and pass keys and values
 * through Encoder. They catch JSONException locally, so a failing entry is dropped rather than
 * aborting the whole string. Every JSON field name comes from StringDecoder. On the reading side,
 * parseRecords maps each array element onto a ScanRecord.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    private static String readCachedJson(String key) {
        return null;
    }

    /**
     * Returns null for a missing or empty list so callers can tell "nothing to report" from an
     * empty array. An item whose put throws is never added to the array.
     */
    public static String buildReportJson() {
        List<RecordStore.Record> records = RecordStore.getInstance().getRecords();
        if (records == null || records.size() <= 0) {
            return null;
        }

        JSONArray recordArray = new JSONArray();
        for (RecordStore.Record record : records) {
            JSONObject item = new JSONObject();
            try {
                item.put(StringDecoder.decode(""), record.key);
                item.put(StringDecoder.decode(""), record.value);
                recordArray.put(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return recordArray.toString();
    }

    // Method: buildEventJson
    public static String buildEventJson(String payload, long i) {
        // A JSONException is swallowed, so the result holds whichever fields were set before it,
        // down to an empty object.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), payload);
            jSONObject.put(StringDecoder.decode(""), i);
        } catch (JSONException unused) {
        }
        return jSONObject.toString();
    }

    /**
     * Returns null only when both lists are empty. When inList2 has items, the first array element
     * is one object mapping a composed key to all of those items. After it comes one object per
     * distinct encoded key from inList.
     */
    public static String buildNotificationJson(List<ItemSource.RecordItem> inList, List<ItemSource.RecordItem> inList2) {
        if (inList.size() == 0 && inList2.size() == 0) {
            return null;
        }
        JSONArray arr = new JSONArray();
        if (inList2.size() > 0) {
            String p1n = Encoder.encode(StringDecoder.decode(""), StringDecoder.decode(""));
            String p2n = Encoder.encode(StringDecoder.decode(""), StringDecoder.decode(""));
            JSONObject jobj = new JSONObject();

            String p3n = StringDecoder.decode("") + p1n + StringDecoder.decode("") + p2n;
            JSONArray j2arr = new JSONArray();
            try {

                for (ItemSource.RecordItem item : inList2) {
                    String encoded1 = Encoder.encode(item.key, StringDecoder.decode(""));
                    String key = item.key;
                    String p3;
                    if (key != null && item.value != null) {
                        String encoded2 = Encoder.encode(item.value, StringDecoder.decode(""));
                        p3 = StringDecoder.decode("") + encoded1 + StringDecoder.decode("") + encoded2;
                    } else {
                        // Items with a key but no value still contribute a key-only string; only
                        // items with no key are skipped.
                        if (key == null) {
                            continue;
                        }
                        p3 = StringDecoder.decode("") + encoded1;
                    }

                    j2arr.put(p3);
                }

                // A JSONException anywhere in this block drops the whole inList2 object, not just
                // one item.
                jobj.put(p3n, j2arr);
                arr.put(jobj);
            } catch (JSONException jsone) {

            }
        }

        // Group the encoded value entries by their encoded key
        Map<String, List<String>> p1nm = new HashMap<>();
        // Items sharing a key land in one group. An item with a key but no value creates its group
        // without adding a string. For example, (a,1,null), (a,2,x) and (b,null,null) give group a
        // two strings and group b an empty array. HashMap leaves group order unspecified.
        for (ItemSource.RecordItem rec5 : inList) {
            if (rec5.key == null) {
                continue;
            }
            String p1v = StringDecoder.decode("") + Encoder.encode(rec5.key, StringDecoder.decode(""));
            List<String> p1lb = p1nm.get(p1v);
            if (p1lb == null) {
                p1lb = new ArrayList<String>();
            }
            String encodedValue;
            String encodedExtra;
            if (rec5.extra != null && rec5.value != null) {
                encodedValue = Encoder.encode(rec5.value, StringDecoder.decode(""));
                encodedExtra = Encoder.encode(rec5.extra, StringDecoder.decode(""));
                p1lb.add(StringDecoder.decode("") + encodedValue + StringDecoder.decode("") + encodedExtra);
            } else if (rec5.value != null) {
                encodedValue = Encoder.encode(rec5.value, StringDecoder.decode(""));
                p1lb.add(StringDecoder.decode("") + encodedValue);
                encodedExtra = null;
            } else {
                encodedValue = null;
                encodedExtra = null;
            }

            // Debug logging runs only when ConfigKeys.enabled is set, and prints both raw and
            // encoded forms.
            if (ConfigKeys.enabled) {
                Logger.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + rec5.key + StringDecoder.decode("") + rec5.value + StringDecoder.decode("") + rec5.extra
                        + StringDecoder.decode("") + p1v + StringDecoder.decode("") + encodedValue + StringDecoder.decode("") + encodedExtra);
            }
            p1nm.put(p1v, p1lb);
        }
        for (Map.Entry<String, List<String>> p1ent : p1nm.entrySet()) {
            String p1k = p1ent.getKey();
            JSONObject js3j7 = new JSONObject();
            JSONArray j3a = new JSONArray();
            for (String jsvv : p1ent.getValue()) {
                j3a.put(jsvv);
            }
            try {
                js3j7.put(p1k, j3a);
                arr.put(js3j7);
            } catch (JSONException jsone2) {
                jsone2.printStackTrace();
            }
        }
        // Strips every occurrence of a decoded substring from the finished text, including inside
        // encoded values.
        return arr.toString().replace(StringDecoder.decode(""), "");
    }

    // Method: loadRecords
    public static List<ScanRecord> loadRecords(String key, String type) {
        String cachedJson = readCachedJson(key);

        if (ConfigKeys.enabled) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + cachedJson);
        }
        List<ScanRecord> records = parseRecords(cachedJson, type);
        return records;
    }

    // Method: parseRecords
    private static List<ScanRecord> parseRecords(String json, String type) {
        // A null input gives null. Any exception during parsing, such as malformed text or a
        // non-object element, discards the records built so far and also returns null.
        if (json == null) return null;
        List<ScanRecord> records = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            int i = 0;
            int length = jsonArray.length();
            while (i < length) {
                JSONObject item = jsonArray.getJSONObject(i);
                ScanRecord record = new ScanRecord();
                record.key = item.optString(StringDecoder.decode(""));
                record.status = item.optInt(StringDecoder.decode(""));
                // Records with status 1 keep only key and status; every other status fills the
                // remaining fields.
                if (record.status != 1) {
                    record.title = item.optString(StringDecoder.decode(""));
                    record.lastUpdate = item.optLong(StringDecoder.decode(""));
                    record.text = item.optString(StringDecoder.decode(""));
                    // userType comes from the type argument, so every record in one call shares
                    // it; level defaults to 1 when absent.
                    record.userType = UserTypes.resolve(type);
                    record.timestamp = item.optLong(StringDecoder.decode(""));
                    record.subtitle = item.optString(StringDecoder.decode(""));
                    record.flags = item.optInt(StringDecoder.decode(""));
                    record.level = item.optInt(StringDecoder.decode(""), 1);
                    record.summary = item.optString(StringDecoder.decode(""));
                    record.extra = item.optString(StringDecoder.decode(""));
                    record.state = item.optInt(StringDecoder.decode(""));
                    // Attachments are optional; a missing or empty array leaves record.attachments
                    // untouched.
                    JSONArray attArray = item.optJSONArray(StringDecoder.decode(""));
                    if (attArray != null) {
                        int count = attArray.length();
                        if (count > 0) {
                            int j = 0;
                            int attLength = attArray.length();
                            while (j < attLength) {
                                JSONObject attItem = attArray.getJSONObject(j);
                                String attName = attItem.optString(StringDecoder.decode(""));
                                String attValue = attItem.optString(StringDecoder.decode(""));
                                ScanRecord.Attachment attObj = record.newAttachment();
                                attObj.value = attValue;
                                attObj.name = attName;
                                record.attachments.add(attObj);
                                j = j + 1;
                            }
                        }
                    }
                }
                records.add(record);
                i = i + 1;
            }
        } catch (Exception excia) {
            return null;
        }

        if (ConfigKeys.enabled) {
            // Log numbering starts at 1.
            int idx3 = 1;
            for (ScanRecord rec : records) {
                Logger.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + idx3 + StringDecoder.decode("") + rec.toString());
                idx3 = idx3 + 1;
            }
        }
        return records;
    }
}
