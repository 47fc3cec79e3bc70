package com.pririrex.piptec;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.lightvoid";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "lightVoid";
    public static final int VERSION_CODE = 207;
    public static final String VERSION_NAME = "2.0.7";
    public static final String MASTER_PERMISSION = "com.example.lightvoid.f81c2f81_ff18_44b5_9335_d77c5207d098";
    public static final String MASTER_PERMISSION_PATH_PART = "f81c2f81_ff18_44b5_9335_d77c5207d098";
    public static final String APP_ID__DARK_FLIGHT = "com.example.darkflight";
    public static final String APP_ID__DARK_VOID = "com.example.darkvoid";
    public static final String APP_ID__FLIGHT = "com.example.flight";
    public static final String APP_ID__FLIGHT__LITE = "com.example.flightlite";
    public static final String APP_ID__LIGHT_VOID = "com.example.lightvoid";
    public static final String APP_ID__LIGHT_VOID_FREE = "com.example.lightvoidfree";
    public static final String APP_ID__LINES = "com.example.lines";
    public static final String APP_ID__LINES__FREE = "com.example.linesfree";
    public static final String APP_ID__MATERIAL_THINGS__FREE = "com.example.materialfree";
    public static final String APP_ID__MATERIAL_THINGS__PRO = "com.example.materialthings";
    public static final String APP_ID__PASTY = "com.example.pastyicons";
    public static final String APP_ID__PIPTEC__AMBER = "com.example.piptecamber";
    public static final String APP_ID__PIPTEC__BLUE = "com.example.piptecblue";
    public static final String APP_ID__PIPTEC__CLASSIC = "com.example.piptecclassic";
    public static final String APP_ID__PIPTEC__FREE = "com.example.piptec";
    public static final String APP_ID__PIPTEC__GREEN = "com.example.piptecgreen";
    public static final String APP_ID__THEMECRAFT = "com.example.themecraft";
    public static final String APP_ID__THEMECRAFT_FREE = "com.example.themecraftfree";
    public static final String[] INTERNAL_APP_IDS = {
        "com.example.darkflight",
        "com.example.darkvoid",
        "com.example.flight",
        "com.example.flightlite",
        "com.example.lightvoid",
        "com.example.lightvoidfree",
        "com.example.lines",
        "com.example.linesfree",
        "com.example.materialfree",
        "com.example.materialthings",
        "com.example.pastyicons",
        "com.example.piptecamber",
        "com.example.piptecblue",
        "com.example.piptecclassic",
        "com.example.piptec",
        "com.example.piptecgreen",
        "com.example.themecraft",
        "com.example.themecraftfree",
    };
}
