/*
 * A Jetpack App Startup initializer that depends on no other initializer and returns no value; it
 * starts EventReporter3 with the application context only when BoostApplication.refreshAdState()
 * returns false.
 */
package com.app.booster.app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import app.ui.EventReporter3;

/**
 * Starts the app's event pipe (EventReporter3). RiskConfigLoader's StartupReceiver runs it again when its
 * broadcast arrives; nothing starts while the user has not agreed to the privacy terms.
 */
public class DataPipeStartup implements Initializer<Void> {

    @NonNull
    @Override
    public Void create(@NonNull Context context) {
        if (!BoostApplication.refreshAdState()) {
            // The application context is passed rather than the given one, so the reporter is tied
            // to the process and not to any single component.
            EventReporter3.initialize(context.getApplicationContext());
        }
        return null;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
