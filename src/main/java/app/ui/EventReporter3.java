/*
 * Sends analytics events through EventSender. Every public report method ends in one of two
 * builders: reportEventWithFivePairs, which takes a category, one required name and value, and up
 * to four optional name and value pairs, or reportEventWithPairs, which takes a category and any
 * number of pairs. Both builders put HttpClientHelper's common params, the session id and the
 * category into one ParamMap, put the detail pairs into a second, and send the two in an
 * AnalyticsEvent. The static appContext is shared by all paths and is set by initialize, which the
 * other methods expect to have run first.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class EventReporter3 {
    /**
     * Set by initialize to the application context, then read by both builders and by
     * reportComponentLaunch.
     */
    public static Context appContext;

    /**
     * The context must be stored before the event below is sent, because that send reads
     * appContext.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
        reportEventWithDetails(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * The activity name is the value of the required pair; no optional pairs are added.
     */
    public static void reportActivity(ActivityRef activityRef) {
        String eventType = activityRef.name;
        reportEventWithDetails(StringDecoder.decode(""), StringDecoder.decode(""), eventType);
    }

    /**
     * The activity name is the value of the required pair, and the placement id is the value of
     * the first optional pair.
     */
    public static void reportComponentEvent(ActivityRef activityRef, AdPlacement adPlacement) {
        String viewAction = activityRef.name;
        String positionVal = adPlacement.id;
        reportEventWithTwoPairs(StringDecoder.decode(""), StringDecoder.decode(""), viewAction, StringDecoder.decode(""), positionVal);
    }

    public static void reportEvent(String eventName) {
        String eventCategory = StringDecoder.decode("");
        String eventAction = StringDecoder.decode("");
        reportEventWithDetails(eventCategory, eventAction, eventName);
    }

    /**
     * The event value goes in as the first optional pair, so it is left out when it is null or
     * empty.
     */
    public static void reportEventWithValue(String eventType, String eventValue) {
        String eventCategory = StringDecoder.decode("");
        String eventAction = StringDecoder.decode("");
        reportEventWithTwoPairs(eventCategory, eventAction, eventType, StringDecoder.decode(""), eventValue);
    }

    /**
     * Passes nulls for the optional pair, which reportEventWithFivePairs then skips.
     */
    public static void reportEventWithDetails(String eventCategory, String eventAction, String eventType) {
        reportEventWithTwoPairs(eventCategory, eventAction, eventType, null, null);
    }

    /**
     * Resolves the component through ComponentUtils, then looks up its package info; when none is
     * found, the version code and version name fall back to a decoded constant. Any of the eight
     * pairs with an empty value is dropped by reportEventWithPairs.
     */
    public static void reportComponentLaunch(String componentName, String componentState, String componentAction, String eventType) {
        ComponentName componentRef = ComponentUtils.getComponentName(appContext, componentName);

        PackageInfo componentPackageInfo = HttpClientHelper.getPackageInfo(appContext, componentRef.getPackageName());

        // versionCode is an int, so String.valueOf turns 120 into "120".
        String componentVersionCode = componentPackageInfo != null ? String.valueOf(componentPackageInfo.versionCode) : StringDecoder.decode("");
        String componentBuildVersion = componentPackageInfo != null ? componentPackageInfo.versionName : StringDecoder.decode("");
        String componentPackageName = componentRef.getPackageName();
        String componentClassName = componentRef.getClassName();

        reportEventWithPairs(
                StringDecoder.decode(""),
                Pair.create(StringDecoder.decode(""), componentState),
                Pair.create(StringDecoder.decode(""), componentAction),
                Pair.create(StringDecoder.decode(""), componentPackageName),
                Pair.create(StringDecoder.decode(""), componentClassName),
                Pair.create(StringDecoder.decode(""), componentName),
                Pair.create(StringDecoder.decode(""), componentVersionCode),
                Pair.create(StringDecoder.decode(""), componentBuildVersion),
                Pair.create(StringDecoder.decode(""), eventType));
    }

    /**
     * The parameters are passed on by position only, whatever their names say. Each overload in
     * the chain adds two nulls, so every call ends in reportEventWithFivePairs with the unused
     * pairs set to null.
     */
    public static void reportEventWithTwoPairs(String eventType, String eventValue, String eventTimestamp, String eventContext, String eventName) {
        String eventCategory = eventType;
        String eventAction = eventValue;
        String eventLabel = eventTimestamp;
        String dimensionName = eventContext;
        String dimensionValue = eventName;
        reportEventWithThreePairs(eventCategory, eventAction, eventLabel, dimensionName, dimensionValue, null, null);
    }

    /**
     * Same positional pass-through, adding one more null pair.
     */
    public static void reportEventWithThreePairs(String eventName, String eventType, String eventValue, String eventTimestamp, String eventContext, String eventCategory, String eventAction) {
        String categoryName = eventName;
        String actionName = eventType;
        String labelValue = eventValue;
        String dimension1Name = eventTimestamp;
        String dimension1Value = eventContext;
        String dimension2Name = eventCategory;
        String dimension2Value = eventAction;
        reportEventWithFourPairs(categoryName, actionName, labelValue, dimension1Name, dimension1Value, dimension2Name, dimension2Value, null, null);
    }

    /**
     * Last step of the chain before the builder, adding the fourth null pair.
     */
    public static void reportEventWithFourPairs(String eventName, String eventType, String eventValue, String eventTimestamp, String eventContext, String eventCategory, String eventAction, String eventStatus, String eventState) {
        String categoryName = eventName;
        String actionName = eventType;
        String labelValue = eventValue;
        String dimension1Name = eventTimestamp;
        String dimension1Value = eventContext;
        String dimension2Name = eventCategory;
        String dimension2Value = eventAction;
        String dimension3Name = eventStatus;
        String dimension3Value = eventState;
        reportEventWithFivePairs(categoryName, actionName, labelValue, dimension1Name, dimension1Value, dimension2Name, dimension2Value, dimension3Name, dimension3Value, null, null);
    }

    /**
     * The first argument is the category, the second and third form the required pair, and the
     * rest form up to four optional pairs.
     */
    public static void reportEventWithFivePairs(String eventName, String eventType, String eventValue, String eventTimestamp, String eventContext, String eventCategory,
                         String eventAction, String eventStatus, String eventState, String eventLabel, String actionType) {
        ParamMap eventParams = new ParamMap();

        // The common params go in first, then the session id and the category.
        HttpClientHelper.addCommonParams(appContext, eventParams);

        String sessionId = SessionUtils.getSessionId(appContext);
        eventParams.put(StringDecoder.decode(""), sessionId);

        eventParams.put(StringDecoder.decode(""), eventName);

        ParamMap eventDetails = new ParamMap();
        // The required pair is always added, even when its name or value is empty, unlike the
        // optional pairs below.
        eventDetails.put(eventType, eventValue);

        // Each optional pair is added only if both its name and value are non-empty;
        // TextUtils.isEmpty treats null as empty, so the nulls added by the shorter overloads add
        // nothing. For example, ("c", "a", "l", null, null) leaves only a=l in the details.
        if (!TextUtils.isEmpty(eventTimestamp) && !TextUtils.isEmpty(eventContext)) {
            eventDetails.put(eventTimestamp, eventContext);
        }

        if (!TextUtils.isEmpty(eventCategory) && !TextUtils.isEmpty(eventAction)) {
            eventDetails.put(eventCategory, eventAction);
        }

        if (!TextUtils.isEmpty(eventStatus) && !TextUtils.isEmpty(eventState)) {
            eventDetails.put(eventStatus, eventState);
        }

        if (!TextUtils.isEmpty(eventLabel) && !TextUtils.isEmpty(actionType)) {
            eventDetails.put(eventLabel, actionType);
        }

        AnalyticsEvent analyticsEvent = new AnalyticsEvent(StringDecoder.decode(""), eventParams, eventDetails);
        EventSender.send(analyticsEvent, null);
    }

    /**
     * Same header as reportEventWithFivePairs; a null varargs array sends an event with no
     * details, and any pair whose name or value is empty is skipped.
     */
    public static void reportEventWithPairs(String eventType, Pair<String, String>... eventDetails) {
        ParamMap eventParams = new ParamMap();

        HttpClientHelper.addCommonParams(appContext, eventParams);

        String sessionId = SessionUtils.getSessionId(appContext);
        eventParams.put(StringDecoder.decode(""), sessionId);

        eventParams.put(StringDecoder.decode(""), eventType);

        ParamMap eventDetailsMap = new ParamMap();
        if (eventDetails != null) {
            for (Pair<String, String> eventDetail : eventDetails) {
                if (!TextUtils.isEmpty(eventDetail.first) && !TextUtils.isEmpty(eventDetail.second)) {
                    eventDetailsMap.put(eventDetail.first, eventDetail.second);
                }
            }
        }

        AnalyticsEvent analyticsEvent = new AnalyticsEvent(StringDecoder.decode(""), eventParams, eventDetailsMap);
        EventSender.send(analyticsEvent, null);
    }

    /**
     * Adds one pair per component, named with a decoded prefix followed by the index and valued
     * with the package name, so three components get indexes 0, 1 and 2. An empty list sends no
     * event.
     */
    public static void reportComponentList(List<ComponentName> componentList) {
        List<Pair<String, String>> componentDetails = new ArrayList<>();

        for (int i = 0; i < componentList.size(); i++) {
            ComponentName componentName = componentList.get(i);
            componentDetails.add(Pair.create(StringDecoder.decode("") + i, componentName.getPackageName()));
        }

        if (componentDetails.size() > 0) {
            // toArray with a zero-length array returns a new array sized to the list, which is
            // passed as the varargs.
            Pair[] detailArray = componentDetails.toArray(new Pair[0]);
            reportEventWithPairs(StringDecoder.decode(""), detailArray);
        }
    }

    /**
     * The page name is the value of the required pair, and the page type is the value of the first
     * optional pair.
     */
    public static void reportPageView(String pageName, String pageType) {
        reportEventWithTwoPairs(StringDecoder.decode(""), StringDecoder.decode(""), pageName, StringDecoder.decode(""), pageType);
    }

    /**
     * Same shape as reportPageView: the first argument is the required pair's value, and the
     * second fills the first optional pair.
     */
    public static void reportClickEvent(String elementId, String elementValue) {
        reportEventWithTwoPairs(StringDecoder.decode(""), StringDecoder.decode(""), elementId, StringDecoder.decode(""), elementValue);
    }

    /**
     * Same shape as reportClickEvent.
     */
    public static void reportExposureEvent(String elementId, String elementValue) {
        reportEventWithTwoPairs(StringDecoder.decode(""), StringDecoder.decode(""), elementId, StringDecoder.decode(""), elementValue);
    }
}
