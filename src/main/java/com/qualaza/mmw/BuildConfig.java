package com.qualaza.mmw;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.qualaza.mmw";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "live";

  public static final int VERSION_CODE = 317;

  public static final String VERSION_NAME = "23.2.0";

  public static final String BRAND = "MMW";

  public static final String server_url = "https://pda.fieldapp.example:8181/PDA_Interface-FieldService";

  public static final String port_url = "https://pda.fieldapp.example:443";
}
