/*
 * Wraps one ad load as a Runnable so it can be queued and run later. A task built with an
 * activity, container and holder loads into that view, and a task built without them calls the
 * plain load. It also turns every lifecycle event of the loader's owner into an Observable
 * notification, so observers can recheck getLifecycleState before running it.
 */
package com.fl.ad;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.ui.LoadedAd;
import app.ui.NativeAdHolder;
import app.ui.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.Observable;

public class AdTask extends Observable implements Runnable, LifecycleObserver {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Held weakly so that a queued task does not keep a closed activity in memory; run checks for
     * collection.
     */
    private WeakReference<Activity> activityRef;
    private ViewGroup container;
    private NativeAdHolder adCallback;
    private SyncFLAdLoader loader;
    /**
     * Set only by the constructor that takes an activity, and decides which load path run takes.
     */
    private boolean hasActivity;

    public AdTask(SyncFLAdLoader loader) {
        this.loader = loader;
        this.hasActivity = false;
    }

    public AdTask(SyncFLAdLoader loader, Activity activity, ViewGroup container, NativeAdHolder adCallback) {
        this.loader = loader;
        this.activityRef = new WeakReference<>(activity);
        this.container = container;
        this.adCallback = adCallback;
        this.hasActivity = true;
        LifecycleOwner lifeOwner = loader.getLifecycleOwner();
        // Without a lifecycle owner no events are relayed and getLifecycleState reports DESTROYED.
        if (lifeOwner != null) {
            lifeOwner.getLifecycle().addObserver(this);
        }
    }

    public SyncFLAdLoader getLoader() {
        return loader;
    }

    public Lifecycle.State getLifecycleState() {
        LifecycleOwner lifeOwner = loader.getLifecycleOwner();
        // A missing owner counts as DESTROYED, so callers treat a loader without one as finished.
        return lifeOwner != null ? lifeOwner.getLifecycle().getCurrentState() : Lifecycle.State.DESTROYED;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny() {
        // java.util.Observable drops notifyObservers unless setChanged was called first, so this
        // pair must stay together.
        setChanged();
        notifyObservers();
    }

    @Override
    public void run() {
        if (hasActivity) {
            Activity activity = activityRef.get();
            // If the activity was garbage collected, an error is reported through the loader
            // instead of loading into a dead view.
            if (activity == null) {
                loader.reportError(new LoadedAd(StringDecoder.decode("")));
                return;
            }
            loader.loadForView(activity, container, adCallback);
        } else {
            loader.loadAd3();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(StringDecoder.decode(""));
        // The identity hash is printed in base 16, e.g. 255 becomes "ff".
        sb.append(Integer.toString(hashCode(), 16));
        sb.append(StringDecoder.decode(""));
        sb.append(loader);
        sb.append(StringDecoder.decode(""));
        sb.append(hasActivity);
        sb.append(StringDecoder.decode(""));
        return sb.toString();
    }
}
