// Stand-in for Huawei HMS Ads: the reward granted when a reward ad is watched.
package com.huawei.hms.ads.reward;

public class Reward {
}
