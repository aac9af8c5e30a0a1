/*
 * Stores app state in one private SharedPreferences file and exposes each entry through a typed
 * getter or setter: flags, counters, timestamps, strings and string sets. A single instance is
 * created by init and reached through getInstance. The static accessors all go through
 * getInstance, so init must run before any of them or they throw IllegalStateException. Every
 * write uses an editor and apply, which updates the in-memory values at once and writes the file
 * in the background. A getter returns what a setter wrote only when both use the same key
 * constant, and most of those constants are built by StringDecoder.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.booster.utils.AppTaskUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds one SharedPreferences handle; the private constructor means instances come only from init.
 */
public class AdPrefetcher {

    /**
     * Set once by init and never replaced; while it is null, getInstance throws.
     */
    private static AdPrefetcher instance;
    /**
     * The context from the first init call; getCachedPackageSet passes it to AppTaskUtils when it
     * seeds the package set.
     */
    private static Context appContext;
    /**
     * Opened once in the constructor; every read and write in this class goes through this handle.
     */
    private final SharedPreferences prefs;

    private static final String unusedKey = StringDecoder.decode("");

    private static final String pageTitleKey = StringDecoder.decode("");

    /**
     * Boolean flags read by the static is...Shown and is...Done methods and set to true by the
     * matching mark methods. Each reads false until it is marked, and no method in this class sets
     * one back to false.
     */
    private static final String firstRunFlag = StringDecoder.decode("");
    private static final String introShownFlag = StringDecoder.decode("");
    private static final String permissionAskedFlag = StringDecoder.decode("");
    private static final String guideShownFlag = StringDecoder.decode("");
    private static final String rateShownFlag = StringDecoder.decode("");
    private static final String adShownFlag = StringDecoder.decode("");
    private static final String splashShownFlag = StringDecoder.decode("");
    private static final String boostDoneFlag = StringDecoder.decode("");
    private static final String widgetShownFlag = StringDecoder.decode("");
    private static final String tutorialDoneFlag = StringDecoder.decode("");

    /**
     * Int counter raised by incrementLaunchCount; it reads 0 before the first increment.
     */
    private static final String launchCount = StringDecoder.decode("");

    /**
     * Session counter for incrementSessionCount, plus a boolean that setSessionEnded can store
     * either way, unlike the mark-only flags above.
     */
    private static final String sessionCount = StringDecoder.decode("");
    private static final String sessionEndedFlag = StringDecoder.decode("");

    /**
     * Read with a default of -1, so a stored version code of 0 can be told apart from no stored
     * code.
     */
    private static final String lastVersionCode = StringDecoder.decode("");
    private static final String savedLong = StringDecoder.decode("");

    /**
     * Read and written as an int by getIntC and setIntC; the value that getTimeoutMs returns is
     * kept under timeoutSetting instead.
     */
    private static final String timeoutMs = StringDecoder.decode("");

    /**
     * Stored as an int through getIntD and setIntD. This is separate from lastCheckTimeSetting,
     * which holds the long behind getLastCheckTime.
     */
    private static final String lastCheckTime = StringDecoder.decode("");
    private static final String lastSyncTime = StringDecoder.decode("");

    private static final String flagF = StringDecoder.decode("");

    private static final String savedTimeG = StringDecoder.decode("");
    private static final String savedTimeH = StringDecoder.decode("");

    private static final String flagI = StringDecoder.decode("");

    private static final String keyJ = StringDecoder.decode("");

    private static final String savedTimeK = StringDecoder.decode("");

    private static final String intL = StringDecoder.decode("");

    private static final String savedTimeM = StringDecoder.decode("");

    private static final String flagN = StringDecoder.decode("");

    private static final String savedTimeO = StringDecoder.decode("");

    private static final String flagP = StringDecoder.decode("");

    private static final String intQ = StringDecoder.decode("");

    private static final String savedTimeR = StringDecoder.decode("");

    private static final String syncStartTime = StringDecoder.decode("");

    private static final String intT = StringDecoder.decode("");

    private static final String savedTimeU = StringDecoder.decode("");

    private static final String flagV = StringDecoder.decode("");

    private static final String savedTimeW = StringDecoder.decode("");
    private static final String savedTimeX = StringDecoder.decode("");

    private static final String savedTimeY = StringDecoder.decode("");

    private static final String flagZ = StringDecoder.decode("");

    private static final String intA0 = StringDecoder.decode("");

    private static final String savedTimeB0 = StringDecoder.decode("");

    private static final String savedTimeC0 = StringDecoder.decode("");

    private static final String lastDFlag = StringDecoder.decode("");

    private static final String intE0 = StringDecoder.decode("");

    private static final String flagF0 = StringDecoder.decode("");

    private static final String intG0 = StringDecoder.decode("");
    private static final String flagH0 = StringDecoder.decode("");

    private static final String flagI0 = StringDecoder.decode("");

    private static final String intJ0 = StringDecoder.decode("");

    /**
     * These keys are public, unlike the others, so code outside this class can name the same
     * entries, for instance when passing a key to removeString.
     */
    public static final String flagK0 = StringDecoder.decode("");

    public static final String savedTimeL = StringDecoder.decode("");

    public static final String flagM0 = StringDecoder.decode("");

    public static final String flagN0 = StringDecoder.decode("");

    public static final String flagO0 = StringDecoder.decode("");

    public static final String flagP0 = StringDecoder.decode("");

    public static final String intQ0 = StringDecoder.decode("");
    public static final String flagR0 = StringDecoder.decode("");

    public static final String intS0 = StringDecoder.decode("");

    private static final String flagT0 = StringDecoder.decode("");

    private static final String savedTimeU0 = StringDecoder.decode("");

    private static final String flagV0 = StringDecoder.decode("");

    private static final String savedTimeW0 = StringDecoder.decode("");
    private static final String savedTimeX0 = StringDecoder.decode("");

    private static final String flagY0 = StringDecoder.decode("");

    /**
     * Key under which markLastAction stores the current time, which getSavedTimeZ0 reads back.
     */
    private static String lastActionTime = StringDecoder.decode("");

    /**
     * Keys for the static last-run and last-boot timestamps; both read 0 until they are set.
     */
    private static String lastRunTime = StringDecoder.decode("");
    private static String lastBootTime = StringDecoder.decode("");

    /**
     * Keys behind the static timeout, last-check and last-sync accessors; getTimeoutMs falls back
     * to 120000 when nothing is stored.
     */
    private static String timeoutSetting = StringDecoder.decode("");
    private static String lastCheckTimeSetting = StringDecoder.decode("");
    private static String lastSyncTimeSetting = StringDecoder.decode("");

    /**
     * Only init calls this. MODE_PRIVATE limits the file to this app's own user ID.
     */
    private AdPrefetcher(Context context) {
        prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 until setLastSyncTime has stored a value.
     */
    public static long getLastSyncTime() {
        return getInstance().prefs.getLong(lastSyncTimeSetting, 0);
    }

    public static boolean isSessionEnded() {
        return getInstance().prefs.getBoolean(sessionEndedFlag, false);
    }

    /**
     * Sets the flag that isTutorialDone reads; nothing here clears it again.
     */
    public static void markTutorialDone() {
        getInstance().prefs.edit().putBoolean(tutorialDoneFlag, true).apply();
    }

    public static void setLastRunTime(long value) {
        getInstance().prefs.edit().putLong(lastRunTime, value).apply();
    }

    public static void setLastBootTime(long value) {
        getInstance().prefs.edit().putLong(lastBootTime, value).apply();
    }

    public static int getSessionCount() {
        return getInstance().prefs.getInt(sessionCount, 0);
    }

    /**
     * Writes the long under lastCheckTimeSetting, which getLastCheckTime reads.
     */
    public static void setLastCheckTime(long value) {
        getInstance().prefs.edit().putLong(lastCheckTimeSetting, value).apply();
    }

    /**
     * Stored under timeoutSetting; getTimeoutMs reads it back, with 120000 as its fallback.
     */
    public static void setTimeoutMs(int value) {
        getInstance().prefs.edit().putInt(timeoutSetting, value).apply();
    }

    public static int getLastVersionCode() {
        return getInstance().prefs.getInt(lastVersionCode, -1);
    }

    public static void setLastSyncTime(long value) {
        getInstance().prefs.edit().putLong(lastSyncTimeSetting, value).apply();
    }

    /**
     * The primitive long from getLong is boxed into the Long return value; an absent key gives 0.
     */
    public static Long getSavedLong() {
        return getInstance().prefs.getLong(savedLong, 0);
    }

    public static void setSessionEnded(boolean value) {
        getInstance().prefs.edit().putBoolean(sessionEndedFlag, value).apply();
    }

    /**
     * Each slot gets its own entry: the key is a fixed StringDecoder prefix with the slot number
     * appended. For example, slots 2 and 12 give the keys prefix+"2" and prefix+"12".
     */
    public static void setSlotTime(int slot, long value) {
        getInstance().prefs.edit().putLong(StringDecoder.decode("") + slot, value).apply();
    }

    /**
     * Synchronized on the class, like getInstance, so two threads calling init together still
     * create one instance. Calls after the first are ignored, including the context they pass.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AdPrefetcher(context);
            appContext = context;
        }
    }

    /**
     * Reads through getLaunchCount and writes the value plus one: a stored 4 becomes 5, and an
     * absent count becomes 0 + 1 = 1.
     */
    public static void incrementLaunchCount() {
        getInstance().prefs.edit().putInt(launchCount, getLaunchCount() + 1).apply();
    }

    /**
     * If init has not run, this throws IllegalStateException with the class name in the message.
     * Every static accessor passes through this check.
     */
    public static synchronized AdPrefetcher getInstance() {
        if (instance == null) {
            throw new IllegalStateException(AdPrefetcher.class.getSimpleName() + StringDecoder.decode(""));
        }
        return instance;
    }

    /**
     * Same read-then-write as incrementLaunchCount, applied to the session counter.
     */
    public static void incrementSessionCount() {
        getInstance().prefs.edit().putInt(sessionCount, getSessionCount() + 1).apply();
    }

    public static int getLaunchCount() {
        return getInstance().prefs.getInt(launchCount, 0);
    }

    public static boolean isBoostDone() {
        return getInstance().prefs.getBoolean(boostDoneFlag, false);
    }

    public static boolean isSplashShown() {
        return getInstance().prefs.getBoolean(splashShownFlag, false);
    }

    public static boolean isIntroShown() {
        return getInstance().prefs.getBoolean(introShownFlag, false);
    }

    public static boolean isRateShown() {
        return getInstance().prefs.getBoolean(rateShownFlag, false);
    }

    public static boolean isGuideShown() {
        return getInstance().prefs.getBoolean(guideShownFlag, false);
    }

    public static boolean isPermissionAsked() {
        return getInstance().prefs.getBoolean(permissionAskedFlag, false);
    }

    /**
     * Overwrites any earlier code; after this call, getLastVersionCode no longer returns its -1
     * default.
     */
    public static void setLastVersionCode(int value) {
        getInstance().prefs.edit().putInt(lastVersionCode, value).apply();
    }

    public static boolean isWidgetShown() {
        return getInstance().prefs.getBoolean(widgetShownFlag, false);
    }

    public static void setSavedLong(Long value) {
        getInstance().prefs.edit().putLong(savedLong, value).apply();
    }

    public static boolean isAdShown() {
        return getInstance().prefs.getBoolean(adShownFlag, false);
    }

    public static boolean isFirstRun() {
        return getInstance().prefs.getBoolean(firstRunFlag, false);
    }

    public static boolean isTutorialDone() {
        return getInstance().prefs.getBoolean(tutorialDoneFlag, false);
    }

    public static long getLastRunTime() {
        return getInstance().prefs.getLong(lastRunTime, 0);
    }

    public static void markBoostDone() {
        getInstance().prefs.edit().putBoolean(boostDoneFlag, true).apply();
    }

    public static long getLastBootTime() {
        return getInstance().prefs.getLong(lastBootTime, 0);
    }

    public static void markSplashShown() {
        getInstance().prefs.edit().putBoolean(splashShownFlag, true).apply();
    }

    public static void markIntroShown() {
        getInstance().prefs.edit().putBoolean(introShownFlag, true).apply();
    }

    public static void markRateShown() {
        getInstance().prefs.edit().putBoolean(rateShownFlag, true).apply();
    }

    public static void markGuideShown() {
        getInstance().prefs.edit().putBoolean(guideShownFlag, true).apply();
    }

    public static void markPermissionAsked() {
        getInstance().prefs.edit().putBoolean(permissionAskedFlag, true).apply();
    }

    public static long getLastCheckTime() {
        return getInstance().prefs.getLong(lastCheckTimeSetting, 0);
    }

    public static void markWidgetShown() {
        getInstance().prefs.edit().putBoolean(widgetShownFlag, true).apply();
    }

    /**
     * Falls back to 120000 when setTimeoutMs has never been called.
     */
    public static int getTimeoutMs() {
        return getInstance().prefs.getInt(timeoutSetting, 120000);
    }

    public static void markAdShown() {
        getInstance().prefs.edit().putBoolean(adShownFlag, true).apply();
    }

    /**
     * Reads the per-slot entry written by setSlotTime. A slot that was never set returns the
     * current time rather than 0, so now minus getSlotTime(3) for an unset slot 3 comes to about
     * 0.
     */
    public static long getSlotTime(int slot) {
        return getInstance().prefs.getLong(StringDecoder.decode("") + slot, System.currentTimeMillis());
    }

    public static void markFirstRunDone() {
        getInstance().prefs.edit().putBoolean(firstRunFlag, true).apply();
    }

    /**
     * Instance methods from here on use prefs directly and are called on the object that
     * getInstance returns. This one reads the key that setSyncStartTimeAlt writes, and gives 0
     * when it is absent.
     */
    public long getSyncStartTime() {
        return prefs.getLong(syncStartTime, 0);
    }

    /**
     * Writes the key that isOptInFlag reads. The optInFlag field is declared further down, but it
     * is set while the object is built, before any method can run.
     */
    public void setOptInEnabled(boolean z) {
        prefs.edit().putBoolean(optInFlag, z).apply();
    }

    public void setPingTime(long value) {
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    public Set<String> getCachedPackageSet() {
        // Seeds the stored set on first access
        if (!prefs.contains(StringDecoder.decode(""))) {
            // The seed is the default package list plus the package names of launchable apps; the
            // HashSet keeps a name that appears in both lists only once.
            Set<String> cacheableApps = new HashSet<>(PackageFilter.defaultPackages());
            // Uses appContext, so init must have stored a context before the first call.
            cacheableApps.addAll(PackageFilter.packageNames(AppTaskUtils.getInstance(appContext).getLaunchableApps(appContext, true)));
            // apply updates the in-memory values before it returns, so the read below already sees
            // the seeded set. Later calls skip seeding because contains is then true.
            prefs.edit().putStringSet(StringDecoder.decode(""), cacheableApps).apply();
        }

        // The empty default is used only while the key is absent. The returned set belongs to
        // SharedPreferences and must not be changed in place; store a new set instead.
        return prefs.getStringSet(StringDecoder.decode(""), new HashSet<>());
    }

    /** Reads the stored values in the background (the splash), so later reads need not wait for the disk. */
    public void preload() {
        // The getAll result is thrown away, and preload returns before loading finishes. A read
        // made before then still blocks until the load is done.
        Schedulers2.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                prefs.getAll();
            }
        });
    }

    /** Makes sure the stored values are read before the notification lists are built from them. */
    public void refresh() {
        // Runs on the caller's thread and blocks until the file has loaded; the returned map is
        // ignored.
        prefs.getAll();
    }

    /** A local override of the remote SDK-control rule (AdNetworkCheck); off unless set. */
    public boolean isOverrideEnabled() {
        // One of three entries keyed by plain string literals rather than StringDecoder constants.
        return prefs.getBoolean("override_enabled", false);
    }

    /** The last risk check's verdict (AdNetworkCheck). */
    public boolean isAbnormalFlag() {
        // Reads false both before any check and after a check that stored false; use isRiskChecked
        // to tell the two apart.
        return prefs.getBoolean("abnormal_flag", false);
    }

    public void setAbnormalFlag(boolean value) {
        // Both entries go through one editor and one apply, so the verdict and the risk_checked
        // marker appear together. Nothing in this class sets risk_checked back to false.
        prefs.edit().putBoolean("abnormal_flag", value).putBoolean("risk_checked", true).apply();
    }

    /** Whether a risk check has answered yet (setAbnormalFlag was called). */
    public boolean isRiskChecked() {
        return prefs.getBoolean("risk_checked", false);
    }

    public void setCacheTime(long value) {
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    /**
     * Writes savedTimeU, the entry getSavedTimeU reads.
     */
    public void setLastUpdateTime(long value) {
        prefs.edit().putLong(savedTimeU, value).apply();
    }

    public int getRetryCount() {
        return prefs.getInt(StringDecoder.decode(""), 0);
    }

    /**
     * Shares the savedTimeB0 key with getSavedTimeB0, so both return the same value, and
     * setSavedTimeC changes what each of them sees.
     */
    public long getSavedTimeC() {
        return prefs.getLong(savedTimeB0, 0);
    }

    public void setSavedTimeC(long value) {
        prefs.edit().putLong(savedTimeB0, value).apply();
    }

    public long getSavedTimeD() {
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    /**
     * Instance field initializers run during construction, before the constructor body. This key
     * is therefore ready even though it is declared among the methods.
     */
    private final String retryLimit = StringDecoder.decode("");

    public int getRetryLimitValue() {
        return prefs.getInt(StringDecoder.decode(""), 0);
    }

    /**
     * Stamps the current wall-clock time in milliseconds; getSavedTimeZ0 reads it back.
     */
    public void markLastAction() {
        prefs.edit().putLong(lastActionTime, System.currentTimeMillis()).apply();
    }

    public void setSavedTimeD(long value) {
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    public float getFloatValue() {
        return prefs.getFloat(StringDecoder.decode(""), 0f);
    }

    public boolean getBooleanE(){
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    public void setSavedTimeE(long value){
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    /**
     * Defaults to true, unlike most flags here, so it reads as enabled until false is stored.
     */
    public boolean isFeatureEnabled(){
        return prefs.getBoolean(StringDecoder.decode(""), true);
    }

    /**
     * Reads savedTimeY, the entry setSavedTimeY writes.
     */
    public long getSavedTimeF(){
        return prefs.getLong(savedTimeY, 0);
    }

    public void setSavedTimeF(long value){
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    public long getSavedTimeG(){
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    public long getSavedTimeG2(){
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    /**
     * Writes flagR0, which isFlagR0 reads.
     */
    public void setInstanceFlagG(boolean value){
        prefs.edit().putBoolean(flagR0, value).apply();
    }

    public void setSavedTimeM(long value){
        prefs.edit().putLong(savedTimeM, value).apply();
    }

    public int getIntH(){
        return prefs.getInt(StringDecoder.decode(""), 0);
    }

    public boolean isFlagI0(){
        return prefs.getBoolean(flagI0, false);
    }

    public void setIntS0(int value){
        prefs.edit().putInt(intS0, value).apply();
    }

    public void setSavedTimeR(long value){
        prefs.edit().putLong(savedTimeR, value).apply();
    }

    public int getIntI(){
        return prefs.getInt(StringDecoder.decode(""), 0);
    }

    public long getSavedTimeI0(){
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    public void setIntQ0(int value){
        prefs.edit().putInt(intQ0, value).apply();
    }

    public void setSavedTimeO(long value){
        prefs.edit().putLong(savedTimeO, value).apply();
    }

    /**
     * Returns null when no string is stored.
     */
    public String getStringJ(){
        return prefs.getString(StringDecoder.decode(""), null);
    }

    /**
     * Reads savedTimeG, which setSavedTimeG writes.
     */
    public long getSavedTimeG3(){
        return prefs.getLong(savedTimeG, 0);
    }

    /**
     * Stores the current time under lastDFlag; getLastDFlag returns -1 until this has run once.
     */
    public void markLastActionD(){
        prefs.edit().putLong(lastDFlag, System.currentTimeMillis()).apply();
    }

    public void setSavedTimeK(long value){
        prefs.edit().putLong(savedTimeK, value).apply();
    }

    /**
     * Defaults to true when unset; setFlagV0 can store false.
     */
    public boolean isFlagV0(){
        return prefs.getBoolean(flagV0, true);
    }

    private final String errorCount = StringDecoder.decode("");

    /**
     * Writes keyJ, which getSavedTimeJ reads back.
     */
    public void setSavedTimeJ(long value){
        prefs.edit().putLong(keyJ, value).apply();
    }

    public boolean isFlagL(){
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * The int stored under lastCheckTime; see that field for how it differs from getLastCheckTime.
     */
    public int getIntD(){
        return prefs.getInt(lastCheckTime, 0);
    }

    public void setIntQ(int value){
        prefs.edit().putInt(intQ, value).apply();
    }

    public long getSavedTimeX(){
        return prefs.getLong(savedTimeX, 0);
    }

    /**
     * Null until setPageTitle stores a value.
     */
    public String getPageTitle(){
        return prefs.getString(pageTitleKey, null);
    }

    public void setIntL(int value){
        prefs.edit().putInt(intL, value).apply();
    }

    public void setFlagP0(boolean value){
        prefs.edit().putBoolean(flagP0, value).apply();
    }

    public float getFloatN(){
        return prefs.getFloat(StringDecoder.decode(""), 0f);
    }

    public long getSavedTimeH(){
        return prefs.getLong(savedTimeH, 0);
    }

    public void setIntA0(int value){
        prefs.edit().putInt(intA0, value).apply();
    }

    private final String pendingFlag = StringDecoder.decode("");

    /**
     * Writes the key that isAnalyticsEnabled reads, which defaults to false; the field is declared
     * below but set during construction.
     */
    public void setAnalyticsEnabled(boolean value){
        prefs.edit().putBoolean(analyticsEnabled, value).apply();
    }

    public long getSavedTimeO2(){
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    public void setFlagT0(Context context, boolean value){
        prefs.edit().putBoolean(flagT0, value).apply();
    }

    public long getSavedTimeL0(){
        return prefs.getLong(savedTimeL, 0);
    }

    public long getSavedTimeW0(){
        return prefs.getLong(savedTimeW0, 0);
    }

    /**
     * The -1 default lets callers tell an unset value from a stored 0.
     */
    public int getIntMinusOne(){
        return prefs.getInt(StringDecoder.decode(""), -1);
    }

    public void setIntHidden(int value){
        prefs.edit().putInt(StringDecoder.decode(""), value).apply();
    }

    /**
     * Writes syncStartTime, the entry getSyncStartTime reads.
     */
    public void setSyncStartTimeAlt(long value){
        prefs.edit().putLong(syncStartTime, value).apply();
    }

    public int getIntT(){
        return prefs.getInt(intT, 0);
    }

    public int getErrorCount(){
        return prefs.getInt(errorCount, 0);
    }

    public void setSavedTimeHidden(long value){
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    public void setStringSetR(Set<String> set){
        prefs.edit().putStringSet(StringDecoder.decode(""), set).apply();
    }

    public long getSavedTimeS(){
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    /**
     * Defaults to 3 when setRetryLimit has not stored a value.
     */
    public int getRetryLimit(){
        return prefs.getInt(retryLimit, 3);
    }

    public void setFloatS(float value){
        prefs.edit().putFloat(StringDecoder.decode(""), value).apply();
    }

    public void setFlagF(boolean value){
        prefs.edit().putBoolean(flagF, value).apply();
    }

    /**
     * Returns a new empty set when the key is absent; otherwise it returns the stored set, which
     * must not be changed in place.
     */
    public Set<String> getStringSetT() {
        return prefs.getStringSet(StringDecoder.decode(""), new HashSet<String>());
    }

    public Set<String> getStringSetT0() {
        return prefs.getStringSet(StringDecoder.decode(""), new HashSet<String>());
    }

    public void setFlagHidden(boolean value){
        prefs.edit().putBoolean(StringDecoder.decode(""), value).apply();
    }

    public void setSavedTimeU0(long value){
        prefs.edit().putLong(savedTimeU0, value).apply();
    }

    public int getIntG0(){
        return prefs.getInt(intG0, 0);
    }

    private final String analyticsEnabled = StringDecoder.decode("");

    public void markFlagY0(){
        prefs.edit().putBoolean(flagY0, true).apply();
    }

    /**
     * Keys for the opt-in and ads switches; both read false until they are set.
     */
    private final String optInFlag = StringDecoder.decode("");
    private final String adsEnabled = StringDecoder.decode("");

    public void setSavedTimeHidden2(long value){
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    public void setIntHidden2(int value){
        prefs.edit().putInt(StringDecoder.decode(""), value).apply();
    }

    public int getIntJ0(){
        return prefs.getInt(intJ0, 0);
    }

    public boolean isFlagN0(){
        return prefs.getBoolean(flagN0, false);
    }

    public void setIntHidden3(int value){
        prefs.edit().putInt(StringDecoder.decode(""), value).apply();
    }

    public void setFlagHidden2(boolean value){
        prefs.edit().putBoolean(StringDecoder.decode(""), value).apply();
    }

    public boolean isFlagH0(){
        return prefs.getBoolean(flagH0, true);
    }

    public boolean isFlagF0(){
        return prefs.getBoolean(flagF0, false);
    }

    public void setIntHidden4(int value){
        prefs.edit().putInt(StringDecoder.decode(""), value).apply();
    }

    public void setSavedTimeY(long value){
        prefs.edit().putLong(savedTimeY, value).apply();
    }

    public int getIntE0(){
        return prefs.getInt(intE0, 0);
    }

    public void setStringX(String value){
        prefs.edit().putString(StringDecoder.decode(""), value).apply();
    }

    public void setSavedTimeHidden3(long value){
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    public int getIntC(){
        return prefs.getInt(timeoutMs, 0);
    }

    public boolean isOptInFlag(){
        return prefs.getBoolean(optInFlag, false);
    }

    public void setFlagV0(boolean value){
        prefs.edit().putBoolean(flagV0, value).apply();
    }

    public void setFlagK0(boolean value){
        prefs.edit().putBoolean(flagK0, value).apply();
    }

    private final String crashReportingEnabled = StringDecoder.decode("");

    /**
     * -1 means no time has been stored; initCreationTime relies on this value.
     */
    public long getSavedTimeC0(){
        return prefs.getLong(savedTimeC0, -1);
    }

    private final String firstLaunchPending = StringDecoder.decode("");

    /**
     * The key is absent on the very first call, so the true default is read; false is then stored,
     * and every later call returns false. For example, the first launch gets true and the second
     * gets false, unless the entry is removed in between.
     */
    public boolean consumeFirstLaunchPending() {
        boolean pending = prefs.getBoolean(firstLaunchPending, true);
        prefs.edit().putBoolean(firstLaunchPending, false).apply();
        return pending;
    }

    public void setFlagHidden5(boolean value){
        prefs.edit().putBoolean(StringDecoder.decode(""), value).apply();
    }

    public void setAdsEnabled(boolean value){
        prefs.edit().putBoolean(adsEnabled, value).apply();
    }

    public boolean isFlagO0(){
        return prefs.getBoolean(flagO0, false);
    }

    public void setSavedTimeX(long value){
        prefs.edit().putLong(savedTimeX, value).apply();
    }

    public void setCrashReportingEnabled(boolean value){
        prefs.edit().putBoolean(crashReportingEnabled, value).apply();
    }

    public boolean isFlagZ(){
        return prefs.getBoolean(flagZ, false);
    }

    public boolean isFlagP0(){
        return prefs.getBoolean(flagP0, false);
    }

    public void setFloatB(float value){
        prefs.edit().putFloat(StringDecoder.decode(""), value).apply();
    }

    public void setFlagI0(boolean value){
        prefs.edit().putBoolean(flagI0, value).apply();
    }

    public boolean isFlagI(){
        return prefs.getBoolean(flagI, false);
    }

    public boolean isAnalyticsEnabled(){
        return prefs.getBoolean(analyticsEnabled, false);
    }

    public void setSavedTimeHidden4(long value){
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    public void setSavedTimeHidden5(long value){
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    public boolean isFlagM0(){
        return prefs.getBoolean(flagM0, false);
    }

    /**
     * Reads flagF, the same key setFlagF writes, but with a default of true.
     */
    public boolean isFeatureEnabledD(){
        return prefs.getBoolean(flagF, true);
    }

    public void setSavedTimeL(long value){
        prefs.edit().putLong(savedTimeL, value).apply();
    }

    public void setSavedTimeG(long value){
        prefs.edit().putLong(savedTimeG, value).apply();
    }

    /**
     * Defaults to true when setFlagN has not stored a value.
     */
    public boolean isFlagN(){
        return prefs.getBoolean(flagN, true);
    }

    public boolean isFlagHidden(){
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    public void setSavedTimeW0(long value){
        prefs.edit().putLong(savedTimeW0, value).apply();
    }

    public void setIntD(int value){
        prefs.edit().putInt(lastCheckTime, value).apply();
    }

    public boolean isFlagHidden2(){
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Defaults to true when setFlagK0 has not stored a value.
     */
    public boolean isFlagK0(){
        return prefs.getBoolean(flagK0, true);
    }

    public void setIntT(int value){
        prefs.edit().putInt(intT, value).apply();
    }

    public void setFlagN0(boolean value){
        prefs.edit().putBoolean(flagN0, value).apply();
    }

    public boolean isFlagV(){
        return prefs.getBoolean(flagV, false);
    }

    public boolean isAdsEnabled(){
        return prefs.getBoolean(adsEnabled, false);
    }

    public void setSavedTimeHidden6(long value){
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    public void setFlagF0(boolean value){
        prefs.edit().putBoolean(flagF0, value).apply();
    }

    public boolean isFlagP(){
        return prefs.getBoolean(flagP, false);
    }

    public boolean isCrashReportingEnabled(){
        return prefs.getBoolean(crashReportingEnabled, false);
    }

    public void setStringSetH(Set<String> set){
        prefs.edit().putStringSet(StringDecoder.decode(""), set).apply();
    }

    public void setSavedTimeH(long value){
        prefs.edit().putLong(savedTimeH, value).apply();
    }

    public long getSavedTimeHidden(){
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    /**
     * Reads pendingFlag, which markDFlag sets to true; it is false before that.
     */
    public boolean isFlagD(){
        return prefs.getBoolean(pendingFlag, false);
    }

    public void setIntG0(int value){
        prefs.edit().putInt(intG0, value).apply();
    }

    public int getIntHidden(){
        return prefs.getInt(StringDecoder.decode(""), 0);
    }

    public boolean isFlagY0(){
        return prefs.getBoolean(flagY0, false);
    }

    public void setIntJ0(int value){
        prefs.edit().putInt(intJ0, value).apply();
    }

    public long getSavedTimeHidden2(){
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    /**
     * Removes the entry stored under key, whatever its type. A key with no entry leaves the stored
     * values as they were.
     */
    public void removeString(String key){
        prefs.edit().remove(key).apply();
    }

    public void setFlagH0(boolean value){
        prefs.edit().putBoolean(flagH0, value).apply();
    }

    public void setIntHidden5(int value){
        prefs.edit().putInt(StringDecoder.decode(""), value).apply();
    }

    public long getSavedTimeHidden3(){
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    public void markDFlag(){
        prefs.edit().putBoolean(pendingFlag, true).apply();
    }

    /**
     * Reads and then writes the value plus one: 7 becomes 8, and an absent value 0 becomes 1.
     */
    public void incrementIntE0(){
        int current = getIntE0();
        prefs.edit().putInt(intE0, current + 1).apply();
    }

    public void setStringSetHidden(Set<String> set){
        prefs.edit().putStringSet(StringDecoder.decode(""), set).apply();
    }

    public long getSavedTimeW(){
        return prefs.getLong(savedTimeW, 0);
    }

    public long getSavedTimeU(){
        return prefs.getLong(savedTimeU, 0);
    }

    public void setSavedTimeX0(long value){
        prefs.edit().putLong(savedTimeX0, value).apply();
    }

    /**
     * Writes the int under timeoutMs that getIntC reads; this is not the value getTimeoutMs
     * returns.
     */
    public void setIntC(int value){
        prefs.edit().putInt(timeoutMs, value).apply();
    }

    public void markFlagHidden(){
        prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
    }

    public long getSavedTimeHidden4(){
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    public long getSavedTimeB0(){
        return prefs.getLong(savedTimeB0, 0);
    }

    public void setPageTitle(String value){
        prefs.edit().putString(pageTitleKey, value).apply();
    }

    /**
     * Stores the current time only while getSavedTimeC0 still returns -1. The first call fixes the
     * time, and later calls change nothing.
     */
    public void initCreationTime(){
        if (getSavedTimeC0() == -1) {
            prefs.edit().putLong(savedTimeC0, System.currentTimeMillis()).apply();
        }
    }

    public long getSavedTimeHidden5(){
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    /**
     * Sets the count getErrorCount reads, which is 0 until stored.
     */
    public void setErrorCount(int value){
        prefs.edit().putInt(errorCount, value).apply();
    }

    public void setFlagZ(boolean value){
        prefs.edit().putBoolean(flagZ, value).apply();
    }

    /**
     * Reads lastActionTime, the key markLastAction writes; it is 0 before the first call.
     */
    public long getSavedTimeZ0(){
        return prefs.getLong(lastActionTime, 0);
    }

    public long getSavedTimeHidden6(){
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    /**
     * Replaces the default of 3 that getRetryLimit otherwise returns.
     */
    public void setRetryLimit(int value){
        prefs.edit().putInt(retryLimit, value).apply();
    }

    public void setFlagI(boolean value){
        prefs.edit().putBoolean(flagI, value).apply();
    }

    public long getSavedTimeHidden7(){
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    public void setFlagM0(boolean value){
        prefs.edit().putBoolean(flagM0, value).apply();
    }

    /**
     * Reads savedTimeM, the key setSavedTimeM writes.
     */
    public long getLastRunTimeAlt(){
        return prefs.getLong(savedTimeM, 0);
    }

    public void setFlagN(boolean value){
        prefs.edit().putBoolean(flagN, value).apply();
    }

    public boolean isFlagR0(){
        return prefs.getBoolean(flagR0, false);
    }

    public long getSavedTimeR(){
        return prefs.getLong(savedTimeR, 0);
    }

    public void setFlagHidden7(boolean value){
        prefs.edit().putBoolean(StringDecoder.decode(""), value).apply();
    }

    public int getIntS0(){
        return prefs.getInt(intS0, 0);
    }

    /**
     * Reads savedTimeO, which setSavedTimeO writes.
     */
    public long getSavedTimeO3(){
        return prefs.getLong(savedTimeO, 0);
    }

    public void setFlagHidden8(boolean value){
        prefs.edit().putBoolean(StringDecoder.decode(""), value).apply();
    }

    public int getIntQ0(){
        return prefs.getInt(intQ0, 0);
    }

    public long getSavedTimeK(){
        return prefs.getLong(savedTimeK, 0);
    }

    public void setFlagV(boolean value){
        prefs.edit().putBoolean(flagV, value).apply();
    }

    /**
     * -1 until markLastActionD has run once.
     */
    public long getLastDFlag(){
        return prefs.getLong(lastDFlag, -1);
    }

    public long getSavedTimeJ(){
        return prefs.getLong(keyJ, 0);
    }

    public void setFlagP(boolean value){
        prefs.edit().putBoolean(flagP, value).apply();
    }

    /**
     * Defaults to 5 when setIntQ has not stored a value.
     */
    public int getIntQ(){
        return prefs.getInt(intQ, 5);
    }

    public void setFlagO0(boolean value){
        prefs.edit().putBoolean(flagO0, value).apply();
    }

    public boolean isFlagT0(Context context){
        return prefs.getBoolean(flagT0, false);
    }

    public void setSavedTimeHidden9(long value){
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    public int getIntL(){
        return prefs.getInt(intL, 0);
    }

    public void setIntHidden6(int value){
        prefs.edit().putInt(StringDecoder.decode(""), value).apply();
    }

    /**
     * 0 until setIntA0 stores a value.
     */
    public int getIntA0(){
        return prefs.getInt(intA0, 0);
    }

    public long getSavedTimeX0(){
        return prefs.getLong(savedTimeX0, 0);
    }

    /**
     * Writes savedTimeW, which getSavedTimeW reads.
     */
    public void setSavedTimeW(long value){
        prefs.edit().putLong(savedTimeW, value).apply();
    }

    public void setSavedTimeHidden10(long value){
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }
}
