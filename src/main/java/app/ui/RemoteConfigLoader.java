package app.ui;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigLoader
{
    private static final String settingKeyOne = StringDecoder.decode("");
    private static final String settingKeyTwo = StringDecoder.decode("");
    private static final String settingKeyThree = StringDecoder.decode("");
    private static final String settingKeyFour = StringDecoder.decode("");
    private static final String settingKeyFive = StringDecoder.decode("");
    private static final String settingKeySix = StringDecoder.decode("");
    private static final String settingKeySeven = StringDecoder.decode("");
    private static final String settingKeyEight= StringDecoder.decode("");

    public static boolean mainFlag = false;
    public static long expiryTimestamp = 1893427200000L;

    public static int levelOne = 1;
    public static int levelTwo = 4;
    public static int levelThree = 5;
    public static int levelFour = 5;
    public static int levelFive = 5;
    public static void applyConfig(JSONObject remoteConfig)
    {
        if (remoteConfig == null) return;
        AdCache adCache = AdCache.getInstance();

        try {
            adCache.setSettingOne(
                remoteConfig.getBoolean(settingKeyOne)
            );
        } catch (JSONException e) {

        }

        try {
            adCache.setSettingTwo(
                remoteConfig.getBoolean(settingKeyTwo)
            );
        } catch (JSONException e) {

        }

        try {
            adCache.setSettingThree(
                remoteConfig.getLong(settingKeyThree)
            );
        } catch (JSONException e) {

        }

        try {
            adCache.setSettingFour(
                remoteConfig.getInt(settingKeyFour)
            );
        } catch (JSONException e) {

        }

        try {
            adCache.setSettingFive(
                remoteConfig.getBoolean(settingKeyFive)
            );
        } catch (JSONException e) {

        }

        try {
            adCache.setSettingSix(
                remoteConfig.getBoolean(settingKeySix)
            );
        } catch (JSONException e) {

        }

        try {
            adCache.setSettingSeven(
                remoteConfig.getBoolean(settingKeySeven)
            );
        } catch (JSONException e) {

        }

        try {
            adCache.setSettingEight(
                remoteConfig.getBoolean(settingKeyEight)
            );
        } catch (JSONException e) {

        }
    }


    public static void applyOptionalConfig(JSONObject remoteConfig) {
        if (remoteConfig == null) return;
        Trace2.log(StringDecoder.decode("")+remoteConfig.toString());
        AdCache adCache = AdCache.getInstance();


        try {
            if(remoteConfig.has(StringDecoder.decode(""))) {
                adCache.setOptionalFlag(
                        remoteConfig.getBoolean(StringDecoder.decode(""))
                );

            }
            if(remoteConfig.has(StringDecoder.decode(""))) {
                adCache.setOptionalTime(
                        remoteConfig.getLong(StringDecoder.decode(""))
                );
            }

            if(remoteConfig.has(StringDecoder.decode(""))) {
                adCache.setOptionalCountOne(
                        remoteConfig.getInt
                                (StringDecoder.decode(""))
                );
            }
            if(remoteConfig.has(StringDecoder.decode(""))) {
                adCache.setOptionalCountTwo(
                        remoteConfig.getInt
                                (StringDecoder.decode(""))
                );
            }
            if(remoteConfig.has(StringDecoder.decode(""))) {
                adCache.setOptionalCountThree(
                        remoteConfig.getInt
                                (StringDecoder.decode(""))
                );
            }
            if(remoteConfig.has(StringDecoder.decode(""))) {
                adCache.setOptionalCountFour(
                        remoteConfig.getInt
                                (StringDecoder.decode(""))
                );
            }


            if(remoteConfig.has(StringDecoder.decode(""))) {
                adCache.setOptionalCountFive(
                        remoteConfig.getInt
                                (StringDecoder.decode(""))
                );
            }

            if(remoteConfig.has(StringDecoder.decode(""))) {
                adCache.setOptionalCountSix(
                        remoteConfig.getInt
                                (StringDecoder.decode(""))
                );
            }

            if(remoteConfig.has(StringDecoder.decode(""))) {
                adCache.setOptionalCountSeven(
                        remoteConfig.getInt
                                (StringDecoder.decode(""))
                );
            }

            if(remoteConfig.has(StringDecoder.decode(""))) {
                adCache.setOptionalCountEight(
                        remoteConfig.getInt
                                (StringDecoder.decode(""))
                );
            }

            if(remoteConfig.has(StringDecoder.decode(""))) {
                adCache.setOptionalSecondFlag(
                        remoteConfig.getBoolean
                                (StringDecoder.decode(""))
                );
            }
            if(remoteConfig.has(StringDecoder.decode(""))) {
                adCache.setOptionalCountNine(
                        remoteConfig.getInt
                                (StringDecoder.decode(""))
                );
            }
            if(remoteConfig.has(StringDecoder.decode(""))) {
                adCache.setOptionalCountTen(
                        remoteConfig.getInt
                                (StringDecoder.decode(""))
                );
            }

            if(remoteConfig.has(StringDecoder.decode(""))) {
                adCache.setOptionalCountEleven(
                        remoteConfig.getInt
                                (StringDecoder.decode(""))
                );
            }

            if(remoteConfig.has(StringDecoder.decode(""))) {
                adCache.setOptionalCountTwelve(
                        remoteConfig.getInt
                                (StringDecoder.decode(""))
                );
            }

            if(remoteConfig.has(StringDecoder.decode(""))) {
                adCache.setOptionalTextOne(
                        remoteConfig.getString
                                (StringDecoder.decode(""))
                );
            }

            if(remoteConfig.has(StringDecoder.decode(""))) {
                adCache.setOptionalTextTwo(
                        remoteConfig.getString
                                (StringDecoder.decode(""))
                );
            }
            if(remoteConfig.has(StringDecoder.decode(""))) {
                adCache.setOptionalTextThree(
                        remoteConfig.getString
                                (StringDecoder.decode(""))
                );
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
