// Stand-in for OneWay ads SDK: error kinds reported to the listeners.
package mobi.oneway.export.enums;

public enum OnewaySdkError {
    NOT_READY, SHOW_ERROR
}
