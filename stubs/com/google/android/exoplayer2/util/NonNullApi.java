// Stand-in for ExoPlayer: com.google.android.exoplayer2.util.NonNullApi (marks a package or type as non-null by default).
package com.google.android.exoplayer2.util;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NonNullApi {
}
