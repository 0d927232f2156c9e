package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor = 2130968751; // attr cardBackgroundColor
    public static final int cardCornerRadius = 2130968752; // attr cardCornerRadius
    public static final int cardElevation = 2130968753; // attr cardElevation
    public static final int cardMaxElevation = 2130968755; // attr cardMaxElevation
    public static final int cardPreventCornerOverlap = 2130968756; // attr cardPreventCornerOverlap
    public static final int cardUseCompatPadding = 2130968757; // attr cardUseCompatPadding
    public static final int cardViewStyle = 2130968758; // attr cardViewStyle
    public static final int contentPadding = 2130968924; // attr contentPadding
    public static final int contentPaddingBottom = 2130968925; // attr contentPaddingBottom
    public static final int contentPaddingLeft = 2130968927; // attr contentPaddingLeft
    public static final int contentPaddingRight = 2130968928; // attr contentPaddingRight
    public static final int contentPaddingTop = 2130968930; // attr contentPaddingTop

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 2131099728; // color cardview_dark_background
    public static final int cardview_light_background = 2131099729; // color cardview_light_background
    public static final int cardview_shadow_end_color = 2131099730; // color cardview_shadow_end_color
    public static final int cardview_shadow_start_color = 2131099731; // color cardview_shadow_start_color

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 2131165310; // dimen cardview_compat_inset_shadow
    public static final int cardview_default_elevation = 2131165311; // dimen cardview_default_elevation
    public static final int cardview_default_radius = 2131165312; // dimen cardview_default_radius

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 2132017175; // style Base_CardView
    public static final int CardView = 2132017452; // style CardView
    public static final int CardView_Dark = 2132017453; // style CardView.Dark
    public static final int CardView_Light = 2132017454; // style CardView.Light

    private style() {}
  }

  public static final class styleable {
    public static final int CardView_android_minHeight = 1;
    public static final int CardView_android_minWidth = 0;
    public static final int CardView_cardBackgroundColor = 2;
    public static final int CardView_cardCornerRadius = 3;
    public static final int CardView_cardElevation = 4;
    public static final int CardView_cardMaxElevation = 5;
    public static final int CardView_cardPreventCornerOverlap = 6;
    public static final int CardView_cardUseCompatPadding = 7;
    public static final int CardView_contentPadding = 8;
    public static final int CardView_contentPaddingBottom = 9;
    public static final int CardView_contentPaddingLeft = 10;
    public static final int CardView_contentPaddingRight = 11;
    public static final int CardView_contentPaddingTop = 12;
    public static final int[] CardView = new int[] {
    0x0101013f, 0x01010140, 0x7f0400af, 0x7f0400b0,
    0x7f0400b1, 0x7f0400b3, 0x7f0400b4, 0x7f0400b5,
    0x7f04015c, 0x7f04015d, 0x7f04015f, 0x7f040160,
    0x7f040162
    };

    private styleable() {}
  }
}
