package com.melnevel.fishway;

public final class R {
  private R() {}
  public static final class color {
    private color() {}
    public static int colorPrimary = 2131099701;
    public static int iconBackground = 2131099773;
    public static int splashscreen_background = 2131100616;
  }
  public static final class drawable {
    private drawable() {}
    public static int assets_images_defaultavatars_defaultavatar01 = 2131230841;
    public static int assets_images_defaultavatars_defaultavatar02 = 2131230842;
    public static int assets_images_defaultavatars_defaultavatar03 = 2131230843;
    public static int assets_images_defaultavatars_defaultavatar04 = 2131230844;
    public static int assets_images_defaultavatars_defaultavatar05 = 2131230845;
    public static int assets_images_defaultavatars_defaultavatar06 = 2131230846;
    public static int assets_images_defaultavatars_defaultavatar07 = 2131230847;
    public static int assets_images_defaultavatars_defaultavatar08 = 2131230848;
    public static int assets_images_defaultavatars_defaultavatar09 = 2131230849;
    public static int assets_images_defaultavatars_defaultavatar10 = 2131230850;
    public static int assets_images_fishatlas_r1c1 = 2131230851;
    public static int assets_images_fishatlas_r1c2 = 2131230852;
    public static int assets_images_fishatlas_r1c3 = 2131230853;
    public static int assets_images_fishatlas_r1c4 = 2131230854;
    public static int assets_images_fishatlas_r1c5 = 2131230855;
    public static int assets_images_fishatlas_r1c6 = 2131230856;
    public static int assets_images_fishatlas_r1c7 = 2131230857;
    public static int assets_images_fishatlas_r2c2 = 2131230858;
    public static int assets_images_fishatlas_r2c3 = 2131230859;
    public static int assets_images_fishatlas_r2c4 = 2131230860;
    public static int assets_images_fishatlas_r2c5 = 2131230861;
    public static int assets_images_fishatlas_r2c6 = 2131230862;
    public static int assets_images_fishatlas_r3c1 = 2131230863;
    public static int assets_images_fishatlas_r3c2 = 2131230864;
    public static int assets_images_fishatlas_r3c7 = 2131230865;
    public static int assets_images_fishatlas_r5c6 = 2131230866;
    public static int assets_images_fishingoldman = 2131230867;
    public static int assets_images_icon = 2131230868;
    public static int assets_images_lureoutfit_bridge = 2131230869;
    public static int assets_images_lureoutfit_catch = 2131230870;
    public static int assets_images_lureoutfit_gear = 2131230871;
    public static int assets_images_lureoutfit_lake = 2131230872;
    public static int assets_images_lureoutfit_river = 2131230873;
    public static int assets_images_lureoutfit_stream = 2131230874;
    public static int assets_images_lureoutfit_sunset = 2131230875;
    public static int assets_images_newbiefirstpostlake = 2131230876;
    public static int assets_images_sceneatlas_r1c1 = 2131230877;
    public static int assets_images_sceneatlas_r1c2 = 2131230878;
    public static int assets_images_sceneatlas_r1c3 = 2131230879;
    public static int assets_images_sceneatlas_r1c4 = 2131230880;
    public static int assets_images_sceneatlas_r1c5 = 2131230881;
    public static int assets_images_sceneatlas_r2c2 = 2131230882;
    public static int assets_images_sceneatlas_r2c3 = 2131230883;
    public static int assets_images_sceneatlas_r2c4 = 2131230884;
    public static int assets_images_sceneatlas_r2c5 = 2131230885;
    public static int assets_images_sceneatlas_r3c1 = 2131230886;
    public static int assets_images_sceneatlas_r3c2 = 2131230887;
    public static int assets_images_sceneatlas_r3c3 = 2131230888;
    public static int assets_images_sceneatlas_r3c4 = 2131230889;
    public static int assets_images_sceneatlas_r3c5 = 2131230890;
    public static int assets_images_sceneatlas_r4c2 = 2131230891;
    public static int assets_images_sceneatlas_r4c3 = 2131230892;
    public static int assets_images_sceneatlas_r4c4 = 2131230893;
    public static int assets_images_sceneatlas_r4c5 = 2131230894;
    public static int ic_launcher_background = 2131231029;
    public static int node_modules_exporouter_assets_arrow_down = 2131231180;
    public static int node_modules_exporouter_assets_arrow_right = 2131231181;
    public static int node_modules_exporouter_assets_checkmark = 2131231182;
    public static int node_modules_exporouter_assets_error = 2131231183;
    public static int node_modules_exporouter_assets_file = 2131231184;
    public static int node_modules_exporouter_assets_forward = 2131231185;
    public static int node_modules_exporouter_assets_pkg = 2131231186;
    public static int node_modules_exporouter_assets_reactnavigation_elements_backicon = 2131231187;
    public static int node_modules_exporouter_assets_reactnavigation_elements_backiconmask = 2131231188;
    public static int node_modules_exporouter_assets_reactnavigation_elements_clearicon = 2131231189;
    public static int node_modules_exporouter_assets_reactnavigation_elements_closeicon = 2131231190;
    public static int node_modules_exporouter_assets_reactnavigation_elements_searchicon = 2131231191;
    public static int node_modules_exporouter_assets_sitemap = 2131231192;
    public static int node_modules_exporouter_assets_unmatched = 2131231193;
    public static int rn_edit_text_material = 2131231211;
    public static int splashscreen_logo = 2131231219;
  }
  public static final class integer {
    private integer() {}
    public static int react_native_dev_server_port = 2131427402;
  }
  public static final class mipmap {
    private mipmap() {}
    public static int ic_launcher = 2131755008;
    public static int ic_launcher_foreground = 2131755009;
    public static int ic_launcher_round = 2131755010;
  }
  public static final class raw {
    private raw() {}
    public static int assets_fonts_spacemonoregular = 2131886080;
    public static int keep = 2131886082;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign = 2131886083;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_entypo = 2131886084;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_evilicons = 2131886085;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_feather = 2131886086;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome = 2131886087;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_brands = 2131886088;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_regular = 2131886089;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_solid = 2131886090;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_brands = 2131886091;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_regular = 2131886092;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_solid = 2131886093;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontisto = 2131886094;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_foundation = 2131886095;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons = 2131886096;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialcommunityicons = 2131886097;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialicons = 2131886098;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_octicons = 2131886099;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_simplelineicons = 2131886100;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_zocial = 2131886101;
    public static int node_modules_expogooglefonts_materialsymbols_400regular_materialsymbols_400regular = 2131886102;
  }
  public static final class string {
    private string() {}
    public static int app_name = 2131951647;
    public static int expo_splash_screen_resize_mode = 2131951801;
    public static int expo_system_ui_user_interface_style = 2131951802;
    public static int react_native_dev_server_ip = 2131952025;
  }
  public static final class style {
    private style() {}
    public static int AppTheme = 2132017165;
    public static int Theme_App_SplashScreen = 2132017803;
  }
}
