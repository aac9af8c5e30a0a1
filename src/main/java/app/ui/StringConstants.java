/*
 * Holds one shared tag string, set once when the class is initialized.
 */
package app.ui;

/**
 * 字符串常量类
 */
public class StringConstants {

    public static final String defaultTag = StringDecoder.decode("");

}
