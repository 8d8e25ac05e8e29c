package com.ixmevo;

public final class BuildConfig {
    public static final String APPLICATION_ID = "ixmevo.pme";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String IXMEVO_SERVICE_URL = "https://api.service.example/mobile/api/";
    public static final int VERSION_CODE = 32525;
    public static final String VERSION_NAME = "6.28.0";
    public static final boolean isAutomationTestBuild = false;
    public static final boolean isTestBuild = false;
}
