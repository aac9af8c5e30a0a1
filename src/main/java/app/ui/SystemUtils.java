/*
 * Static helpers that return an empty string on failure instead of throwing. lookupValue calls a
 * static one-String-argument method found by reflection. readFileText reads a whole text file line
 * by line. Failures are logged only when the public flags are set, and all of them start false.
 */
package app.ui;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemUtils {

    private static final String TAG = StringDecoder.decode("");

    public static boolean logErrors = false;
    public static boolean logFileErrors = false;
    public static boolean logWarnings = false;
    public static boolean logVerbose = false;

    /**
     * Looks the key up through a static method found by reflection
     *
     * @param key -
     *            the key passed to the reflected method
     * @return - The looked-up value or an empty String if the lookup fails.
     */
    public static String lookupValue(String key) {
        // ret stays empty when any caught reflective step fails. A null returned by the invoked
        // method is passed back as null, not as empty.
        String ret = "";

        try {
            // The class and method names are decoded at call time, and each kind of reflective
            // failure is caught and logged separately.
            final Class targetClass = Class.forName(StringDecoder.decode(""));
            // Parameters Types
            @SuppressWarnings("rawtypes") final Class[] paramTypes = {String.class};
            final Method lookupMethod = targetClass.getMethod(StringDecoder.decode(""), paramTypes);

            // Parameters
            final Object[] params = {key};
            // The Class object is passed as the receiver, which the reflection call ignores for a
            // static method.
            ret = (String) lookupMethod.invoke(targetClass, params);
        } catch (ClassNotFoundException e) {
            if (logErrors)
                Log.w(TAG, StringDecoder.decode(""), e);
        } catch (SecurityException e) {
            if (logErrors)
                Log.w(TAG, StringDecoder.decode(""), e);
        } catch (NoSuchMethodException e) {
            if (logErrors)
                Log.w(TAG, StringDecoder.decode(""), e);
        } catch (IllegalArgumentException e) {
            if (logErrors)
                Log.w(TAG, StringDecoder.decode(""), e);
        } catch (IllegalAccessException e) {
            if (logErrors)
                Log.w(TAG, StringDecoder.decode(""), e);
        } catch (InvocationTargetException e) {
            if (logErrors)
                Log.w(TAG, StringDecoder.decode(""), e);
        }
        return ret;
    }

    /**
     * Reads a text file and returns the result as a String
     *
     * @param path -
     *            path to the text file
     * @return - The read text file as a String
     */
    public static String readFileText(String path) {
        // Returns the empty string when the file is missing or reading fails.
        String result = "";
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        try {
            fileReader = new FileReader(new File(path));
            bufferedReader = new BufferedReader(fileReader);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = bufferedReader.readLine()) != null) {
                // Every line gets "\n" appended, so the result ends with a newline even when the
                // file does not. Lines ending in "\r\n" come back with "\n" only.
                sb.append(line).append("\n");
            }

            result = sb.toString();
        } catch (FileNotFoundException e) {
            if (logFileErrors)
                Log.w(TAG, path + StringDecoder.decode(""));
        } catch (IOException e) {
            if (logFileErrors)
                Log.e(TAG, StringDecoder.decode(""), e);
        } finally {
            // Closing the BufferedReader also closes the FileReader it wraps.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    if (logFileErrors)
                        Log.e(TAG, StringDecoder.decode(""), e);
                }
            }
        }

        return result;

    }

}
