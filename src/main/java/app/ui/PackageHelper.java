/*
 * Reaches hidden package-parsing and package-manager members through reflection, so APK
 * signatures, package sizes and storage freeing can be requested across Android versions. The
 * static initializer resolves the classes, constructor, methods and fields once, using names
 * produced by StringDecoder. Any it cannot find are left null, and most helpers check their handle
 * first, returning null, false, 0 or MODE_INVALID instead. getApkSignatures chains createParser,
 * parsePackage, collectCertificates and readSignatures, so all four depend on the same parser
 * handles. deleteRecursively and the cache-size scan work on plain files.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.DisplayMetrics;

import com.app.booster.utils.StorageUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * APK安装包操作辅助类
 *
 */
public class PackageHelper {

    /**
     * MODE_INVALID doubles as the failure result of getVersionCode.
     */
    public static final int MODE_INVALID = -1;
    public static final int MODE_NONE = 0;
    public static final int MODE_USER = 1;
    public static final int MODE_ALL = 2;
    public static final int MODE_LEGACY = 2;
    private static final boolean DEBUG = false;
    private static final String LOOKUP_NAME_C;
    private static final String LOOKUP_NAME_D;
    private static final String LOOKUP_NAME_E;
    private static final String LOOKUP_NAME_F;
    private static final String LOOKUP_NAME_G;
    private static final String LOOKUP_NAME_H;
    private static final String TAG = PackageHelper.class.getSimpleName();
    /**
     * Reflective handles shared by all helpers. Each is written only in the static initializer,
     * and null means its lookup failed.
     */
    private static Field packageNameField;
    private static Constructor<?> parserConstructor;
    private static Method parsePackageMethod;
    private static Method freeStorageMethod;
    private static Method collectCertificatesMethod;
    private static Method getPackageSizeMethod;
    private static Field versionCodeField;
    private static Class<?> parserClass;
    private static Class<?> packageClass;
    private static Field signaturesField;
    private static Field applicationInfoField;
    private static Class<?> serviceManagerClass;
    private static Method asInterfaceMethod;
    private static Method versionMethod;

    static {
        LOOKUP_NAME_C = StringDecoder.decode("");
        LOOKUP_NAME_D = StringDecoder.decode("");
        LOOKUP_NAME_E = StringDecoder.decode("");
        LOOKUP_NAME_F = StringDecoder.decode("");
        LOOKUP_NAME_G = StringDecoder.decode("");
        LOOKUP_NAME_H = StringDecoder.decode("");
        // Looks up a public PackageInfo field by name. On failure it stays null, so getVersionCode
        // returns MODE_INVALID.
        try {
            versionCodeField = PackageInfo.class.getField(StringDecoder
                    .decode(""));
        } catch (SecurityException | NoSuchFieldException e) {
            versionCodeField = null;
        }
        // The do-while(false) lets each catch break out and skip the remaining lookups, which
        // depend on parserClass and packageClass.
        do {
            try {
                // Passing false loads the class without running its static initializer, using the
                // calling thread's context class loader.
                parserClass = Class.forName(StringDecoder.decode(""), false,
                        Thread.currentThread().getContextClassLoader());
                packageClass = Class.forName(StringDecoder.decode(""), false,
                        Thread.currentThread().getContextClassLoader());

                //构造方法
                Class[] arrayOfClass1 = new Class[]{String.class};
                Class[] arrayOfClass2;
                // On API 21 and later the parse method takes (File, int) and the parser is built
                // with the no-arg constructor in createParser. Older versions use a four-argument
                // parse method and a String constructor, so parserConstructor is only set below
                // 21.
                if (Build.VERSION.SDK_INT >= 21) {
                    arrayOfClass2 = new Class[]{File.class, int.class};
                } else {
                    arrayOfClass2 = new Class[]{File.class, String.class, DisplayMetrics.class, int.class};
                    //方法参数为String类型
                    parserConstructor = parserClass.getConstructor(arrayOfClass1);
                }
                parsePackageMethod = parserClass.getDeclaredMethod(StringDecoder.decode(""), arrayOfClass2);
            } catch (ClassNotFoundException e) {
                parserClass = null;
                break;
            } catch (NoSuchMethodException e) {
                parserConstructor = null;
                parsePackageMethod = null;
                break;
            }
            // Kept in its own try, so a missing certificate method does not stop the size, storage
            // and field lookups below.
            try {
                collectCertificatesMethod = parserClass.getDeclaredMethod(StringDecoder.decode(""),
                        packageClass, int.class);
            } catch (Exception e) {
            }
            // These share one try, so the first missing member stops the later ones. For example,
            // if the size method is absent, freeStorageMethod and all three fields stay null.
            try {
                getPackageSizeMethod = PackageManager.class.getMethod(StringDecoder.decode(""),
                        String.class, IPackageStatsObserver.class);
                freeStorageMethod = PackageManager.class.getMethod(StringDecoder.decode(""),
                        long.class, IPackageDataObserver.class);

                signaturesField = packageClass.getField(StringDecoder.decode(""));

                packageNameField = packageClass.getField(StringDecoder.decode(""));

                applicationInfoField = packageClass.getField(StringDecoder.decode(""));
            } catch (NoSuchMethodException e) {
                // Also clears the parser handles resolved earlier. parsePackage then returns null,
                // and getApkSignatures returns null through getSignatures.
                parserConstructor = null;
                parsePackageMethod = null;
                getPackageSizeMethod = null;
                freeStorageMethod = null;
                break;
            } catch (NoSuchFieldException e) {
                packageNameField = null;
                applicationInfoField = null;
                break;
            }
        } while (false);

        // The service-manager class and the static asInterface method come from two separate
        // lookups. Any failure clears both.
        try {
            serviceManagerClass = Class.forName(StringDecoder.decode(""));
            asInterfaceMethod = Class.forName(StringDecoder.decode("")).getMethod(StringDecoder.decode(""), IBinder.class);
        } catch (Exception e) {
            serviceManagerClass = null;
            asInterfaceMethod = null;
        }

        // If serviceManagerClass is null, getMethod throws NullPointerException, which the catch
        // absorbs, leaving versionMethod null.
        try {
            versionMethod = serviceManagerClass.getMethod(StringDecoder.decode(""));
        } catch (Exception e) {
        }
    }

    /**
     * asInterface is static, so it is invoked with a null receiver. A missing handle or a failed
     * invocation yields null.
     */
    public static Object getServiceInterface(IBinder paramIBinder) {
        if (asInterfaceMethod != null)
            try {
                Object localObject = asInterfaceMethod.invoke(null, paramIBinder);
                return localObject;
            } catch (IllegalAccessException | InvocationTargetException localIllegalAccessException) {
                return null;
            }
        return null;
    }

    public static Object createParser(String paramString) {
        // On API 21 and later paramString is ignored. If instantiation throws, the trace is
        // printed and control falls through to parserConstructor, which is unset on those
        // versions, so the result is null.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                return parserClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (parserConstructor != null)
            try {
                Object localObject = parserConstructor.newInstance(paramString);
                return localObject;
            } catch (IllegalArgumentException | InstantiationException | IllegalAccessException
                    | InvocationTargetException localIllegalArgumentException) {
                return null;
            }
        return null;
    }

    /**
     * Works breadth-first. Plain files are deleted as they are found, while directories are queued
     * and recorded in the order they are discovered, then deleted in reverse. For root/a/b: a is
     * queued, then b, the record is [a, b], b is deleted before a, and root is deleted last.
     */
    public static void deleteRecursively(File paramFile) {
        LinkedList localLinkedList2 = new LinkedList();
        // listFiles returns null when paramFile is not a readable directory, so it is treated as a
        // single file and deleted directly.
        File[] arrayOfFile = paramFile.listFiles();
        int i;
        if (arrayOfFile != null) {
            i = arrayOfFile.length;
        } else {
            deleteFile(paramFile);
            return;
        }

        for (int j = 0; j < i; ++j) {
            File localFile2 = arrayOfFile[j];
            if (localFile2.isDirectory())
                localLinkedList2.add(localFile2);
            else
                deleteFile(localFile2);
        }

        LinkedList localLinkedList1 = new LinkedList();
        while (!localLinkedList2.isEmpty()) {
            File localFile1 = (File) localLinkedList2.removeFirst();
            localLinkedList1.add(localFile1);
            arrayOfFile = localFile1.listFiles();
            if (arrayOfFile != null) {
                i = arrayOfFile.length;
                for (int j = 0; j < i; ++j) {
                    File localFile3 = arrayOfFile[j];
                    if (localFile3.isDirectory())
                        localLinkedList2.add(localFile3);
                    else
                        deleteFile(localFile3);
                }
            }
        }

        // Taking from the end gives reverse discovery order. A directory is always recorded after
        // its parent, so children go before parents and each delete finds an empty directory.
        while (localLinkedList1.size() > 0) {
            File localFile4 = (File) localLinkedList1.get(-1 + localLinkedList1.size());
            if (!localFile4.delete())
                Logger.error(TAG, StringDecoder.decode("") + localFile4.getPath() + StringDecoder.decode(""));
            localLinkedList1.remove(-1 + localLinkedList1.size());
        }

        localLinkedList2.clear();
        localLinkedList1.clear();
        // Deleted last, after every descendant has been handled.
        if (!paramFile.delete())
            Logger.error(TAG, StringDecoder.decode("") + paramFile.getPath() + StringDecoder.decode(""));
    }

    private static void deleteFile(File paramFile) {
        if (!paramFile.delete()) {
            Logger.warn(TAG, StringDecoder.decode("") + paramFile.getPath() + StringDecoder.decode(""));
        }
    }

    /**
     * Invokes versionMethod on the interface obtained for a service from ServiceLookup. Any
     * exception, including one caused by a null interface, yields 0.
     */
    public static int getServiceVersion() {
        if (versionMethod != null)
            try {
                int i = ((Integer) versionMethod.invoke(getServiceInterface(ServiceLookup.getService(StringDecoder.decode(""))))).intValue();
                return i;
            } catch (Exception e) {
                return 0;
            }
        return 0;
    }

    /**
     * Returns null for a null parsed package. The certificate-collection result is ignored, and
     * the signatures field is read only after collection has run.
     */
    public static Signature[] getSignatures(Object paramObject1,
                                            Object paramObject2) {
        if (paramObject2 == null)
            return null;
        collectCertificates(paramObject1, paramObject2, 0);
        return readSignatures(paramObject2);
    }

    /**
     * The path is used three times: to create the parser, as the File to parse, and as the string
     * argument. Default display metrics and flags 0 satisfy the pre-21 parse signature.
     */
    public static Signature[] getApkSignatures(String paramString) {
        Object localObject1 = createParser(paramString);
        if (localObject1 == null)
            return null;
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        localDisplayMetrics.setToDefaults();
        Object localObject2 = parsePackage(localObject1, new File(
                paramString), paramString, localDisplayMetrics, 0);
        return getSignatures(localObject1, localObject2);
    }

    /**
     * Sums the sizes of the per-package directories under each storage path, skipping missing
     * paths and non-directories. A directory counts only if it is at least 102400 bytes. For
     * example, 50 KB on one path and 300 KB on another give externalCacheSize 307200. The result
     * is reported through the observer on the calling thread with success true.
     */
    private static void computeCacheStats(Context paramContext, String pkgPackage, IPackageStatsObserver paramIPackageStatsObserver) throws RemoteException {
        long j = 0L;
        Iterator localIterator1 = StorageUtils.getStoragePaths(paramContext).iterator();
        while (localIterator1.hasNext()) {
            String str = (String) localIterator1.next() + StringDecoder.decode("")
                    + pkgPackage + StringDecoder.decode("");
            File file = new File(str);
            if ((!file.exists()) || (!file.isDirectory())) {
                continue;
            }
            long l = FileUtils2.getSize(new File(str));
            // Directories smaller than 100 KB are not counted
            if (l < 102400L) {
                continue;
            }
            j += l;
        }
        PackageStats localPackageStats = new PackageStats(pkgPackage);
        localPackageStats.externalCacheSize = j;
        paramIPackageStatsObserver.onGetStatsCompleted(localPackageStats,
                true);
    }

    /**
     * Reads the resolved int field. A missing or inaccessible field gives -1.
     */
    public static int getVersionCode(PackageInfo paramPackageInfo) {
        if (versionCodeField != null)
            try {
                int i = ((Integer) versionCodeField.get(paramPackageInfo)).intValue();
                return i;
            } catch (IllegalAccessException localIllegalAccessException) {
                return MODE_INVALID;
            }
        return MODE_INVALID;
    }

    /**
     * Invokes the resolved method on the context's PackageManager. true means only that the
     * invocation returned without throwing; the outcome arrives through the observer.
     */
    public static boolean freeStorage(Context paramContext, long paramLong,
                                      IPackageDataObserver paramIPackageDataObserver) {
        PackageManager localPackageManager = paramContext.getPackageManager();
        if (freeStorageMethod != null) {
            try {
                freeStorageMethod.invoke(localPackageManager, paramLong,
                        paramIPackageDataObserver);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * API 26 and later compute the stats locally. Older versions invoke a reflected (String, int,
     * observer) method, passing the user id as uid / 100000, so uid 1010123 gives user 10. Any
     * exception gives false; otherwise true, with results delivered through the observer.
     */
    public static boolean getPackageSize(Context context, String str,
                                         IPackageStatsObserver paramIPackageStatsObserver) {
        PackageManager localPackageManager = context.getPackageManager();
        boolean bool = true;
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                computeCacheStats(context, str, paramIPackageStatsObserver);
            } else if (Build.VERSION.SDK_INT >= 24) {
                // getDeclaredMethod searches only the runtime class of the PackageManager, so the
                // method must be declared there rather than inherited.
                Method localMethod = localPackageManager.getClass().getDeclaredMethod(StringDecoder.decode(""), new Class[]{String.class, int.class, IPackageStatsObserver.class});
                localMethod.invoke(localPackageManager, new Object[]{str, Integer.valueOf(android.os.Process.myUid() / 100000), paramIPackageStatsObserver});
            } else {
                Method localMethod = localPackageManager.getClass().getDeclaredMethod(StringDecoder.decode(""), new Class[]{String.class, int.class, IPackageStatsObserver.class});
                localMethod.invoke(localPackageManager, new Object[]{str, Integer.valueOf(android.os.Process.myUid() / 100000), paramIPackageStatsObserver});
            }
        } catch (Exception e) {
            return false;
        }
        return bool;
    }

    /**
     * Invoked on the parser with the parsed package and flags. Returns whatever the reflected call
     * returns, or null if the handle is missing or the call fails.
     */
    public static Object collectCertificates(Object paramObject1, Object paramObject2, int paramInt) {
        if (collectCertificatesMethod != null)
            try {
                Object localObject = collectCertificatesMethod.invoke(paramObject1, paramObject2, Integer.valueOf(paramInt));
                return localObject;
            } catch (IllegalAccessException | InvocationTargetException localIllegalAccessException) {
                return null;
            }
        return null;
    }

    /**
     * Chooses the argument list that matches the signature resolved in the static initializer. On
     * API 21 and later paramString and the metrics are not passed.
     */
    public static Object parsePackage(Object paramObject1, File paramFile,
                                      String paramString, DisplayMetrics paramDisplayMetrics, int paramInt) {
        if (parsePackageMethod != null)
            try {
                if (Build.VERSION.SDK_INT >= 21) {
                    Object localObject1 = parsePackageMethod.invoke(paramObject1, new Object[]{paramFile,
                            Integer.valueOf(paramInt)});
                    return localObject1;
                }
                Object localObject2 = parsePackageMethod.invoke(paramObject1, new Object[]{paramFile,
                        paramString, paramDisplayMetrics, Integer.valueOf(paramInt)});
                return localObject2;
            } catch (IllegalAccessException | InvocationTargetException localIllegalAccessException) {
                return null;
            }
        return null;
    }

    /**
     * Reads the parsed package's application-info field, or returns null if the handle is missing
     * or the read fails.
     */
    public static ApplicationInfo getApplicationInfo(Object paramObject) {
        if (applicationInfoField != null)
            try {
                ApplicationInfo localApplicationInfo = (ApplicationInfo) applicationInfoField.get(paramObject);
                return localApplicationInfo;
            } catch (IllegalAccessException localIllegalAccessException) {
                return null;
            }
        return null;
    }

    /**
     * Same pattern as getApplicationInfo, applied to the package-name field.
     */
    public static String getPackageName(Object paramObject) {
        if (packageNameField != null)
            try {
                String str = (String) packageNameField.get(paramObject);
                return str;
            } catch (IllegalAccessException localIllegalAccessException) {
                return null;
            }
        return null;
    }

    /**
     * Reads the signatures field. getSignatures calls this only after certificate collection has
     * run.
     */
    public static Signature[] readSignatures(Object paramObject) {
        if (signaturesField != null)
            try {
                Signature[] arrayOfSignature = (Signature[]) signaturesField.get(paramObject);
                return arrayOfSignature;
            } catch (IllegalAccessException localIllegalAccessException) {
                return null;
            }
        return null;
    }


}
