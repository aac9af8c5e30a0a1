/*
 * Response holder with private fields and a reader for the data part only; code and msg have no
 * getters, and getData stays null unless data was filled in.
 */
package app.ui;

/** Server answer to the ad-network check report: data.result tells whether the device looks abnormal. */
public class CheckResponse {

    private int code;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String result;

        public String getResult() {
            return result;
        }
    }
}
