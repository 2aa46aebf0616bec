package com.zendetor.network;

public final class R {

  private R() {

  }

  public final static class color {

    public static final int black = 0x7f050021;

    public static final int translucent = 0x7f050281;

    public static final int white = 0x7f050282;

    public static final int windowBackground = 0x7f050283;

    private color() {
    }
  }


  public final static class id {

    public static final int content = 0x7f080082;

    public static final int lottieLoading = 0x7f0800f2;

    public static final int rlMain = 0x7f08015e;

    private id() {
    }
  }


  public final static class layout {

    public static final int pn_activity_auth = 0x7f0b006c;

    public static final int pn_activity_web = 0x7f0b006d;

    private layout() {
    }
  }


  public final static class style {

    public static final int ThemeAuthWeb = 0x7f10026b;

    private style() {
    }
  }

}
