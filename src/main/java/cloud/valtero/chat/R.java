package cloud.valtero.chat;

public final class R {
  private R() {
  }

  public static final class color {
    public static int colorPrimary = 2131099698;

    public static int iconBackground = 2131099770;

    public static int splashscreen_background = 2131100613;

    private color() {
    }
  }

  public static final class drawable {
    public static int assets_images_icon = 2131230839;

    public static int ic_launcher_background = 2131230977;

    public static int node_modules_pnpm_exporouter5707_1a1320166c80781965110a56b0ef868b_node_modules_exporouter_assets_arrow_down =
        2131231137;

    public static int node_modules_pnpm_exporouter5707_1a1320166c80781965110a56b0ef868b_node_modules_exporouter_assets_arrow_right =
        2131231138;

    public static int node_modules_pnpm_exporouter5707_1a1320166c80781965110a56b0ef868b_node_modules_exporouter_assets_checkmark =
        2131231139;

    public static int node_modules_pnpm_exporouter5707_1a1320166c80781965110a56b0ef868b_node_modules_exporouter_assets_error =
        2131231140;

    public static int node_modules_pnpm_exporouter5707_1a1320166c80781965110a56b0ef868b_node_modules_exporouter_assets_file =
        2131231141;

    public static int node_modules_pnpm_exporouter5707_1a1320166c80781965110a56b0ef868b_node_modules_exporouter_assets_forward =
        2131231142;

    public static int node_modules_pnpm_exporouter5707_1a1320166c80781965110a56b0ef868b_node_modules_exporouter_assets_pkg =
        2131231143;

    public static int node_modules_pnpm_exporouter5707_1a1320166c80781965110a56b0ef868b_node_modules_exporouter_assets_reactnavigation_elements_backicon =
        2131231144;

    public static int node_modules_pnpm_exporouter5707_1a1320166c80781965110a56b0ef868b_node_modules_exporouter_assets_reactnavigation_elements_backiconmask =
        2131231145;

    public static int node_modules_pnpm_exporouter5707_1a1320166c80781965110a56b0ef868b_node_modules_exporouter_assets_reactnavigation_elements_clearicon =
        2131231146;

    public static int node_modules_pnpm_exporouter5707_1a1320166c80781965110a56b0ef868b_node_modules_exporouter_assets_reactnavigation_elements_closeicon =
        2131231147;

    public static int node_modules_pnpm_exporouter5707_1a1320166c80781965110a56b0ef868b_node_modules_exporouter_assets_reactnavigation_elements_searchicon =
        2131231148;

    public static int node_modules_pnpm_exporouter5707_1a1320166c80781965110a56b0ef868b_node_modules_exporouter_assets_sitemap =
        2131231149;

    public static int node_modules_pnpm_exporouter5707_1a1320166c80781965110a56b0ef868b_node_modules_exporouter_assets_unmatched =
        2131231150;

    public static int node_modules_pnpm_exporouter5707_710e9561a533fee052a2215bbe44391d_node_modules_exporouter_assets_arrow_down =
        2131231151;

    public static int node_modules_pnpm_exporouter5707_710e9561a533fee052a2215bbe44391d_node_modules_exporouter_assets_arrow_right =
        2131231152;

    public static int node_modules_pnpm_exporouter5707_710e9561a533fee052a2215bbe44391d_node_modules_exporouter_assets_checkmark =
        2131231153;

    public static int node_modules_pnpm_exporouter5707_710e9561a533fee052a2215bbe44391d_node_modules_exporouter_assets_error =
        2131231154;

    public static int node_modules_pnpm_exporouter5707_710e9561a533fee052a2215bbe44391d_node_modules_exporouter_assets_file =
        2131231155;

    public static int node_modules_pnpm_exporouter5707_710e9561a533fee052a2215bbe44391d_node_modules_exporouter_assets_forward =
        2131231156;

    public static int node_modules_pnpm_exporouter5707_710e9561a533fee052a2215bbe44391d_node_modules_exporouter_assets_pkg =
        2131231157;

    public static int node_modules_pnpm_exporouter5707_710e9561a533fee052a2215bbe44391d_node_modules_exporouter_assets_reactnavigation_elements_backicon =
        2131231158;

    public static int node_modules_pnpm_exporouter5707_710e9561a533fee052a2215bbe44391d_node_modules_exporouter_assets_reactnavigation_elements_backiconmask =
        2131231159;

    public static int node_modules_pnpm_exporouter5707_710e9561a533fee052a2215bbe44391d_node_modules_exporouter_assets_reactnavigation_elements_clearicon =
        2131231160;

    public static int node_modules_pnpm_exporouter5707_710e9561a533fee052a2215bbe44391d_node_modules_exporouter_assets_reactnavigation_elements_closeicon =
        2131231161;

    public static int node_modules_pnpm_exporouter5707_710e9561a533fee052a2215bbe44391d_node_modules_exporouter_assets_reactnavigation_elements_searchicon =
        2131231162;

    public static int node_modules_pnpm_exporouter5707_710e9561a533fee052a2215bbe44391d_node_modules_exporouter_assets_sitemap =
        2131231163;

    public static int node_modules_pnpm_exporouter5707_710e9561a533fee052a2215bbe44391d_node_modules_exporouter_assets_unmatched =
        2131231164;

    public static int node_modules_pnpm_exporouter5707_950a81518ef249e037b9f44a6ce59d1e_node_modules_exporouter_assets_arrow_down =
        2131231165;

    public static int node_modules_pnpm_exporouter5707_950a81518ef249e037b9f44a6ce59d1e_node_modules_exporouter_assets_arrow_right =
        2131231166;

    public static int node_modules_pnpm_exporouter5707_950a81518ef249e037b9f44a6ce59d1e_node_modules_exporouter_assets_checkmark =
        2131231167;

    public static int node_modules_pnpm_exporouter5707_950a81518ef249e037b9f44a6ce59d1e_node_modules_exporouter_assets_error =
        2131231168;

    public static int node_modules_pnpm_exporouter5707_950a81518ef249e037b9f44a6ce59d1e_node_modules_exporouter_assets_file =
        2131231169;

    public static int node_modules_pnpm_exporouter5707_950a81518ef249e037b9f44a6ce59d1e_node_modules_exporouter_assets_forward =
        2131231170;

    public static int node_modules_pnpm_exporouter5707_950a81518ef249e037b9f44a6ce59d1e_node_modules_exporouter_assets_pkg =
        2131231171;

    public static int node_modules_pnpm_exporouter5707_950a81518ef249e037b9f44a6ce59d1e_node_modules_exporouter_assets_reactnavigation_elements_backicon =
        2131231172;

    public static int node_modules_pnpm_exporouter5707_950a81518ef249e037b9f44a6ce59d1e_node_modules_exporouter_assets_reactnavigation_elements_backiconmask =
        2131231173;

    public static int node_modules_pnpm_exporouter5707_950a81518ef249e037b9f44a6ce59d1e_node_modules_exporouter_assets_reactnavigation_elements_clearicon =
        2131231174;

    public static int node_modules_pnpm_exporouter5707_950a81518ef249e037b9f44a6ce59d1e_node_modules_exporouter_assets_reactnavigation_elements_closeicon =
        2131231175;

    public static int node_modules_pnpm_exporouter5707_950a81518ef249e037b9f44a6ce59d1e_node_modules_exporouter_assets_reactnavigation_elements_searchicon =
        2131231176;

    public static int node_modules_pnpm_exporouter5707_950a81518ef249e037b9f44a6ce59d1e_node_modules_exporouter_assets_sitemap =
        2131231177;

    public static int node_modules_pnpm_exporouter5707_950a81518ef249e037b9f44a6ce59d1e_node_modules_exporouter_assets_unmatched =
        2131231178;

    public static int rn_edit_text_material = 2131231196;

    public static int splashscreen_logo = 2131231204;

    private drawable() {
    }
  }

  public static final class integer {
    public static int react_native_dev_server_port = 2131427402;

    private integer() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131755008;

    public static int ic_launcher_background = 2131755009;

    public static int ic_launcher_foreground = 2131755010;

    public static int ic_launcher_monochrome = 2131755011;

    public static int ic_launcher_round = 2131755012;

    private mipmap() {
    }
  }

  public static final class raw {
    public static int __assets_fonts_misans_misansdemibold = 2131886080;

    public static int __assets_fonts_misans_misansmedium = 2131886081;

    public static int __assets_fonts_misans_misansregular = 2131886082;

    public static int __assets_fonts_notocoloremoji_jiyingemoji = 2131886083;

    public static int __assets_fonts_notocoloremoji_jiyingemojiandroid = 2131886084;

    public static int assets_fonts_jetbrainsmono_jetbrainsmonoitalic = 2131886085;

    public static int assets_fonts_jetbrainsmono_jetbrainsmonoregular = 2131886086;

    public static int assets_fonts_jetbrainsmono_jetbrainsmonosemibold = 2131886087;

    public static int assets_fonts_jetbrainsmono_jetbrainsmonosemibolditalic = 2131886088;

    public static int keep = 2131886090;

    public static int node_modules_pnpm_expogooglefontsmaterialsymbols0438_node_modules_expogooglefonts_materialsymbols_400regular_materialsymbols_400regular =
        2131886091;

    private raw() {
    }
  }

  public static final class string {
    public static int app_name = 2131951647;

    public static int expo_splash_screen_resize_mode = 2131951802;

    public static int expo_system_ui_user_interface_style = 2131951803;

    public static int message_action_copy = 2131951956;

    public static int message_action_forward = 2131951957;

    public static int message_action_reply = 2131951958;

    public static int message_action_revoke = 2131951959;

    public static int react_native_dev_server_ip = 2131952042;

    private string() {
    }
  }

  public static final class style {
    public static int AppTheme = 2132017165;

    public static int Theme_App_SplashScreen = 2132017805;

    private style() {
    }
  }
}
