/*
 * Keeps a stored set of risk tags and derives a risk level from it. addRiskTag reports a tag and
 * saves it into the set held by LocalPrefs. recordRiskTag counts tags that are new to this
 * process, but only while the stored level is 1 and within the first hour after the first
 * timestamp; certain counts then add tags of their own. getRiskLevel and getRiskLevelFallback map
 * the stored tags through one of the two level maps of the RISK_CONTROL_LEVEL rule and return the
 * highest match.
 */
package app.ui;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class RiskControl {

    /**
     * 60 × 60 × 1000 = 3,600,000 milliseconds.
     */
    public static final long ONE_HOUR_MS = 3600000;

    public static final String firstKey = StringDecoder.decode("");
    // recorded risk tags
    private static final List<String> recordedTags = new CopyOnWriteArrayList<>();

    public static final String setKey = StringDecoder.decode(""); // 本地存储的风险tag记录
    public static final String levelKey = StringDecoder.decode("");
    public static final String counterKey = StringDecoder.decode("");
    public static final String secondKey = StringDecoder.decode("");
    public static final String thirdKey = StringDecoder.decode("");
    public static final String fourthKey = StringDecoder.decode("");
    public static final String fifthKey = StringDecoder.decode("");
    public static final String sixthKey = StringDecoder.decode("");
    public static final String seventhKey = StringDecoder.decode("");
    public static final String eighthKey = StringDecoder.decode("");
    public static final String ninthKey = StringDecoder.decode("");
    public static final String tenthKey = StringDecoder.decode("");
    public static final String eleventhKey = StringDecoder.decode("");
    public static final String twelfthKey = StringDecoder.decode("");
    public static final String thirteenthKey = StringDecoder.decode("");
    public static final String fourteenthKey = StringDecoder.decode("");

    /**
     * Returns the set LocalPrefs holds under setKey; addRiskTag adds to this returned set and then
     * writes it back.
     */
    public static Set<String> getRiskSet() {
        return LocalPrefs.getInstance().getStringSet(setKey);
    }

    
    /**
     * Returns 0 when the rule is disabled, its level map is empty, or no stored tag is in the map;
     * otherwise it returns the largest mapped level. The scan stops early once the maximum reaches
     * 3. Example: stored tags {a, b} with a→1 and b→3 give 3.
     */
    public static int getRiskLevel() {
        RiskPolicy.RiskRule config = RiskPolicy.getRule(AdConfig3.AdPlacement.RISK_CONTROL_LEVEL);
        if (!config.isEnabled()) return 0;

        Map<String, Integer> levelMap = config.riskLevels;
        if (levelMap.isEmpty()) return 0;

        Set<String> riskSet = getRiskSet();
        int riskLevel = 0;
        for (String risk : riskSet) {
            if (levelMap.containsKey(risk)) {
                // containsKey is checked first, but a key mapped to null still yields null, and
                // the null check skips it.
                Integer level = levelMap.getOrDefault(risk, 0);
                if (level != null && level > riskLevel) {
                    riskLevel = level;
                }
                if (riskLevel == 3) {
                    break;
                }
            }
        }
        return riskLevel;
    }

    /**
     * Same scan as getRiskLevel, but it reads fallbackRiskLevels and stops only when the running
     * maximum is exactly 2. A larger level found before that point is still kept.
     */
    public static int getRiskLevelFallback() {
        RiskPolicy.RiskRule config = RiskPolicy.getRule(AdConfig3.AdPlacement.RISK_CONTROL_LEVEL);
        if (!config.isEnabled()) return 0;

        Map<String, Integer> levelMap = config.fallbackRiskLevels;
        if (levelMap.isEmpty()) return 0;

        Set<String> riskSet = getRiskSet();
        int riskLevel = 0;
        for (String risk : riskSet) {
            if (levelMap.containsKey(risk)) {
                Integer level = levelMap.getOrDefault(risk, 0);
                if (level != null && level > riskLevel) {
                    riskLevel = level;
                }
                if (riskLevel == 2) {
                    break;
                }
            }
        }
        return riskLevel;
    }

    /**
     * The tag is reported before it is stored; a tag already in the stored set leaves the set
     * unchanged.
     */
    public static void addRiskTag(String tag) {
        StatsReporter.getInstance().reportTag(tag);
        // 添加到本地记录保存
        Set<String> riskSet = getRiskSet();
        riskSet.add(tag);
        LocalPrefs.getInstance().putStringSet(RiskControl.setKey, riskSet);
    }

    /**
     * Each tag is handled at most once per process. It is counted only when the value stored under
     * levelKey is 1 and no more than one hour has passed since AppConfig's first timestamp.
     */
    public static void recordRiskTag(String tag) {
        if (recordedTags.contains(tag)) return;

        recordedTags.add(tag);

        // 判断风控等级
        if (LocalPrefs.getInstance().getInt(levelKey, 0) == 1) {
            long now = System.currentTimeMillis();
            long installTime = AppConfig.getInstance().getFirstTimestamp();

            if (now - installTime <= RiskControl.ONE_HOUR_MS) {
                // 在防风控记录里累加
                int riskCount = LocalPrefs.getInstance().getInt(counterKey, 0) + 1;
                LocalPrefs.getInstance().putInt(counterKey, riskCount);

                String riskTag;
                // Only counts 3, 5, 7 and 9 add a tag; any other count returns right after the
                // counter is saved. Example: the third counted tag adds one, the fourth adds
                // nothing.
                switch (riskCount) {
                    case 3:
                        riskTag = "";
                        break;

                    case 5:
                        riskTag = "";
                        break;

                    case 7:
                        riskTag = "";
                        break;

                    case 9:
                        riskTag = "";
                        break;
                    default:
                        return;
                }
                addRiskTag(StringDecoder.decode(riskTag));
            }
        }
    }

    public interface Keys {
        String first = StringDecoder.decode("");

        String second = StringDecoder.decode("");
        String third = StringDecoder.decode("");
        String fourth = StringDecoder.decode("");
        String fifth = StringDecoder.decode("");
        String sixth = StringDecoder.decode("");
        String seventh = StringDecoder.decode("");
        String eighth = StringDecoder.decode("");
        String ninth = StringDecoder.decode("");
        String tenth = StringDecoder.decode("");
        String eleventh = StringDecoder.decode("");
        String twelfth = StringDecoder.decode("");
        String thirteenth = StringDecoder.decode("");
        String fourteenth = StringDecoder.decode("");
        String fifteenth = StringDecoder.decode("");
        String sixteenth = StringDecoder.decode("");
        String seventeenth = StringDecoder.decode("");
        String eighteenth = StringDecoder.decode("");
        String nineteenth = StringDecoder.decode("");
        String twentieth = StringDecoder.decode("");
        String twentyFirst = StringDecoder.decode("");
        String twentySecond = StringDecoder.decode("");
    }
}
