// Stand-in for GDT (Tencent ads) SDK: the manager; the stand-in never has downloaded apps waiting.
package com.qq.e.comm.managers;

public class GDTAdSdk {
    private static final GDTAdManager MANAGER = new GDTAdManager();

    public static GDTAdManager getGDTAdManger() {
        return MANAGER;
    }

    public static class GDTAdManager {

        /** Shows the open-or-install dialog for apps downloaded from ads; 0 means none is waiting. */
        public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
            // Never calls the listener, unlike GDT on a button tap.
            return 0;
        }
    }

    public interface GDTAppDialogClickListener {
        void onButtonClick(int code);
    }
}
