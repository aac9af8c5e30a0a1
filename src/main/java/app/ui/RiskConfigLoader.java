package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.app.booster.app.BoostApplication;
import com.app.booster.app.DataPipeStartup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RiskConfigLoader {
    private static final String DEFAULT_POLICY_CONFIG = StringDecoder.decode("");
    private static final String KEY_CONFIG_ROOT = StringDecoder.decode("");
    private static final String KEY_SCENES = StringDecoder.decode("");
    public static final String DEFAULT_SCENE_CONFIG = StringDecoder.decode("");
    public static final String DEFAULT_EXTRA_CONFIG = StringDecoder.decode("");
    private static final String KEY_FLAG_T = StringDecoder.decode("");
    private static final String KEY_COUNT_U = StringDecoder.decode("");
    private static final String KEY_COUNT_Y = StringDecoder.decode("");
    private static final String KEY_COUNT_Z = StringDecoder.decode("");
    private static final String KEY_COUNT_A = StringDecoder.decode("");
    private static final String KEY_COUNT_B = StringDecoder.decode("");
    private static final String KEY_COUNT_C = StringDecoder.decode("");
    private static final String KEY_COUNT_D = StringDecoder.decode("");
    private static final String KEY_COUNT_E = StringDecoder.decode("");
    private static final String KEY_COUNT_F = StringDecoder.decode("");
    private static final String KEY_COUNT_RESERVED = StringDecoder.decode("");
    private static final String KEY_FALLBACK_CONDITION = StringDecoder.decode("");
    private static final String KEY_RULE_EXTRA = StringDecoder.decode("");
    private static final String KEY_RATIO_J = StringDecoder.decode("");
    private static final String KEY_RATIO_K = StringDecoder.decode("");
    private static final String KEY_LEVEL = StringDecoder.decode("");
    private static final String KEY_STATE_ENABLED = StringDecoder.decode("");
    private static final String KEY_STATE_LEVEL = StringDecoder.decode("");
    private static final String KEY_STATE_ENTRIES = StringDecoder.decode("");
    private static final String KEY_ENTRY_INDEX = StringDecoder.decode("");
    private static final String KEY_ENTRY_KEY = StringDecoder.decode("");
    private static final String KEY_ENTRY_VALUE = StringDecoder.decode("");
    private static final String KEY_COUNT_N = StringDecoder.decode("");
    private static final String KEY_COUNT_O = StringDecoder.decode("");
    private static final String KEY_COUNT_P = StringDecoder.decode("");
    private static final String KEY_COUNT_Q = StringDecoder.decode("");
    private static final String KEY_COUNT_R = StringDecoder.decode("");
    private static final String KEY_RULE_OPTION = StringDecoder.decode("");
    private static final String KEY_SCALE = StringDecoder.decode("");
    private static final String KEY_THRESHOLD = StringDecoder.decode("");
    private static final String KEY_COUNT_X = StringDecoder.decode("");
    private static final String KEY_WHITELIST_ENABLED = StringDecoder.decode("");
    private static final String KEY_WHITELIST_FIRST = StringDecoder.decode("");
    private static final String KEY_WHITELIST_SECOND = StringDecoder.decode("");
    private static final String KEY_WHITELIST_THIRD = StringDecoder.decode("");
    private static final String KEY_WHITELIST_FOURTH = StringDecoder.decode("");
    private static final String KEY_WHITELIST_FIFTH = StringDecoder.decode("");
    private static final String KEY_TRACE_LEVEL = StringDecoder.decode("");
    private static final String KEY_COUNT_V = StringDecoder.decode("");
    private static final String KEY_COUNT_G = StringDecoder.decode("");
    private static final String KEY_FLAG_H = StringDecoder.decode("");
    private static final String KEY_WEIGHT = StringDecoder.decode("");
    private static final String KEY_COUNT_I = StringDecoder.decode("");
    private static final String KEY_COUNT_T = StringDecoder.decode("");
    private static final String KEY_SECONDARY_COUNT_U = StringDecoder.decode("");
    private static final String KEY_TAG = StringDecoder.decode("");
    private static final String KEY_LABEL = StringDecoder.decode("");
    private static final String KEY_TEXT_N = StringDecoder.decode("");
    private static final String KEY_SECONDARY_COUNT_V = StringDecoder.decode("");
    private static final String KEY_COUNT_W = StringDecoder.decode("");
    private static final String KEY_SECONDARY_COUNT_X = StringDecoder.decode("");
    private static final String KEY_COUNT_A0 = StringDecoder.decode("");
    private static final String KEY_COUNT_B0 = StringDecoder.decode("");
    private static final String KEY_FLAG_C0 = StringDecoder.decode("");
    private static final String KEY_MAX_COUNT = StringDecoder.decode("");
    private static final String KEY_COUNT_E0 = StringDecoder.decode("");
    private static final String KEY_COUNT_F0 = StringDecoder.decode("");
    private static final String KEY_COUNT_G0 = StringDecoder.decode("");
    private static final String KEY_COUNT_I0 = StringDecoder.decode("");
    private static final String KEY_FLAG_H0 = StringDecoder.decode("");
    private static final String KEY_DURATION_K = StringDecoder.decode("");
    private static final String KEY_FLAG_L0 = StringDecoder.decode("");
    private static final String KEY_FLAG_M0 = StringDecoder.decode("");
    private static final String KEY_COUNT_W0 = StringDecoder.decode("");
    private static final String KEY_COUNT_X0 = StringDecoder.decode("");
    private static final String KEY_FLAG_Y0 = StringDecoder.decode("");
    private static final String KEY_COUNT_Z0 = StringDecoder.decode("");
    private static final String KEY_PRIMARY_LIST = StringDecoder.decode("");
    private static final String KEY_SECONDARY_LIST = StringDecoder.decode("");
    private static final String KEY_TAG_LIST = StringDecoder.decode("");
    private static final String KEY_COUNT_D2 = StringDecoder.decode("");
    private static final String KEY_COUNT_R0 = StringDecoder.decode("");
    private static final String KEY_TEXT_S = StringDecoder.decode("");
    private static final String KEY_TEXT_T = StringDecoder.decode("");
    private static final String KEY_TEXT_U = StringDecoder.decode("");
    private static final String KEY_TEXT_V = StringDecoder.decode("");
    private static final String KEY_RANGE_E = StringDecoder.decode("");
    private static final String KEY_RANGE_F = StringDecoder.decode("");
    private static final String KEY_RANGE_G = StringDecoder.decode("");
    private static final String KEY_RATIO_H = StringDecoder.decode("");
    private static final String KEY_RATIO_I = StringDecoder.decode("");
    private static final String KEY_MAP_J = StringDecoder.decode("");
    private static final String KEY_MAP_K = StringDecoder.decode("");
    private static final String KEY_RATIO_L = StringDecoder.decode("");
    public static final String TAG = RiskConfigLoader.class.getSimpleName();
    private static final String TOPIC_SCENE;
    private static final String TOPIC_THRESHOLD;
    private static final String TOPIC_EXTRA;
    private static final String TOPIC_POLICY;
    private static RemoteConfig.Listener policyListener;
    private static RemoteConfig.Listener thresholdListener;
    private static RemoteConfig.Listener extraListener;
    private static RemoteConfig.Listener sceneListener;
    private static RemoteConfig.Listener secondaryListener;

    static {
        boolean alternate = ChannelFlags.alternate;
        TOPIC_SCENE = StringDecoder.decode(alternate ? "" : "");
        TOPIC_THRESHOLD = StringDecoder.decode(alternate ? "" : "");
        TOPIC_EXTRA = StringDecoder.decode(alternate ? "" : "");
        TOPIC_POLICY = StringDecoder.decode(alternate ? "" : "");
        policyListener = (key, value) -> {
            Logger.info(TAG, StringDecoder.decode(""), value);
            BoostPrefs.setAuthToken(value);
            applyPolicyConfig(value);
        };
        thresholdListener = (key, value) -> {
            Logger.info(TAG, StringDecoder.decode(""), value);
            applyThresholdConfig(value);
        };
        extraListener = (key, value) -> {
            Logger.info(TAG, StringDecoder.decode(""), value);
            applyExtraConfig(value);
        };
        sceneListener = (key, value) -> {
            Logger.info(TAG, StringDecoder.decode(""), value);
            if (parseConfig(value, true)) {
                BoostPrefs.setUserId(value);
            }
        };
        secondaryListener = (key, value) -> {
            Logger.info(TAG, StringDecoder.decode(""), value);
            BoostPrefs.setSecondaryToken(value);
        };
    }

    private static JSONArray getSceneArray(JSONObject config, String key) {
        JSONObject scenes = config.optJSONObject(key);
        return scenes != null ? scenes.optJSONArray(StringDecoder.decode(BoostApplication.refreshAdState() ? "" : "")) : null;
    }

    public static void refreshFromStorage() {
        String stored = BoostPrefs.getUserId();
        Logger.info(TAG, StringDecoder.decode(""), "" + stored);
        if (TextUtils.isEmpty(stored) && parseConfig(DEFAULT_SCENE_CONFIG, false)) {
            BoostPrefs.setUserId(stored);
            Logger.info(TAG, StringDecoder.decode(""), "" + stored);
        }
    }

    public static boolean parseConfig(String json, boolean fromRemote) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject config = new JSONObject(json);
                if (config.has(StringDecoder.decode(""))) {
                    RiskPolicy.setThreshold(config.getInt(StringDecoder.decode("")));
                }
                RiskPolicy.setCurrentLevel(config.optInt(StringDecoder.decode(""), 5));
                boolean flag = config.optBoolean(StringDecoder.decode(""), true);
                AppPrefs2.getInstance().setFlagH0(flag);
                BoostPrefs.setNotifyEnabled(config.optBoolean(StringDecoder.decode(""), false));
                if (BoostApplication.refreshAdState() && AppPrefs2.getInstance().isFlagHidden() && fromRemote) {
                    Logger.warn(TAG, StringDecoder.decode(""));
                    return false;
                }
                JSONArray sceneArray = getSceneArray(config, KEY_SCENES);
                if (sceneArray != null && sceneArray.length() > 0) {
                    // Array entries map to placements by position.
                    for (int index = 0; index < sceneArray.length() && index < AdConfig3.AdPlacement.values().length; index++) {
                        AdConfig3.AdPlacement placement = AdConfig3.AdPlacement.values()[index];
                        RiskPolicy.RiskRule rule = RiskPolicy.getRule(placement);
                        JSONObject item = sceneArray.optJSONObject(index);
                        if (item.has(StringDecoder.decode(""))) {
                            rule.priority = item.getInt(StringDecoder.decode(""));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            boolean value = item.getBoolean(StringDecoder.decode(""));
                            rule.setConditionB(new ConstantBoolean(value));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            if (BoostApplication.refreshAdState()) {
                                rule.setCondition(new ConstantBoolean(false));
                            } else {
                                boolean value = item.getBoolean(StringDecoder.decode(""));
                                rule.setCondition(new ConstantBoolean(value));
                            }
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.delayMillis = item.getLong(StringDecoder.decode(""));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.intervalSec = item.getInt(StringDecoder.decode(""));
                        }
                        if (item.has(KEY_MAX_COUNT)) {
                            rule.maxCount = item.getInt(KEY_MAX_COUNT);
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.minCount = item.getInt(StringDecoder.decode(""));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.cooldownSec = item.getInt(StringDecoder.decode(""));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.flagG = item.getBoolean(StringDecoder.decode(""));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.flagJ = item.getBoolean(StringDecoder.decode(""));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.flagQ = item.getBoolean(StringDecoder.decode(""));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.flagR = item.getBoolean(StringDecoder.decode(""));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.flagS = item.getBoolean(StringDecoder.decode(""));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.flagN = item.getBoolean(StringDecoder.decode(""));
                        }
                        if (item.has(KEY_RANGE_E)) {
                            rule.rangeE = item.optInt(KEY_RANGE_E);
                        }
                        if (item.has(KEY_RANGE_F)) {
                            rule.rangeF = item.optInt(KEY_RANGE_F);
                        }
                        if (item.has(KEY_RANGE_G)) {
                            rule.rangeG = item.optInt(KEY_RANGE_G);
                        }
                        if (item.has(KEY_RATIO_H)) {
                            rule.ratioH = Float.parseFloat(item.getString(KEY_RATIO_H));
                        }
                        if (item.has(KEY_RATIO_I)) {
                            rule.ratioI = Float.parseFloat(item.getString(KEY_RATIO_I));
                        }
                        if (item.has(KEY_RATIO_L)) {
                            rule.ratioL = Float.parseFloat(item.getString(KEY_RATIO_L));
                        }
                        if (item.has(KEY_FLAG_T)) {
                            rule.flagT = item.getBoolean(KEY_FLAG_T);
                        }
                        if (item.has(KEY_COUNT_U)) {
                            rule.countU = item.getInt(KEY_COUNT_U);
                        }
                        if (item.has(KEY_COUNT_Y)) {
                            rule.countY = item.getInt(KEY_COUNT_Y);
                        }
                        if (item.has(KEY_COUNT_Z)) {
                            rule.countZ = item.getInt(KEY_COUNT_Z);
                        }
                        if (item.has(KEY_COUNT_A)) {
                            rule.countA = item.getInt(KEY_COUNT_A);
                        }
                        if (item.has(KEY_COUNT_B)) {
                            rule.countB = item.getInt(KEY_COUNT_B);
                        }
                        if (item.has(KEY_COUNT_C)) {
                            rule.countC = item.getInt(KEY_COUNT_C);
                        }
                        if (item.has(KEY_COUNT_D)) {
                            rule.countD = item.getInt(KEY_COUNT_D);
                        }
                        if (item.has(KEY_COUNT_E)) {
                            rule.countE = item.getInt(KEY_COUNT_E);
                        }
                        if (item.has(KEY_COUNT_F)) {
                            rule.countF = item.getInt(KEY_COUNT_F);
                        }
                        if (item.has(KEY_COUNT_V)) {
                            rule.countV = item.getInt(KEY_COUNT_V);
                        }
                        if (item.has(KEY_WEIGHT)) {
                            rule.weight = item.getInt(KEY_WEIGHT);
                        }
                        if (item.has(KEY_RATIO_J)) {
                            rule.ratioJ = Float.parseFloat(item.getString(KEY_RATIO_J));
                        }
                        if (item.has(KEY_FALLBACK_CONDITION)) {
                            boolean value = item.getBoolean(KEY_FALLBACK_CONDITION);
                            rule.setFallbackCondition(new ConstantBoolean(value));
                        }
                        if (item.has(KEY_RATIO_K)) {
                            rule.ratioK = Float.parseFloat(item.getString(KEY_RATIO_K));
                        }
                        if (item.has(KEY_LEVEL)) {
                            rule.level = item.getInt(KEY_LEVEL);
                        }
                        if (item.has(KEY_COUNT_N)) {
                            rule.countN = item.getInt(KEY_COUNT_N);
                        }
                        if (item.has(KEY_COUNT_O)) {
                            rule.countO = item.getInt(KEY_COUNT_O);
                        }
                        if (item.has(KEY_COUNT_P)) {
                            rule.countP = item.getInt(KEY_COUNT_P);
                        }
                        if (item.has(KEY_COUNT_Q)) {
                            rule.countQ = item.getInt(KEY_COUNT_Q);
                        }
                        if (item.has(KEY_COUNT_R)) {
                            rule.countR = item.getInt(KEY_COUNT_R);
                        }
                        if (item.has(KEY_SCALE)) {
                            rule.scale = item.getInt(KEY_SCALE);
                        }
                        if (item.has(KEY_THRESHOLD)) {
                            rule.threshold = (int) item.getDouble(KEY_THRESHOLD);
                        }
                        if (item.has(KEY_COUNT_X)) {
                            rule.countX = item.getInt(KEY_COUNT_X);
                        }
                        if (item.has(KEY_COUNT_G)) {
                            rule.countG = item.getInt(KEY_COUNT_G);
                        }
                        if (item.has(KEY_FLAG_H)) {
                            rule.flagH = item.getBoolean(KEY_FLAG_H);
                        }
                        if (item.has(KEY_COUNT_I)) {
                            rule.countI = item.optInt(KEY_COUNT_I, 0);
                        }
                        if (item.has(KEY_COUNT_T)) {
                            rule.countT = item.optInt(KEY_COUNT_T, 0);
                        }
                        if (item.has(KEY_SECONDARY_COUNT_U)) {
                            rule.secondaryCountU = item.optInt(KEY_SECONDARY_COUNT_U, 0);
                        }
                        if (item.has(KEY_SECONDARY_COUNT_V)) {
                            rule.secondaryCountV = item.optInt(KEY_SECONDARY_COUNT_V, 0);
                        }
                        if (item.has(KEY_TAG)) {
                            rule.tag = item.optString(KEY_TAG, StringDecoder.decode(""));
                        }
                        if (item.has(KEY_LABEL)) {
                            rule.label = item.optString(KEY_LABEL, StringDecoder.decode(""));
                        }
                        if (item.has(KEY_COUNT_W)) {
                            rule.countW = item.optInt(KEY_COUNT_W, 4);
                        }
                        if (item.has(KEY_SECONDARY_COUNT_X)) {
                            rule.secondaryCountX = item.optInt(KEY_SECONDARY_COUNT_X, 2);
                        }
                        if (item.has(KEY_COUNT_A0)) {
                            rule.countA0 = item.optInt(KEY_COUNT_A0, 10);
                        }
                        if (item.has(KEY_COUNT_B0)) {
                            rule.countB0 = item.optInt(KEY_COUNT_B0, 50);
                        }
                        if (item.has(KEY_FLAG_C0)) {
                            rule.flagC0 = item.optBoolean(KEY_FLAG_C0, false);
                        }
                        if (item.has(KEY_MAX_COUNT)) {
                            rule.countD0 = item.optInt(KEY_MAX_COUNT, 2000);
                        }
                        if (item.has(KEY_COUNT_E0)) {
                            rule.countE0 = item.optInt(KEY_COUNT_E0, 3);
                        }
                        if (item.has(KEY_COUNT_F0)) {
                            rule.countF0 = item.optInt(KEY_COUNT_F0, 2);
                        }
                        if (item.has(KEY_COUNT_G0)) {
                            rule.countG0 = item.optInt(KEY_COUNT_G0, 1);
                        }
                        if (item.has(KEY_COUNT_I0)) {
                            rule.countI0 = item.optInt(KEY_COUNT_I0, 1);
                        }
                        if (item.has(KEY_FLAG_H0)) {
                            rule.flagH0 = item.optBoolean(KEY_FLAG_H0, true);
                        }
                        if (item.has(KEY_DURATION_K)) {
                            rule.durationK = item.optLong(KEY_DURATION_K, 60L);
                        }
                        if (item.has(KEY_FLAG_L0)) {
                            rule.flagL0 = item.optBoolean(KEY_FLAG_L0, true);
                        }
                        if (item.has(KEY_FLAG_M0)) {
                            rule.flagM0 = item.optBoolean(KEY_FLAG_M0, false);
                        }
                        if (item.has(KEY_COUNT_R0)) {
                            rule.countR0 = item.optInt(KEY_COUNT_R0, 1);
                        }
                        if (item.has(KEY_COUNT_W0)) {
                            rule.countW0 = item.optInt(KEY_COUNT_W0, 100);
                        }
                        if (item.has(KEY_COUNT_X0)) {
                            rule.countX0 = item.optInt(KEY_COUNT_X0, 60);
                        }
                        if (item.has(KEY_FLAG_Y0)) {
                            rule.flagY0 = item.optBoolean(KEY_FLAG_Y0, false);
                        }
                        if (item.has(KEY_COUNT_Z0)) {
                            rule.countZ0 = item.optInt(KEY_COUNT_Z0, 3);
                        }
                        if (item.has(KEY_PRIMARY_LIST)) {
                            JSONArray values = item.optJSONArray(KEY_PRIMARY_LIST);
                            int length = values.length();
                            for (int i = 0; i < length; i++) {
                                rule.primaryList.add((String) values.get(i));
                            }
                        }
                        if (item.has(KEY_SECONDARY_LIST)) {
                            JSONArray values = item.optJSONArray(KEY_SECONDARY_LIST);
                            int length = values.length();
                            for (int i = 0; i < length; i++) {
                                rule.secondaryList.add((String) values.get(i));
                            }
                        }
                        if (item.has(KEY_TAG_LIST)) {
                            JSONArray values = item.optJSONArray(KEY_TAG_LIST);
                            int length = values.length();
                            for (int i = 0; i < length; i++) {
                                for (String part : ((String) values.get(i)).split(StringDecoder.decode(""))) {
                                    rule.tagList.add(part);
                                }
                            }
                        }
                        if (item.has(KEY_COUNT_D2)) {
                            rule.countD2 = item.optInt(KEY_COUNT_D2, 250);
                        }
                        if (item.has(KEY_TEXT_S)) {
                            rule.textS = item.optString(KEY_TEXT_S, StringDecoder.decode(""));
                        }
                        if (item.has(KEY_TEXT_T)) {
                            rule.textT = item.optString(KEY_TEXT_T, StringDecoder.decode(""));
                        }
                        if (item.has(KEY_TEXT_N)) {
                            rule.textN = item.optString(KEY_TEXT_N, StringDecoder.decode(""));
                        }
                        if (item.has(KEY_TEXT_U)) {
                            rule.textU = item.optString(KEY_TEXT_U, StringDecoder.decode(""));
                        }
                        if (item.has(KEY_TEXT_V)) {
                            rule.textV = item.optString(KEY_TEXT_V, StringDecoder.decode(""));
                        }
                        if (item.has(KEY_MAP_J)) {
                            JSONObject values = item.optJSONObject(KEY_MAP_J);
                            HashMap<String, Integer> map = new HashMap<>();
                            Iterator<String> keys = values.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                map.put(key, values.optInt(key, 0));
                            }
                            rule.mapJ = map;
                        }
                        if (item.has(KEY_MAP_K)) {
                            JSONObject values = item.optJSONObject(KEY_MAP_K);
                            HashMap<String, Integer> map = new HashMap<>();
                            Iterator<String> keys = values.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                map.put(key, values.optInt(key, 0));
                            }
                            rule.mapK = map;
                        }
                        // Cases that break also register the rule under an ad config name below.
                        String adKey;
                        switch (placement) {
                            case HIGH_RISK:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.HIGH_RISK, rule);
                                AdCoordinator.putAdConfig(StringDecoder.decode(""), rule);
                                adKey = "";
                                break;
                            case FIVE_RISK:
                                continue;
                            case SEVEN_RISK:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.SEVEN_RISK, rule);
                                AdCoordinator.updateSessionConfig(item);
                                adKey = "";
                                break;
                            case OUTER_INTERSTITIAL_RISK:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.OUTER_INTERSTITIAL_RISK, rule);
                                adKey = "";
                                break;
                            case PACKAGE_ADD_FULL_SCREEN_RISK:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.PACKAGE_ADD_FULL_SCREEN_RISK, rule);
                                AdCoordinator.putAdConfig(StringDecoder.decode(""), rule);
                                adKey = "";
                                break;
                            case PACKAGE_DEL_FULL_SCREEN_RISK:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.PACKAGE_DEL_FULL_SCREEN_RISK, rule);
                                adKey = "";
                                break;
                            case WIFI_FULL_SCREEN_RISK:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.WIFI_FULL_SCREEN_RISK, rule);
                                adKey = "";
                                break;
                            case LOW_BATTERY_FULL_SCREEN_RISK:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.LOW_BATTERY_FULL_SCREEN_RISK, rule);
                                adKey = "";
                                break;
                            case AB_FULL_SCREEN_RISK:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.AB_FULL_SCREEN_RISK, rule);
                                adKey = "";
                                break;
                            case UNLOCK_FULL_SCREEN_RISK:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.UNLOCK_FULL_SCREEN_RISK, rule);
                                adKey = "";
                                break;
                            case PACK_ADD_NATIVE:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.PACK_ADD_NATIVE, rule);
                                AdCoordinator.putAdConfig(StringDecoder.decode(""), rule);
                                adKey = "";
                                break;
                            case PACK_DEL_NATIVE:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.PACK_DEL_NATIVE, rule);
                                adKey = "";
                                break;
                            case WIFI_NATIVE:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.WIFI_NATIVE, rule);
                                adKey = "";
                                break;
                            case LOW_BATTERY:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.LOW_BATTERY, rule);
                                adKey = "";
                                break;
                            case AB_NATIVE:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.AB_NATIVE, rule);
                                AdCoordinator.putAdConfig(StringDecoder.decode(""), rule);
                                AdCoordinator.putAdConfig(StringDecoder.decode(""), rule);
                                adKey = "";
                                break;
                            case MEMORY_TOO_MUCH:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.MEMORY_TOO_MUCH, rule);
                                adKey = "";
                                break;
                            case LOW_BATTERY_FAST:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.LOW_BATTERY_FAST, rule);
                                adKey = "";
                                break;
                            case STORAGE_GROWTH_FAST:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.STORAGE_GROWTH_FAST, rule);
                                adKey = "";
                                break;
                            case UNLOCK_BOOT_APP:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.UNLOCK_BOOT_APP, rule);
                                adKey = "";
                                break;
                            case APP_EXIT:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.APP_EXIT, rule);
                                adKey = "";
                                break;
                            case CONNECT_MOBILE_NETWORK:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.CONNECT_MOBILE_NETWORK, rule);
                                adKey = "";
                                break;
                            case HIGHPRICE_UNLOCK_CLEAN:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.HIGHPRICE_UNLOCK_CLEAN, rule);
                                adKey = "";
                                break;
                            case EMPTY_SCENE:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.EMPTY_SCENE, rule);
                                adKey = "";
                                break;
                            case EXIT_APP_DIALOG:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.EXIT_APP_DIALOG, rule);
                                continue;
                            case MINI_RENDERED_LEVEL:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.MINI_RENDERED_LEVEL, rule);
                                continue;
                            case HOME_INTERSTITIAL_LEVEL:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.HOME_INTERSTITIAL_LEVEL, rule);
                                continue;
                            case RECHARGE_PROTECT:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.RECHARGE_PROTECT, rule);
                                adKey = "";
                                break;
                            case SZLM_SDK_CONTROLL:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.SZLM_SDK_CONTROLL, rule);
                                continue;
                            case INSTALL_APP:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.INSTALL_APP, rule);
                                adKey = "";
                                break;
                            case DEVICE_MANAGER:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.DEVICE_MANAGER, rule);
                                continue;
                            case AD_TOUCH_LEVEL:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.AD_TOUCH_LEVEL, rule);
                                continue;
                            case TRANS_ICON_LEVEL:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.TRANS_ICON_LEVEL, rule);
                                updateTriggerState(rule);
                                continue;
                            case HOME_BACK:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.HOME_BACK, rule);
                                continue;
                            case IBU_IMMEDIATE_SHOW_AD:
                                RiskPolicy.putRule(AdConfig3.AdPlacement.IBU_IMMEDIATE_SHOW_AD, rule);
                                adKey = "";
                                break;
                            default:
                                RiskPolicy.putRule(placement, rule);
                                continue;
                        }
                        AdCoordinator.putAdConfig(StringDecoder.decode(adKey), rule);
                    }
                }
            } catch (JSONException ignored) {
            }
            return true;
        }
        return false;
    }

    public static void reloadConfig() {
        String stored = BoostPrefs.getSecondaryToken();
        Logger.info(TAG, StringDecoder.decode(""), "" + stored);
        parseConfig(stored, false);
    }

    public static void applyPolicyConfig(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                if (BoostApplication.refreshAdState()) {
                    RiskPolicy.getWhitelist().setEnabled(false);
                    BoostPrefs.setAutoCleanEnabled(false);
                } else {
                    JSONObject config = new JSONObject(json);
                    // Fall back to the built-in policy when the switch key is absent.
                    if (!config.has(KEY_WHITELIST_ENABLED)) {
                        config = new JSONObject(DEFAULT_POLICY_CONFIG);
                    }
                    boolean enabled = config.optBoolean(KEY_WHITELIST_ENABLED, true);
                    RiskPolicy.getWhitelist().setEnabled(enabled);
                    applyTraceLevel(config.optInt(KEY_TRACE_LEVEL, -1));
                    if (enabled) {
                        RiskPolicy.getWhitelist().getItems().clear();
                        String first = config.optString(KEY_WHITELIST_FIRST);
                        String second = config.optString(KEY_WHITELIST_SECOND);
                        String third = config.optString(KEY_WHITELIST_THIRD);
                        String fourth = config.optString(KEY_WHITELIST_FOURTH);
                        config.optString(KEY_WHITELIST_FIFTH);
                        List<String> entries = new ArrayList<>();
                        if (!TextUtils.isEmpty(first)) {
                            entries.add(first);
                        }
                        if (!TextUtils.isEmpty(second)) {
                            entries.add(second);
                        }
                        if (!TextUtils.isEmpty(third)) {
                            entries.add(third);
                        }
                        if (!TextUtils.isEmpty(fourth)) {
                            entries.add(fourth);
                        }
                        RiskPolicy.getWhitelist().addAll(entries);
                    }
                }
            } catch (JSONException e) {
                Logger.warn(TAG, StringDecoder.decode("") + json);
            }
        }
    }

    public static void applyStoredPolicy() {
        String stored = BoostPrefs.getAuthToken();
        applyPolicyConfig(TextUtils.isEmpty(stored) ? DEFAULT_POLICY_CONFIG : stored);
    }

    public static void applyThresholdConfig(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject config = new JSONObject(json);
                if (config.has(KEY_STATE_ENABLED)) {
                    RiskPolicy.getState().enabled = config.getBoolean(KEY_STATE_ENABLED);
                }
                if (config.has(KEY_STATE_LEVEL)) {
                    RiskPolicy.getState().level = config.getInt(KEY_STATE_LEVEL);
                }
                if (config.has(KEY_STATE_ENTRIES)) {
                    JSONArray entries = config.getJSONArray(KEY_STATE_ENTRIES);
                    if (entries.length() > 0) {
                        for (int i = 0; i < entries.length() && i < 10; i++) {
                            JSONObject entry = entries.optJSONObject(i);
                            int index = -1;
                            if (entry.has(KEY_ENTRY_INDEX)) {
                                index = entry.getInt(KEY_ENTRY_INDEX);
                            }
                            String key = null;
                            if (entry.has(KEY_ENTRY_KEY)) {
                                key = entry.getString(KEY_ENTRY_KEY);
                            }
                            String value = null;
                            if (entry.has(KEY_ENTRY_VALUE)) {
                                value = entry.getString(KEY_ENTRY_VALUE);
                            }
                            if (index >= 0 && index < 10 && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                RiskPolicy.getState().entries.get(index).setKey(key);
                                RiskPolicy.getState().entries.get(index).setValue(value);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.warn(TAG, StringDecoder.decode("") + json);
            }
        }
    }

    public static void applyExtraConfig(String json) {
        if (!TextUtils.isEmpty(json)) {
            ConfigFileWriter.write(json);
        }
    }

    public static void initialize() {
        AdConfig3.initSlots();
        AdSlotWarmer.warmUp();
        RiskPolicy.initRules();
        registerListeners();
        Context context = BoostApplication.getInstance();
        IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
        context.registerReceiver(new StartupReceiver(), filter);
    }

    private static void registerListeners() {
        ListenerRegistry.register(TOPIC_SCENE, sceneListener);
        ListenerRegistry.register(TOPIC_THRESHOLD, thresholdListener);
        ListenerRegistry.register(TOPIC_EXTRA, extraListener);
        ListenerRegistry.register(TOPIC_POLICY, policyListener);
    }

    private static void applyTraceLevel(int level) {
        // -1 means unset: enable unless the ad state check is active.
        if (level == -1) {
            BoostPrefs.setAutoCleanEnabled(!BoostApplication.refreshAdState());
        } else {
            BoostPrefs.setAutoCleanEnabled(level == 1);
        }
    }

    public static void updateTriggerState(RiskPolicy.RiskRule rule) {
        BoostPrefs.setDataSaverEnabled(rule.primaryList.contains(DeviceIdManager.getInstance(BoostApplication.getInstance()).getId()));
    }

    public static class StartupReceiver extends BroadcastReceiver {
        private StartupReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            new DataPipeStartup().create(context);
        }
    }
}
