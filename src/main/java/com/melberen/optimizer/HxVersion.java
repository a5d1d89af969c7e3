package com.melberen.optimizer;

import java.util.Date;

/**
 * Entry point to check the version and manage the license of the optimizer.
 *
 */
public class HxVersion {
    private static final long ATTRS_PTR = EntryPoint.globals();

    /**
     * Gets the major version number of the optimizer.
     *
     * @return the major version number of the optimizer.
     */
    public static final int getMajorVersionNumber() {
        return EntryPoint.attrsGetInt(ATTRS_PTR, EntryPoint.encodeString("majorVersion"));
    }

    /**
     * Gets the minor version number of the optimizer.
     *
     * @return the minor version number of the optimizer.
     */
    public static final int getMinorVersionNumber() {
        return EntryPoint.attrsGetInt(ATTRS_PTR, EntryPoint.encodeString("minorVersion"));
    }

    /**
     * Gets the build date of the optimizer.
     *
     * @return the build date of the optimizer.
     */
    public static final int getBuildDate() {
        return EntryPoint.attrsGetInt(ATTRS_PTR, EntryPoint.encodeString("buildDate"));
    }

    /**
     * Gets the platform of the enabled solver.
     *
     * @return the platform of the enabled solver.
     */
    public static final String getPlatform() {
        return EntryPoint.decodeString(EntryPoint.attrsGetString(ATTRS_PTR, EntryPoint.encodeString("platform")));
    }

    /**
     * Gets the version of the optimizer as a string.
     *
     * @return the version of the optimizer as a string.
     */
    public static final String getVersion() {
        return EntryPoint.decodeString(EntryPoint.attrsGetString(ATTRS_PTR, EntryPoint.encodeString("version")));
    }

    /**
     * Gets the version of the optimizer as a single integer.
     *
     * @return the version of the optimizer as a single integer.
     */
    public static final int getVersionCode() {
        return EntryPoint.versionCode();
    }

    /**
     * Gets the copyright statement of the optimizer.
     *
     * @return the copyright statement of the optimizer.
     */
    public static final String getCopyright() {
        return EntryPoint.decodeString(EntryPoint.attrsGetString(ATTRS_PTR, EntryPoint.encodeString("copyright")));
    }

    /**
     * Gets other information about the optimizer.
     *
     * @return other information about the optimizer.
     */
    public static final String getInfo() {
        return EntryPoint.decodeString(EntryPoint.attrsGetString(ATTRS_PTR, EntryPoint.encodeString("info")));
    }

    /**
     * Gets the path where the license file must be found.
     *
     * @return the path where the license file must be found.
     */
    public static final String getLicensePath() {
        return EntryPoint.decodeString(EntryPoint.attrsGetString(ATTRS_PTR, EntryPoint.encodeString("licensePath")));
    }

    /**
     * Sets the path where the license file must be found.
     *
     * @param value the path where the license file must be found.
     */
    public static final void setLicensePath(String value) {
        EntryPoint.attrsSetString(ATTRS_PTR, EntryPoint.encodeString("licensePath"), EntryPoint.encodeStringNoNull(value));
    }

    /**
     * If you need to include your license in your project use that function to get the license's content.
     *
     * @return the content of the license.
     */
    public static final String getLicenseContent() {
        return EntryPoint.decodeString(EntryPoint.attrsGetString(ATTRS_PTR, EntryPoint.encodeString("licenseContent")));
    }

    /**
     * If you need to include your license in your project use that function to set the license's content.
     *
     * @param value the content of the license you want to use.
     */
    public static final void setLicenseContent(String value) {
        EntryPoint.attrsSetString(ATTRS_PTR, EntryPoint.encodeString("licenseContent"), EntryPoint.encodeStringNoNull(value));
    }

    /**
     * Gets the maximum accepted version of the license.
     *
     * @return the maximum accepted version of the license.
     */
    public static final int getLicenseMaxVersionCode() {
        return EntryPoint.attrsGetInt(ATTRS_PTR, EntryPoint.encodeString("licenseMaxVersionCode"));
    }

    /**
     * Gets the license expiration date.
     *
     * @return the license expiration date.
     */
    public static final Date getLicenseExpirationDate() {
        // The native value is in seconds since the epoch
        long unixTime = EntryPoint.attrsGetLong(ATTRS_PTR, EntryPoint.encodeString("licenseExpirationDate"));
        return new Date(unixTime * 1000);
    }
}
