/*
 * Gathers package, signing and device details for the running app through the Context that UIUtil
 * supplies. Version lookups go through getPackageInfo, which falls back to the app's own package
 * and returns null when there is no context or the package is unknown. Signature checks open an
 * APK as a zip, parse its META-INF certificate blocks, and reduce the key and signature hex
 * strings to two String-style hash codes. The remaining helpers read Build fields, fall back from
 * the telephony device ID to the serial, and cache one random hyphen-free UUID per process.
 */
package tv.buka.theclass.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.PublicKey;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import tv.buka.theclass.utils.constant.ConstantNetUtil;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * 包相关的工具类
 */
public class PackageUtil {
    /**
     * Tag passed to LogUtil for every error logged here.
     */
    static final String TAG = "PackageUtil";

    /**
     * Uses the app's own package when packageName is null or empty. Returns null when UIUtil has
     * no context or the lookup fails, and logs the failure.
     */
    private static PackageInfo getPackageInfo(String packageName) {
        Context context = UIUtil.getContext();
        if (context == null) {
            return null;
        }
        if (StringUtil.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were removed but still keep
            // their data directory.
            packageInfo = manager.getPackageInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, e);
        }
        return packageInfo;
    }

    /**
     * 获取版本 code
     *
     * @return
     */
    public static int getVersionCode() {
        // Stays -1 when getPackageInfo returns null, which happens with no context or a failed
        // lookup.
        int versionCode = -1;
        PackageInfo pinfo = getPackageInfo(null);
        if (pinfo != null)
            versionCode = pinfo.versionCode;
        return versionCode;
    }

    /**
     * 获取版本名称
     *
     * @return
     */
    public static String getVersionName() {
        // Stays null under the same conditions that make getVersionCode return -1.
        String versionName = null;
        PackageInfo pinfo = getPackageInfo(null);
        if (pinfo != null)
            versionName = pinfo.versionName;
        return versionName;
    }

    /**
     * 判断某包名的应用是否是第三方应用
     *
     * @param packageName
     * @return
     */
    public static boolean isThirdPartyApp(String packageName) {
        Context context = UIUtil.getContext();
        boolean isThird = false;
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                // Flags 0 asks for no extra data. An unknown name is logged and leaves the result
                // false, and so does a missing context.
                packageInfo = pm.getPackageInfo(packageName, 0);
                isThird = isThirdPartyApp(packageInfo);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.e(TAG, e);
            }
        }
        return isThird;

    }

    public static boolean isThirdPartyApp(PackageInfo packageInfo) {
        // Null info or a null applicationInfo gives false. Otherwise the app counts as third-party
        // when the system flag is clear, or when it is an updated system app. For example, flags
        // holding both FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP give true, while FLAG_SYSTEM alone
        // gives false.
        return packageInfo != null && packageInfo.applicationInfo != null &&
                ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 ||
                        (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }

    /**
     * 获取jar包的签名信息
     *
     * @param pathname jar包文件完整路径名
     * @return 签名信息, 公钥十六进制串与签名十六进制串各自哈希值的组合
     * @throws Exception
     */
    public static String getJarSignature(String pathname) throws Exception {
        // A null path returns null before any file is opened. An unreadable file throws from the
        // ZipFile constructor.
        if (pathname == null) {
            return null;
        }
        String resultSign = "";
        String resultKey = "";
        ZipEntry tempZipEntry;
        List<ZipEntry> names = new ArrayList<>();
        ZipFile zf = new ZipFile(pathname);
        try {
        Enumeration<ZipEntry> e = (Enumeration<ZipEntry>) zf.entries();
        while (e.hasMoreElements()) {
            tempZipEntry = e.nextElement();
            String name = tempZipEntry.getName();
            // Keeps only entries under META-INF whose names end in .RSA or .DSA. The suffix match
            // is case-sensitive.
            if (name.startsWith("META-INF/")) {
                if (name.endsWith(".RSA") || name.endsWith(".DSA")) {
                    names.add(tempZipEntry);
                }
            }
        }
        // Sorting by name, ignoring case, fixes the order in which blocks are concatenated, so the
        // result does not depend on the order of entries inside the zip.
        Collections.sort(names, new Comparator<ZipEntry>() {
            @Override
            public int compare(ZipEntry obj1, ZipEntry obj2) {
                if (obj1 == null || obj2 == null) {
                    return 0;
                }
                return obj1.getName().compareToIgnoreCase(obj2.getName());
            }
        });
        for (ZipEntry z : names) {
            InputStream in = zf.getInputStream(z);
            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // Each block is parsed as a PKCS7 structure. A block that fails to parse is logged
                // and skipped, and what the other blocks added is kept.
                CertPath certPath = cf.generateCertPath(in, "PKCS7");
                List<? extends Certificate> certs = certPath.getCertificates();
                for (Object obj : certs) {
                    if (obj instanceof X509Certificate) {
                        X509Certificate cert = (X509Certificate) obj;
                        StringBuilder sb = new StringBuilder();
                        sb.setLength(0);
                        // The key bytes are rendered as uppercase two-digit hex, so byte 0x0A
                        // becomes "0A" and byte -1 becomes "FF".
                        byte[] bkey = getPKBytes(cert.getPublicKey());
                        for (byte b : bkey) {
                            sb.append(String.format("%02X", b));
                        }
                        // Hex from every certificate in every block is appended to resultKey and
                        // resultSign.
                        resultKey += sb.toString();
                        sb.setLength(0);
                        byte[] signature = cert.getSignature();
                        for (byte b : signature) {
                            sb.append(String.format("%02X", b));
                        }
                        resultSign += sb.toString();
                    }
                }
            } catch (CertificateException el) {
                LogUtil.e(TAG, el);
            }
            in.close();
        }
        // Both strings must be non-empty, so an APK with no .RSA or .DSA entries returns null.
        // Otherwise the result has the form "keyHash,signHash".
        if (!TextUtils.isEmpty(resultKey) && !TextUtils.isEmpty(resultSign)) {
            return hashCode(resultKey) + "," + hashCode(resultSign);
        }
        return null;
        } finally {
            // The finally block closes the zip on every exit, including exceptions and the null
            // return.
            zf.close();
        }
    }

    /**
     * Returns the modulus for an RSA key, the public value Y for a DSA key, and null for any other
     * key type. BigInteger.toByteArray gives two's-complement bytes, so a leading zero byte can
     * appear.
     */
    private static byte[] getPKBytes(PublicKey publicKey) {
        byte[] keyBytes = null;
        if (publicKey instanceof RSAPublicKey) {
            RSAPublicKey rsaPublicKey = (RSAPublicKey) publicKey;
            keyBytes = rsaPublicKey.getModulus().toByteArray();
        } else if (publicKey instanceof DSAPublicKey) {
            DSAPublicKey dsaPublicKey = (DSAPublicKey) publicKey;
            keyBytes = dsaPublicKey.getY().toByteArray();
        }
        return keyBytes;
    }

    // 与 Java String.hashCode() 相同的算法
    public static int hashCode(String sub) {
        // A null string hashes to 0.
        int hash = 0;
        if (sub != null) {
            int offset = 0;
            int off = offset;
            int len = sub.length();
            char[] val = new char[len];
            sub.getChars(offset, offset + len, val, 0);
            int h = 0;
            int _31 = 1;
            // Walking backwards gives each char the multiplier 31 raised to its distance from the
            // end. With int overflow wrapping, "ab" gives 'b'(98)*1 + 'a'(97)*31 = 3105.
            for (int j = offset + len - 1; j >= off; j--) {
                h += _31 * val[j];
                // Shifting left by 5 and subtracting computes _31*32 - _31, which is _31*31.
                _31 = (_31 << 5) - _31;
            }
            hash = h;
        }
        return hash;
    }

    /**
     * 获取已安装的某个包的签名
     *
     * @param packageName
     * @return
     */
    public static String getInstalledPackageSignature(String packageName) {
        String signature = null;
        Context context = UIUtil.getContext();
        if (context == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // Finds the installed APK path (sourceDir) and hashes its certificate blocks through
            // getJarSignature. Any failure, including an unknown package, is logged and gives
            // null.
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            String pathname = appInfo.sourceDir;
            signature = PackageUtil.getJarSignature(pathname);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return signature;
    }

    /**
     * 加载未安装的APK包的资源文件
     *
     * @param path apk包路径
     * @return 资源文件
     * @throws Exception
     */
    public static Resources getAPKResources(String path) throws Exception {
        Context context = UIUtil.getContext();
        Resources resources;
        if (context == null) {
            return null;
        }
        //构建一个新的AssetManager对象
        String PathAssetManager = "android.content.res.AssetManager";
        // AssetManager's no-argument constructor and its addAssetPath method are reached by
        // reflection. Reflection failures propagate to the caller.
        Class<?> assetMagCls = Class.forName(PathAssetManager);
        Constructor<?> assetMagCt = assetMagCls.getConstructor((Class[]) null);
        Object assetMag = assetMagCt.newInstance((Object[]) null);
        //调用addAssetPath方法，加入app包的路径
        Class[] typeArgs = new Class[1];
        typeArgs[0] = String.class;
        Method assetMagAddAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath",
                typeArgs);
        Object[] valueArgs = new Object[1];
        valueArgs[0] = path;
        // Registers the APK at path as an asset source, so its resources can be resolved.
        assetMagAddAssetPathMtd.invoke(assetMag, valueArgs);
        //初始化一个Resources对象
        Class<Resources> resourcesClass=Resources.class;
        Resources res = context.getResources();
        typeArgs = new Class[3];
        // The constructor lookup uses the runtime classes of the current display metrics and
        // configuration, matching Resources(AssetManager, DisplayMetrics, Configuration).
        typeArgs[0] = assetMag.getClass();
        typeArgs[1] = res.getDisplayMetrics().getClass();
        typeArgs[2] = res.getConfiguration().getClass();

        Constructor<Resources> resCt
                = resourcesClass.getConstructor(typeArgs);
        valueArgs = new Object[3];
        valueArgs[0] = assetMag;
        valueArgs[1] = res.getDisplayMetrics();
        valueArgs[2] = res.getConfiguration();
        // The new Resources shares the host context's display metrics and configuration, so
        // qualifiers such as density resolve as they do for the app.
        resources = resCt.newInstance(valueArgs);
        return resources;
    }

    /**
     * 获取IMEI号，或者其他的ID
     *
     * @return
     */
    public static String getIMEI() {
        TelephonyManager manager = (TelephonyManager) UIUtil.getContext().
                getSystemService(Context.TELEPHONY_SERVICE);
        String id;
        try {
            id = manager.getDeviceId();
            // Falls back to Build.SERIAL when the device ID is null, empty or all zeros (for
            // example "000000000000000"). It also falls back when reading the ID throws
            // SecurityException.
            id = null == id || id.equals("")||onlyContainZero(id)? Build.SERIAL : id;
        } catch (SecurityException e) {
             id = Build.SERIAL;
        }
        // Whichever id was chosen is stored under ConstantNetUtil.IMEI before it is returned.
        SharedUtil.putString(ConstantNetUtil.IMEI, id);
        return id;
    }

    private static boolean onlyContainZero(String string) {
        // Null or empty input returns false, because getIMEI checks those cases separately. For
        // example, "000" gives true and "010" gives false.
        if (string == null || string.length() == 0) {
            return false;
        }
        for (char c : string.toCharArray()) {
            if (c != '0') {
                return false;
            }
        }
        return true;

    }

    /**
     * 获取设备的SDK版本
     *
     * @return
     */
    public static int getSdkVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取设备的一些系统信息，目前只是版本的
     *
     * @return
     */
    public static String getDeviceInfo() {
        // Returns the app's versionName. Any failure, including a null context, gives "000000".
        String versionCode;
        Context context = UIUtil.getContext();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionCode = "000000";
        }
        return versionCode;
    }

    /**
     * Process-wide cache of the value getUUID returns, kept until the process ends.
     */
    private static String CURRENT_UUID;

    /**
     * 获取一个uuid。
     *
     * @return string. like f8a4ac2e60dd46918a4374c5bdb2e1f7
     */
    public static String getUUID() {
        // 如果之前已经设置uuid，直接返回之前设置的uuid
        if (StringUtil.isEmpty(CURRENT_UUID)) {
            // create a new uuid.
            UUID uuid = UUID.randomUUID();
            // split by -
            String[] values = uuid.toString().split("-");
            // Joining the parts removes the hyphens from the 36-character canonical form, leaving
            // 32 hex characters.
            StringBuilder uuidValue = new StringBuilder();
            for (String value : values) {
                uuidValue.append(value);
            }
            CURRENT_UUID = uuidValue.toString();
        }
        return CURRENT_UUID;
    }

    /**
     * 获取手机其他一些信息，包含型号，SDK 版本号等等。
     *
     * @return
     */
    public static String getOsInformation() {
        // Each entry ends in "\n" and the next one starts with ", ", so every line after the first
        // begins with a comma.
        String phoneInfo = "Product: " + android.os.Build.PRODUCT + "\n";
        phoneInfo += ", CPU_ABI: " + android.os.Build.CPU_ABI + "\n";
        phoneInfo += ", TAGS: " + android.os.Build.TAGS + "\n";
        phoneInfo += ", VERSION_CODES.BASE: " + android.os.Build.VERSION_CODES.BASE + "\n";
        phoneInfo += ", MODEL: " + android.os.Build.MODEL + "\n";
        phoneInfo += ", SDK: " + android.os.Build.VERSION.SDK + "\n";
        phoneInfo += ", VERSION.RELEASE: " + android.os.Build.VERSION.RELEASE + "\n";
        phoneInfo += ", DEVICE: " + android.os.Build.DEVICE + "\n";
        phoneInfo += ", DISPLAY: " + android.os.Build.DISPLAY + "\n";
        phoneInfo += ", BRAND: " + android.os.Build.BRAND + "\n";
        phoneInfo += ", BOARD: " + android.os.Build.BOARD + "\n";
        phoneInfo += ", FINGERPRINT: " + android.os.Build.FINGERPRINT + "\n";
        phoneInfo += ", ID: " + android.os.Build.ID + "\n";
        phoneInfo += ", MANUFACTURER: " + android.os.Build.MANUFACTURER + "\n";
        phoneInfo += ", USER: " + android.os.Build.USER + "\n";
        return phoneInfo;
    }

    /**
     * 获取手机硬件信息。目前只有 CPU 信息
     *
     * @return
     */
    public static String getHardware() {
        // Joins three Build fields with ", " on a single line.
        String cpuInfo = "CPU_ABI: " + android.os.Build.CPU_ABI;
        cpuInfo += ", DISPLAY: " + android.os.Build.DISPLAY;
        cpuInfo += ", BOARD: " + android.os.Build.BOARD;
        return cpuInfo;
    }

    /**
     * 获取设备系统信息
     *
     * @return
     */
    public static String getOS() {
        // For example, a device reporting release 9 gives "Android 9".
        return "Android " + Build.VERSION.RELEASE;
    }
}
