package app.ui;

import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks a request's cached file against the checksum given in its JSON data.
 */
public class FileChecksumVerifier implements ActionHandler {
    @Override
    public int verify(UpdateHandler.Request2 request2) {
        if (request2 == null || !getType().equals(request2.type)) {
            return 0;
        }
        if (AdSdk.getSlot(request2.packageName) == null) {
            return 0;
        }
        try {
            JSONObject jsonObject = new JSONObject(request2.path);
            String checksum = jsonObject.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(checksum)) {
                return 1;
            }
            String path = jsonObject.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(path) || !checksum.equals(HashUtils.hashFile(new File(AdSdk.getCachedFilePath(path, request2.packageName)).getAbsolutePath()))) {
                return 0;
            }
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public String getType() {
        return StringDecoder.decode("");
    }
}
