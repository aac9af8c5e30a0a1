/*
 * Decides whether a feature is allowed by running checks in a fixed order and returning false at
 * the first failure. A debug line is logged only when AppConfig2.isChannelMatched is set. Region
 * and model codes are strings of '1' characters picked by the current network type, and an
 * optional TaskList must have a matching item. Three of the checks always pass, so the result
 * depends on connectivity, the two code strings and settings.
 */
package app.ui;

import android.text.TextUtils;

public class FeatureGate {
    public String regionCodes;
    public String modelCodes;
    public Boolean flagA;
    public Boolean flagB;
    public Boolean flagC;
    public TaskList settings;

    public boolean isAllowed(){
        if (!checkRegion()){
            if (AppConfig2.isChannelMatched){
                AppLog2.logDebug(StringDecoder.decode(""));

            }
            return false;
        }
        if (!checkModel()){
            if (AppConfig2.isChannelMatched){
                AppLog2.logDebug(StringDecoder.decode(""));
            }

            return false;
        }
        if (!checkFlagB()){
            if (AppConfig2.isChannelMatched){
                AppLog2.logDebug(StringDecoder.decode(""));
            }

            return false;
        }
        if (!checkFlagC()){
            if (AppConfig2.isChannelMatched){
                AppLog2.logDebug(StringDecoder.decode(""));
            }

            return false;
        }
        if (!checkFlagD()){
            if (AppConfig2.isChannelMatched){
                AppLog2.logDebug(StringDecoder.decode(""));
            }

            return false;
        }
        if (!checkSettings()){
            if (AppConfig2.isChannelMatched){
                AppLog2.logDebug(StringDecoder.decode(""));
            }

            return false;
        }

        return true;
    }

    /**
     * Fails with no connection. Passes for a null or empty string, and fails for one shorter than
     * 4 characters. It reads index 2 on 2G, index 3 on 3G or faster, index 1 on Wi-Fi and index 0
     * otherwise. Example: "0100" allows Wi-Fi only.
     */
    private boolean checkRegion(){
        if (!NetworkMonitor.isConnected()){
            return false;
        }
        if (TextUtils.isEmpty(regionCodes)) {
            return true;
        }
        if (regionCodes.length()<4){
            return false;
        }
        char position0 = regionCodes.charAt(0);
        char position1 = regionCodes.charAt(1);
        char position2 = regionCodes.charAt(2);
        char position3 = regionCodes.charAt(3);
        return NetworkMonitor.is2GNetwork() ? position2 == '1' :
                NetworkMonitor.is3GPlusNetwork()? position3 == '1' :
                        NetworkMonitor.isWifi()? position1 == '1' : position0 == '1';

    }

    /**
     * Fails with no connection. Passes when the string is empty and fails when it is shorter than
     * 3 characters. Index 0 is never read: a WAP network uses index 1 and any other uses index 2,
     * so "001" allows non-WAP only.
     */
    private boolean checkModel(){
        if (!NetworkMonitor.isConnected()){
            return false;
        }
        if (TextUtils.isEmpty(modelCodes)){
            return true;
        }
        if (modelCodes.length()<3){
            return false;
        }
        char position1 = modelCodes.charAt(1);
        char position2 = modelCodes.charAt(2);
        return NetworkMonitor.isWapNetwork()? position1 == '1' :
                position2 == '1';
    }

    private boolean checkFlagB() {
        return true;
    }

    private boolean checkFlagC() {
        return true;
    }

    private boolean checkFlagD() {
        return true;
    }

    /**
     * A missing TaskList allows the feature. Otherwise at least one of its items must match.
     */
    private boolean checkSettings(){
        if (settings==null){
            return true;
        }
        return settings.anyItemMatches();
    }
}
