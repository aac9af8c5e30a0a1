// Stand-in for MapleHaze ads SDK: the reward video ad type that the ripper checks for.
package com.maplehaze.adsdk.video;

public class RewardVideoAd {
}
