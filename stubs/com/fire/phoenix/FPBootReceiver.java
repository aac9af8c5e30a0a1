// Stand-in for the keep-alive library com.fire.phoenix (FPBootReceiver): a receiver handing each broadcast to onPhoenixBoot.
package com.fire.phoenix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class FPBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onPhoenixBoot(context, Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()), intent);
    }

    public abstract void onPhoenixBoot(Context context, boolean boot, Intent intent);
}
