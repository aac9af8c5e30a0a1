// Stand-in for OneWay ads SDK: how a full-screen ad ended.
package mobi.oneway.export.enums;

public enum OnewayAdCloseType {
    COMPLETED, SKIPPED, ERROR
}
