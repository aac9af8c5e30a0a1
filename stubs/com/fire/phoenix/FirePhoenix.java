// Stand-in for the keep-alive library com.fire.phoenix (FirePhoenix): records that keep-alive was asked for.
package com.fire.phoenix;

public class FirePhoenix {
    private static volatile boolean alive;

    public static void keepAlive() {
        alive = true;
    }
}
