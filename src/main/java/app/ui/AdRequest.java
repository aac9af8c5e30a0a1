/*
 * Immutable value object carrying one ad load's context, slot id, placement, page extras, fallback
 * slot and back-page flag. Each is set once in the constructor and read through a getter.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

/**
 * One ad load of an order step (OrderAdTask, OrderUwLauncher, OrderAdLoader): the slot to load, the extras
 * the step's page is opened with, and the slot to fall back on when the first is not ready.
 */
public class AdRequest {
    private final Context context;
    private final String adId;
    private final String placement;
    private final Bundle extras;
    private final String backupId;
    private final boolean backPage;

    /**
     * Nothing is checked or copied: the Bundle is held by reference, so later changes the caller
     * makes to it show through getExtras.
     */
    public AdRequest(Context context, String adId, String placement, Bundle extras, String backupId, boolean backPage) {
        this.context = context;
        this.adId = adId;
        this.placement = placement;
        this.extras = extras;
        this.backupId = backupId;
        this.backPage = backPage;
    }

    public Context getContext() {
        return context;
    }

    public String getAdId() {
        return adId;
    }

    /** The slot, as the steps name it in their records. */
    public String getLabel() {
        // Returns the same field as getAdId, so the two getters are interchangeable.
        return adId;
    }

    public String getPlacement() {
        return placement;
    }

    public Bundle getExtras() {
        return extras;
    }

    public String getBackupId() {
        return backupId;
    }

    /** Opened as the back page (AppSettings.getBackPageMode) or, for OrderAdLoader, on Wi-Fi. */
    public boolean isBackPage() {
        return backPage;
    }
}
