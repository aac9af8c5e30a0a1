/*
 * Collects pending records from up to four named stores, sends them in one upload and trims the
 * stores once the upload succeeds. uploadIfAllowed runs uploadPending only when AppUtils' timing
 * checks pass. uploadPending reads a preference value for each store, loads batches within a
 * shared budget of 1000 records under each store's lock, joins them into one JSONArray and passes
 * it to Uploader.send. send builds a JSON header, compresses the header and the records, and posts
 * both behind a four-byte length prefix. On success each store is deleted up to its batch id and a
 * timestamp is saved; on an error result AppUtils.touch is called instead.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportManager {
    private static final int MAX_ITEMS = 1000;
    private static final String PREF_KEY = StringDecoder.decode("");
    private static final String TAG = StringDecoder.decode("");
    private final Context context;
    private final ProviderCache store;
    private final Uploader uploader;

    public class Uploader {
        private static final String KEY_APP_ID = StringDecoder.decode("");
        private static final String KEY_DATA = StringDecoder.decode("");
        private static final String KEY_SIGNATURE = StringDecoder.decode("");
        private static final String KEY_TIMEZONE = StringDecoder.decode("");
        private static final String KEY_VERSION = StringDecoder.decode("");
        private static final String KEY_TIME = StringDecoder.decode("");
        private static final String KEY_NETWORK = StringDecoder.decode("");
        private static final String KEY_DEVICE = StringDecoder.decode("");
        private static final String KEY_LOCALE = StringDecoder.decode("");
        private final DeviceIdManager client;
        private final Context context;

        public Uploader(Context context) {
            this.client = DeviceIdManager.getInstance(context);
            this.context = context;
        }

        private void fillPayload(JSONObject jSONObject, String str) throws JSONException {
            // The header holds both the plain data string and the result of
            // Crypto.encryptWithPublicKey, which is called with StorageConfig.getSecretKeyString()
            // and that string.
            String encryptWithPublicKey = Crypto.encryptWithPublicKey(StorageConfig.getSecretKeyString(), str);
            if (LogFlags.isSilent) {
                String a2 = StringDecoder.decode("");
                Log.d(a2, StringDecoder.decode("") + str);
                String a3 = StringDecoder.decode("");
                Log.d(a3, StringDecoder.decode("") + encryptWithPublicKey);
            }
            jSONObject.put(KEY_DATA, str);
            jSONObject.put(KEY_SIGNATURE, encryptWithPublicKey);
            JSONObject jSONObject2 = new JSONObject();
            Calendar instance = Calendar.getInstance();
            // The inner object gets the zone ID only when the device's raw UTC offset differs from
            // AppUtils.timeZone; it then holds the time through AppUtils.toSeconds, an empty
            // string, device info and the channel, and is serialized and encrypted with the secret
            // key into one field of the outer object.
            if (instance.getTimeZone().getRawOffset() != AppUtils.timeZone.getRawOffset()) {
                jSONObject2.put(KEY_TIMEZONE, instance.getTimeZone().getID());
            }
            jSONObject2.put(KEY_TIME, AppUtils.toSeconds(instance.getTimeInMillis()));
            jSONObject2.put(KEY_NETWORK, AppUtils.emptyString());
            jSONObject2.put(KEY_DEVICE, DeviceInfo.getDeviceInfo(this.context));
            jSONObject2.put(KEY_LOCALE, ChannelConfig.getChannel(this.context));
            jSONObject.put(KEY_TIMEZONE, Crypto.encryptWithSecretKey(jSONObject2.toString(), StorageConfig.getSecretKey()));
        }

        // Big-endian 4-byte encoding of the value.
        private byte[] intToBytes(int i) {
            // Example: 0x01020304 gives {0x01, 0x02, 0x03, 0x04}, and -1 gives four 0xff bytes;
            // masking with 0xff keeps exactly one byte per shift.
            byte[] bArr = new byte[4];
            bArr[3] = (byte) (i & 0xff);
            bArr[2] = (byte) ((i >> 8) & 0xff);
            bArr[1] = (byte) ((i >> 16) & 0xff);
            bArr[0] = (byte) ((i >> 24) & 0xff);
            return bArr;
        }

        /**
         * Returns 0 when the request succeeds and -5 when NetworkRequests reports failure; every
         * earlier exit returns -1: an empty channel, a blank id or data string, blank tracking
         * parameters, a JSON error or a compression error.
         */
        public int send(String str, String str2) {
            String str5 = "";
            if (TextUtils.isEmpty(ChannelConfig.getChannel(this.context))) {
                if (LogFlags.isOffline) {
                    Log.i(StringDecoder.decode(str5), StringDecoder.decode(str5));
                }
                return -1;
            }
            String fetchId = this.client.fetchId();
            // refresh runs right after fetchId and before the checks, so it happens even when the
            // id turns out to be blank.
            NetworkTask.getInstance(this.context).refresh();
            if (LogFlags.isOffline) {
                Log.i(StringDecoder.decode(str5), StringDecoder.decode("") + fetchId);
            }
            // str is the value chosen by uploadPending and must contain non-whitespace characters,
            // just like the fetched id.
            if (fetchId == null || fetchId.trim().length() == 0 || str == null || str.trim().length() == 0) {
                return -1;
            }
            String buildTrackingParams = LogFlags.buildTrackingParams(StringDecoder.decode(str5), this.context);
            if (buildTrackingParams == null || buildTrackingParams.trim().length() == 0) {
                return -1;
            }
            new ArrayList<>();
            JSONObject jSONObject = new JSONObject();
            try {
                fillPayload(jSONObject, str);
            } catch (JSONException e) {
                if (LogFlags.isDebug) {
                    Log.e(StringDecoder.decode(str5), StringDecoder.decode(str5), e);
                }
                return -1;
            }
            // Body layout: 4-byte header length, compressed header, compressed records.
            byte[] bArr;
            try {
                byte[] compressToBytes = AppUtils.compressToBytes(jSONObject.toString());
                byte[] compressToBytes2 = AppUtils.compressToBytes(str2);
                // Example: a header that compresses to 120 bytes and records that compress to 900
                // give a 1024-byte buffer, with bytes 0-3 holding 120 big-endian, bytes 4-123 the
                // header and bytes 124-1023 the records.
                bArr = new byte[compressToBytes.length + compressToBytes2.length + 4];
                byte[] intToBytes = intToBytes(compressToBytes.length);
                System.arraycopy(intToBytes, 0, bArr, 0, intToBytes.length);
                System.arraycopy(compressToBytes, 0, bArr, intToBytes.length, compressToBytes.length);
                System.arraycopy(compressToBytes2, 0, bArr, compressToBytes.length + 4, compressToBytes2.length);
            } catch (Exception e) {
                if (LogFlags.isDebug) {
                    Log.e(StringDecoder.decode(str5), StringDecoder.decode(str5), e);
                }
                return -1;
            }
            Map<String, String> hashMap = new HashMap<>();
            // The map of extra request values holds one entry: the fetched id, encrypted with the
            // secret key.
            hashMap.put(StringDecoder.decode(str5), Crypto.encryptWithSecretKey(fetchId, StorageConfig.getSecretKey()));
            boolean sendRequestWithBody = NetworkRequests.sendRequestWithBody(this.context, buildTrackingParams, bArr, hashMap, KEY_APP_ID, 69634);
            if (LogFlags.isSilent) {
                Log.d(StringDecoder.decode(str5), StringDecoder.decode("") + sendRequestWithBody);
            }
            // A false result from sendRequestWithBody becomes -5, which uploadPending checks with
            // ResultCodes.
            return !sendRequestWithBody ? -5 : 0;
        }
    }

    public ReportManager(Context context) {
        this.context = context;
        this.store = new ProviderCache(context);
        this.uploader = new Uploader(context);
    }

    /**
     * Appends every element of the second array to the end of the first; if get throws partway,
     * the elements already copied stay in place.
     */
    private void appendAll(JSONArray jSONArray, JSONArray jSONArray2) throws JSONException {
        for (int i = 0; i < jSONArray2.length(); i++) {
            jSONArray.put(jSONArray2.get(i));
        }
    }

    private boolean uploadPending() {
        // With no network, no store is read and nothing is sent, and the method returns false.
        if (LogFlags.isNetworkConnected(this.context)) {
            String str = null;
            String[] strArr = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
            // Record budget shared by all stores, starting at 1000 and lowered by each accepted
            // batch; once it reaches zero, later stores are skipped. Example: batches of 600 and
            // then 400 leave 0, so the third and fourth stores are never read.
            int i = 1000;
            Map<String, RecordDatabase.RecordBatch> hashMap = new HashMap<>();
            for (int i3 = 0; i3 < 4; i3++) {
                String str2 = strArr[i3];
                if (i <= 0) {
                    break;
                }
                String string = this.context.getSharedPreferences(str2, Context.MODE_PRIVATE).getString(PREF_KEY, null);
                if (string != null) {
                    // The first store that has a stored value fixes str, which is sent with the
                    // upload; a later store's batch is kept only if its own value equals it.
                    if (str == null) {
                        str = string;
                    }
                    RecordDatabase orCreate = this.store.getOrCreate(str2);
                    if (!orCreate.isEmpty()) {
                        // The store stays locked only while its batch loads, and the lock is
                        // released in finally even if loadBatch throws.
                        orCreate.lock();
                        try {
                            RecordDatabase.RecordBatch loadBatch = orCreate.loadBatch(i);
                            if (loadBatch != null && loadBatch.getRecords().length() > 0 && str.equals(string)) {
                                i -= loadBatch.getRecords().length();
                                hashMap.put(str2, loadBatch);
                            }
                        } finally {
                            orCreate.unlock();
                        }
                    }
                }
            }
            // Having nothing to upload counts as success, so the method returns true without
            // sending.
            if (hashMap.size() == 0) {
                if (LogFlags.isSilent) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
                return true;
            }
            JSONArray jSONArray2 = new JSONArray();
            // HashMap order is unspecified, so records from different stores are joined in no
            // fixed order.
            for (String str3 : hashMap.keySet()) {
                RecordDatabase.RecordBatch recordBatch = hashMap.get(str3);
                try {
                    appendAll(jSONArray2, recordBatch.getRecords());
                } catch (JSONException e) {
                    if (LogFlags.isDebug) {
                        Log.e(TAG, StringDecoder.decode(""), e);
                    }
                }
            }
            int send = this.uploader.send(str, jSONArray2.toString());
            boolean sent = ResultCodes.isSuccess(send);
            if (sent) {
                // Each accepted store is locked again and deleted up to the batch id it reported
                // when loaded.
                for (String str4 : hashMap.keySet()) {
                    RecordDatabase orCreate2 = this.store.getOrCreate(str4);
                    orCreate2.lock();
                    try {
                        orCreate2.deleteUpToId(hashMap.get(str4).getBatchId());
                    } finally {
                        orCreate2.unlock();
                    }
                }
                AppUtils.saveTimestamp(this.context);
            } else if (ResultCodes.isError(send)) {
                AppUtils.touch(this.context);
            }
            return sent;
        }
        if (LogFlags.isOffline) {
            Log.i(TAG, StringDecoder.decode(""));
        }
        return false;
    }

    public boolean uploadIfAllowed() {
        // Short-circuits: uploadPending runs only when isExpired is true and isRecent is false.
        return AppUtils.isExpired(this.context) && !AppUtils.isRecent(this.context) && uploadPending();
    }
}
