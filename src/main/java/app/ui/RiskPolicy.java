package app.ui;

import android.text.TextUtils;

import com.app.booster.app.BoostApplication;

import app.ui.AdConfig3.AdPlacement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每个广告位（AdPlacement）对应一套独立的风险规则（RiskRule）。
 */
public class RiskPolicy {

    public static final int FIRST_LEVEL = 4;
    public static final int SECOND_LEVEL = 2;


    /**
     * 风险规则内部类，用于封装每个广告位的风险规则参数。
     */
    public static class RiskRule {

        public int priority = 3;

        public int flagC = 1;

        public int countLimit = 2;

        public int countLimitB = 2;

        public boolean flagG = false;

        public long expireTime = 1893427200000L;

        public int startIndex = 0;

        public boolean flagJ = false;

        public int waitSeconds = 60;

        public int maxRetries = 3;

        public int maxItems = 20;

        public boolean flagN = true;

        public int sizeLimit = 100;

        public int scoreLimit = 99;

        public boolean flagQ = false;

        public boolean flagR = true;

        public boolean flagS = true;

        public boolean flagT = false;

        public int levelU = 1;

        public int batchSize = 0;

        public double ratio = 2.0;

        public int minX = 0;

        public int intervalY = 1;

        public int intervalZ = 1;

        public int countA = 1;
        public int countB = 1;
        public int countC = 1;
        public int countD = 1;
        public int countE = 1;
        public int countF = 1;

        public int sceneCount = 8;

        public int countI = 1;

        public float ratioJ = 0.3F;
        public float ratioK = 0.3F;

        public Callable2<Boolean> primaryCondition;

        private Callable2<Boolean> fallbackCondition = primaryCondition = ConstantBoolean.FALSE;

        public int rankN = 1;
        public int rankO = 1;
        public int rankP = 1;

        public int retryIntervalSec = 30;

        public int timeoutSec = 30;

        public int limitS = 1;

        public int limitT = 5;

        public int windowSec = 120;

        public int repeatV = 1;

        public int slotCount = 4;

        public int slotX = 2;

        public String labelY = StringDecoder.decode("");
        public String labelZ = StringDecoder.decode("");

        public int minA0 = 10;
        public int maxB0 = 50;

        public boolean flagC0 = false;

        public long delayMsD0 = 2000;

        public int levelE0 = 3;
        public int levelF0 = 2;
        public int levelG0 = 1;

        public boolean flagH0 = true;

        public int sizeI0 = 30;

        public int retryJ0 = 4;

        public long durationK0 = 60;

        public boolean flagL0 = true;

        public boolean flagM0 = false;

        public String textN0 = StringDecoder.decode("");
        public String textO0 = StringDecoder.decode("");
        public String textP0 = StringDecoder.decode("");
        public String textQ0 = StringDecoder.decode("");

        public int modeR0 = 1;

        public String textS0 = StringDecoder.decode("");
        public String textT0 = StringDecoder.decode("");

        public String textU0 = StringDecoder.decode("");
        public String textV0 = StringDecoder.decode("");

        public int offsetW0 = 0;
        public int offsetX0 = 60;

        public boolean flagY0 = false;

        public int limitZ0 = 10;

        public List<String> listA0 = new ArrayList<>();
        public List<String> listB0 = new ArrayList<>();
        public List<String> listC0 = new ArrayList<>();

        public int thresholdD0 = 2500;

        public int countE0 = 0;
        public int countF0 = 0;
        public int countG0 = 0;

        public float floatH0 = 0;
        public float floatI0 = 0;

        public Map<String, Integer> mapJ0 = new HashMap<>();
        public Map<String, Integer> mapK0 = new HashMap<>();

        public float floatL0 = 2.0f;

        // Fields under the names the config loader and the ad/risk screens use (defaults apply while no config is loaded)
        public long delayMillis = 0;
        public int intervalSec = 0;
        public int maxCount = 2;
        public int minCount = 0;
        public int cooldownSec = 0;
        public int rangeE = 0;
        public int rangeF = 0;
        public int rangeG = 0;
        public float ratioH = 0;
        public float ratioI = 0;
        public float ratioL = 0;
        public int countG = 0;
        public int countN = 0;
        public int countO = 0;
        public int countP = 0;
        public int countQ = 0;
        public int countR = 0;
        public int countT = 0;
        public int countU = 0;
        public int countV = 0;
        public int countW = 4;
        public int countX = 0;
        public int countY = 0;
        public int countZ = 0;
        public int secondaryCountU = 0;
        public int secondaryCountV = 0;
        public int secondaryCountX = 2;
        public int countA0 = 10;
        public int countB0 = 50;
        public int countD0 = 2000;
        public int countI0 = 1;
        public int countR0 = 1;
        public int countW0 = 100;
        public int countX0 = 60;
        public int countZ0 = 3;
        public int countD2 = 250;
        public long durationK = 60L;
        public int weight = 0;
        public int level = 0;
        public int scale = 0;
        public int threshold = 0;
        public String tag = "";
        public String label = "";
        public String textN = "";
        public String textS = "";
        public String textT = "";
        public String textU = "";
        public String textV = "";
        public List<String> primaryList = new ArrayList<>();
        public List<String> secondaryList = new ArrayList<>();
        public List<String> tagList = new ArrayList<>();
        public Map<String, Integer> mapJ = new HashMap<>();
        public Map<String, Integer> mapK = new HashMap<>();
        public Map<String, Integer> riskLevels = new HashMap<>();
        public Map<String, Integer> fallbackRiskLevels = new HashMap<>();
        public int delaySeconds = 0;
        public int stepCount = 1;
        public int startCount = 0;
        public int displayMode = 0;
        public String levels = "";
        public String sourceWeights = "";
        public boolean backupEnabled = false;
        public boolean checkEnabled = false;
        public int checkIntervalMinutes = 60;
        public int failLimit = 4;
        public int mode = 0;
        public int renderType = 0;
        public int cooldownMinutes = 30;
        public int thresholdHours = 1;
        public int randomPercent = 100;
        public int secondaryRandomPercent = 100;
        public String adUnitId = "";
        public String networkKey = "";
        public String slotKey = "";
        public String placementName = "";
        public String alias = "";
        public int bidFloor = 0;
        public long timeout = 5000L;
        public long cacheTtl = 0L;
        public int retryCount = 0;
        public long retryWait = 0L;
        public int pageSize = 1;
        public int dataSource = 0;

        public boolean enabled = true;
        public int limit = 3;
        public int expressId = 1;
        public String videoStartAdConfig = "";
        public boolean rewardLockEnabled = false;
        public boolean nativeAdEnabled = true;
        public boolean loadAdEnabled = true;
        public boolean sdkControlEnabled = false;

        /** The condition that switches the ads of this placement on. */
        public Callable2<Boolean> getAdSwitch() {
            return getContinueCondition();
        }

        public boolean isLockEnabled() {
            return checkCondition();
        }

        /** The rule is on when its condition holds. */
        public boolean isEnabled() {
            return checkCondition();
        }

        public RiskRule(Callable2<Boolean> cond) {
            this.condition = cond;
        }

        public RiskRule(Callable2<Boolean> cond, int maxItems) {
            this.condition = cond;
            this.maxItems = maxItems;
        }
        public Callable2<Boolean> getContinueCondition() {
            return condition;
        }

        public Callable2<Boolean> getFallbackCondition() {
            return fallbackCondition;
        }

        public boolean checkCondition() {
            return condition.call();
        }

        public boolean checkFallback() {
            return conditionB.call();
        }

        public void setFlagG(boolean b) {
            this.flagG = b;
        }

        // --- Setter 系列方法 ---
        public void setCondition(Callable2<Boolean> callable) {
            condition = callable;
        }

        public void setFlagC(int flagC) {
            this.flagC = flagC;
        }

        public void setConditionB(Callable2<Boolean> conditionB) {
            this.conditionB = conditionB;
        }

        public void setFallbackCondition(Callable2<Boolean> cb) {
            fallbackCondition = cb;
        }

        public void setPrimaryCondition(Callable2<Boolean> b) {
            this.primaryCondition = b;
        }

        private Callable2<Boolean> condition;
        private Callable2<Boolean> conditionB = ConstantBoolean.TRUE;

        public boolean flagH;
    }

    public static class Whitelist {
        public static final String KEY_C = StringDecoder.decode("");
        public static final String KEY_D = StringDecoder.decode("");
        public static final String KEY_E = StringDecoder.decode("");
        public static final String KEY_F = StringDecoder.decode("");

        private CopyOnWriteArrayList<String> items = new CopyOnWriteArrayList<>();
        private boolean enabled;

        public void addAll(List<String> list) {
            items.addAll(list);
        }

        public String getItem(int i) {
            return items.get(i);
        }

        public List<String> getItems() {
            return items;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    private static int currentLevel;
    private static RuleMap rules = new RuleMap();
    private static int threshold = 3;
    private static RiskState state = new RiskState();
    private static Whitelist whitelist = new Whitelist();

    public static int getCurrentLevel() {
        return currentLevel;
    }

    public static Whitelist getWhitelist() {
        return whitelist;
    }

    public static RiskRule getRule(AdPlacement position) {
        if (!AppPrefs2.getInstance().isFlagY0() && TextUtils.isEmpty(BoostPrefs.getUserId())&& !AppPrefs2.getInstance().isFlagHidden()) {
            long savedTimeMs = AppPrefs2.getInstance().getSavedTimeX0();
            long hours = (System.currentTimeMillis() - savedTimeMs) / 3600000;
            if (savedTimeMs != 0 && hours >= 12 ) {
                AppPrefs2.getInstance().markFlagY0();
                RiskConfigLoader.refreshFromStorage();
            }
        }

        return rules.get(position);
    }

    public static int getThreshold() {
        return threshold;
    }

    /** Minutes that must pass after a lock page (recharge, lock saver, medium) before the next: the lock saver rule's check interval. */
    public static int getCheckIntervalMinutes() {
        return getRule(AdConfig3.AdPlacement.LOCK_SAVER_RISK).checkIntervalMinutes;
    }

    public static RiskState getState() {
        return state;
    }

    public static void fillDefaultPairs(List<StringPair> pairs) {
        String[] keys = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
        String[] values = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
        pairs.clear();
        for (int i = 0; i < keys.length; i++) {
            pairs.add(new StringPair(keys[i], values[i]));
        }
    }

    public static class RiskState {

        public boolean enabled = true;
        public int level = 1;
        public List<StringPair> entries;

        public RiskState() {
            fillDefaultPairs(entries = new ArrayList<>());
        }
    }

    public static void setCurrentLevel(int currentLevel) {
        RiskPolicy.currentLevel = currentLevel;
        AppPrefs2.getInstance().setIntQ(currentLevel);
    }

    public static void putRule(AdPlacement place, RiskRule config) {
        rules.put(place, config);
        Logger.i(StringDecoder.decode(""), StringDecoder.decode(""), "" + place.name() );
    }

    public static void setThreshold(int threshold) {
        RiskPolicy.threshold = threshold;
        AppPrefs2.getInstance().setRetryLimit(threshold);
    }

    public static void initRules() {
        Callable2<Boolean> callableA = () -> !BoostApplication.refreshAdState();// 条件A
        Logger.log(RiskConfigLoader.TAG, StringDecoder.decode("")+callableA.call());
        RiskRule rule0 = new RiskRule(callableA);
        rules.put(AdPlacement.NO_RISK, rule0);

        RiskRule rule1 = new RiskRule(callableA);
        rules.put(AdPlacement.LOW_RISK, rule1);

        RiskRule rule2 = new RiskRule(() -> false);
        rule2.setConditionB(callableA);
        rule2.setFlagC(1);
        rule2.retryIntervalSec = 0;
        rules.put(AdPlacement.MEDIUM_RISK, rule2);

        RiskRule rule4 = new RiskRule(callableA);
        rule4.retryIntervalSec = 10;
        rule4.timeoutSec = 45;
        rule4.countLimit = 6;
        rule4.countLimitB = 3;
        rule4.repeatV = 2;
        rules.put(AdPlacement.HIGH_RISK, rule4);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule4);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule4);

        RiskRule rule5 = new RiskRule(ConstantBoolean.FALSE);
        rules.put(AdPlacement.FIVE_RISK, rule5);

        RiskRule rule6 = new RiskRule(callableA, 5);
        rules.put(AdPlacement.SIX_RISK, rule6);

        RiskRule rule7 = new RiskRule(callableA);
        rules.put(AdPlacement.SEVEN_RISK, rule7);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule7);

        RiskRule rule8 = new RiskRule(callableA);
        rules.put(AdPlacement.EIGHT_RISK, rule8);

        RiskRule rule9 = new RiskRule(callableA);
        rule9.setPrimaryCondition(callableA);
        rule9.setFallbackCondition(callableA);
        rules.put(AdPlacement.VIDEO_RISK, rule9);

        RiskRule rule10 = new RiskRule(callableA);
        rule10.setConditionB(callableA);
        rule10.retryIntervalSec = 0;
        rule10.minA0 = 0;
        rule10.maxB0 = 0;
        rules.put(AdPlacement.LOCK_SAVER_RISK, rule10);

        RiskRule rule11 = new RiskRule(callableA);
        rule11.flagC0 = false;
        rule11.textS0 = StringDecoder.decode("");
        rules.put(AdPlacement.SPLAH_RISK, rule11);

        RiskRule rule12 = new RiskRule(callableA);
        rules.put(AdPlacement.OUTER_INTERSTITIAL_RISK, rule12);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule12);

        RiskRule rule13 = new RiskRule(callableA);
        rule13.setConditionB(callableA);
        rule13.retryIntervalSec = 1;
        rules.put(AdPlacement.RECHARGE_SCREEN_SAVER, rule13);

        RiskRule rule14 = new RiskRule(callableA);
        rules.put(AdPlacement.PACKAGE_ADD_FULL_SCREEN_RISK, rule14);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule14);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule14);

        RiskRule rule15 = new RiskRule(callableA);
        rules.put(AdPlacement.PACKAGE_DEL_FULL_SCREEN_RISK, rule15);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule15);

        RiskRule rule16 = new RiskRule(callableA);
        rules.put(AdPlacement.WIFI_FULL_SCREEN_RISK, rule16);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule16);

        RiskRule rule17 = new RiskRule(callableA);
        rules.put(AdPlacement.LOW_BATTERY_FULL_SCREEN_RISK, rule17);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule17);

        RiskRule rule18 = new RiskRule(callableA);
        rules.put(AdPlacement.AB_FULL_SCREEN_RISK, rule18);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule18);

        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule18);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule18);

        RiskRule rule19 = new RiskRule(callableA);
        rules.put(AdPlacement.UNLOCK_FULL_SCREEN_RISK, rule19);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule19);

        RiskRule rule20 = new RiskRule(callableA);
        rule20.retryIntervalSec = 10;
        rule20.countLimit = 6;
        rule20.timeoutSec = 45;
        rule20.countLimitB = 3;
        rules.put(AdPlacement.AB_NATIVE, rule20);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule20);

        RiskRule rule21 = new RiskRule(callableA);
        rule21.retryIntervalSec = 10;
        rule21.countLimit = 10;
        rule21.timeoutSec = 0;
        rules.put(AdPlacement.PACK_ADD_NATIVE, rule21);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule21);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule21);

        RiskRule rule22 = new RiskRule(callableA);
        rule22.retryIntervalSec = 10;
        rule22.countLimit = 10;
        rule22.timeoutSec = 0;
        rule22.countLimitB = 3;
        rules.put(AdPlacement.PACK_DEL_NATIVE, rule22);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule22);

        RiskRule rule23 = new RiskRule(callableA);
        rule23.retryIntervalSec = 10;
        rule23.timeoutSec = 10;
        rule23.countLimit = 10;
        rule23.setConditionB(ConstantBoolean.FALSE);
        rule23.setCondition(ConstantBoolean.FALSE);
        rules.put(AdPlacement.WIFI_NATIVE, rule23);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule23);

        RiskRule rule24 = new RiskRule(callableA);
        rule24.retryIntervalSec = 10;
        rule24.timeoutSec = 0;
        rule24.countLimit = 99;
        rule24.sizeI0 = 30;
        rules.put(AdPlacement.LOW_BATTERY, rule24);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule24);

        RiskRule rule25 = new RiskRule(callableA);
        rule25.retryIntervalSec = 10;
        rule25.timeoutSec = 45;
        rule25.countLimit = 4;
        rule24.repeatV = 2;
        rules.put(AdPlacement.LOW_BATTERY_FAST, rule25);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule25);



        RiskRule rule28 = new RiskRule(callableA);
        rule28.retryIntervalSec = 10;
        rule28.timeoutSec = 45;
        rule28.countLimit = 6;
        rule28.countLimitB = 3;
        rule28.repeatV = 2;
        rules.put(AdPlacement.MEMORY_TOO_MUCH, rule28);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule28);

        RiskRule rule29 = new RiskRule(callableA);
        rule29.retryIntervalSec = 10;
        rule29.timeoutSec = 45;
        rule29.countLimit = 4;
        rule29.repeatV = 2;
        rules.put(AdPlacement.STORAGE_GROWTH_FAST, rule29);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule29);

        RiskRule rule26 = new RiskRule(callableA);
        rule26.retryIntervalSec = 10;
        rule26.timeoutSec = 120;
        rule26.countLimit = 2;
        rule26.setConditionB(ConstantBoolean.FALSE);
        rule26.setCondition(ConstantBoolean.FALSE);
        rules.put(AdPlacement.APP_EXIT, rule26);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule26);

        RiskRule rule27 = new RiskRule(callableA);
        rule27.retryIntervalSec = 10;
        rule27.timeoutSec = 30;
        rule27.countLimit = 3;
        rule27.batchSize = 100;
        rules.put(AdPlacement.UNLOCK_BOOT_APP, rule27);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule27);

        RiskRule rule30 = new RiskRule(() -> false);
        rule30.retryIntervalSec = 10;
        rule30.timeoutSec = 120;
        rule30.countLimit = 2;
        rules.put(AdPlacement.CONNECT_MOBILE_NETWORK, rule30);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule30);

        RiskRule rule31 = new RiskRule(callableA);
        rules.put(AdPlacement.IMAGE_RECOVERY, rule31);

        RiskRule rule32 = new RiskRule(callableA);
        rule32.retryIntervalSec = 30;
        rule32.countLimit = 10;
        rule32.maxRetries = 5;
        rules.put(AdPlacement.LOCK_APP, rule32);

        RiskRule rule33 = new RiskRule(ConstantBoolean.FALSE);
        rule33.flagS = true;
        rule33.flagR = true;
        rule33.flagQ = false;
        rules.put(AdPlacement.WIFI_RESULT_LEVEL, rule33);

        RiskRule rule34 = new RiskRule(callableA);
        rule34.retryIntervalSec = 10;
        rule34.timeoutSec = 20;
        rule34.countLimit = 6;
        rule34.countLimitB = 2;
        rule34.repeatV = 2;
        rules.put(AdPlacement.HIGHPRICE_UNLOCK_CLEAN, rule34);

        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule34);

        RiskRule rule35 = new RiskRule(callableA);
        rule35.retryIntervalSec = 0;
        rule35.timeoutSec = 15;
        rule35.countLimit = 6;
        rule35.countLimitB = 2;
        rules.put(AdPlacement.EMPTY_SCENE, rule35);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule35);

        RiskRule rule36 = new RiskRule(callableA);
        rules.put(AdPlacement.PAGE_RETRY_START_RISK, rule36);

        RiskRule rule37 = new RiskRule(callableA);
        rules.put(AdPlacement.EXIT_APP_DIALOG, rule37);

        RiskRule rule38 = new RiskRule(ConstantBoolean.FALSE);
        rule38.delayMsD0 = 3;
        rule38.flagG = true;
        rules.put(AdPlacement.MINI_RENDERED_LEVEL, rule38);

        RiskRule rule39 = new RiskRule(ConstantBoolean.FALSE);
        rule39.levelE0 = 3;
        rule39.levelF0 = 2;
        rule39.levelG0 = 1;
        rules.put(AdPlacement.HOME_INTERSTITIAL_LEVEL, rule39);

        RiskRule rule40 = new RiskRule(callableA);
        rule40.timeoutSec = 0;
        rule40.retryIntervalSec = 10;
        rule40.countLimit = 99;
        rule40.flagG = true;
        rule40.maxRetries = 5;
        rule40.maxItems = 20;
        rules.put(AdPlacement.RECHARGE_PROTECT, rule40);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule40);

        RiskRule rule42 = new RiskRule(ConstantBoolean.FALSE);
        rule42.flagL0 = true;
        rule42.retryJ0 = 4;
        rule42.durationK0 = 1 * 60;
        rules.put(AdPlacement.SZLM_SDK_CONTROLL, rule42);

        RiskRule rule43 = new RiskRule(ConstantBoolean.FALSE);
        rule43.retryIntervalSec = 30;
        rule43.timeoutSec = 120;
        rule43.countLimit = 5;
        rule43.modeR0 = 1;
        rules.put(AdPlacement.INSTALL_APP, rule43);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule43);


        RiskRule rule45 = new RiskRule(ConstantBoolean.FALSE);
        rule45.textU0 = StringDecoder.decode("");
        rule45.textV0 = StringDecoder.decode("");
        rules.put(AdPlacement.AD_TOUCH_LEVEL, rule45);

        RiskRule rule46 = new RiskRule(ConstantBoolean.FALSE);
        rule46.offsetW0 = 0;
        rule46.offsetX0 = 1 * 60;
        rule46.flagY0 = false;
        rules.put(AdPlacement.TRANS_ICON_LEVEL, rule46);

        RiskRule rule48=new RiskRule(callableA);
        rules.put(AdPlacement.HOME_BACK, rule48);

        RiskRule rule47 = new RiskRule(callableA);
        rules.put(AdPlacement.IBU_IMMEDIATE_SHOW_AD, rule47);
        AdCoordinator.putAdConfig(StringDecoder.decode(""), rule47);

        RiskRule rule49 = new RiskRule(callableA);
        rules.put(AdPlacement.RISK_CONTROL_LEVEL, rule49);

        JSONObject adcfgjson = new JSONObject();
        try {
            adcfgjson.put(StringDecoder.decode(""), rule7.checkCondition());
            adcfgjson.put(StringDecoder.decode(""), rule7.expireTime);
            adcfgjson.put(StringDecoder.decode(""), rule7.waitSeconds);
            adcfgjson.put(StringDecoder.decode(""), rule7.flagN);
            adcfgjson.put(StringDecoder.decode(""), rule7.sizeLimit);
            adcfgjson.put(StringDecoder.decode(""), rule7.scoreLimit);
            adcfgjson.put(StringDecoder.decode(""), rule7.limitS);
            adcfgjson.put(StringDecoder.decode(""), rule7.textO0);
            adcfgjson.put(StringDecoder.decode(""), rule7.textP0);
            adcfgjson.put(StringDecoder.decode(""), rule7.textQ0);
            AdManager.getInstance(BoostApplication.getInstance()).applyConfig(adcfgjson);
        } catch (JSONException e) {
            // ignore
        }

        RiskRule rule50 = new RiskRule(ConstantBoolean.TRUE);
        rules.put(AdPlacement.CONCEAL_RISK, rule50);

        RiskRule rule51 = new RiskRule(ConstantBoolean.FALSE);
        rules.put(AdPlacement.GAH_START_DIR, rule51);

        threshold = AppPrefs2.getInstance().getRetryLimit();
        currentLevel = AppPrefs2.getInstance().getIntQ();

        RiskRule rule52 = new RiskRule(callableA);
        rules.put(AdPlacement.DEVICE_MANAGER, rule52);
    }
}
