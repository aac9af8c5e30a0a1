/*
 * Holds global flags and a map from slot id to an ordered list of placements. addPid builds that
 * map one placement at a time.
 */
package com.milavia.ad.sdk;

import com.milavia.ad.sdk.internal.api.config.Ssp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings of the mediation core and the channel placements behind each slot id, tried in order.
 */
public class FunAdConfig {
    public String userId;
    public boolean isVideoSoundEnable;
    public boolean logEnabled;
    public final Map<String, List<Ssp.Pid>> slots = new HashMap<>();

    /**
     * Appends to the slot's list, creating it on first use, so two calls for one sid give two
     * placements in call order. Duplicates are kept. Returns this so calls can be chained.
     */
    public FunAdConfig addPid(String sid, Ssp.Pid pid) {
        List<Ssp.Pid> pids = slots.get(sid);
        if (pids == null) {
            pids = new ArrayList<>();
            slots.put(sid, pids);
        }
        pids.add(pid);
        return this;
    }
}
