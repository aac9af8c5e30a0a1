package app.ui;

/** One child entry of a junk group. */
public class JunkItem extends CacheItem {
}
