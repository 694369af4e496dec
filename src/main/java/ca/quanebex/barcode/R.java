package ca.quanebex.barcode;

/** Application-wide resources. */
public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int dept_entries = 2130903040;

    public static int dept_values = 2130903041;
  }

  public static final class color {
    private color() {}

    public static int black = 2131099681;

    public static int ic_launcher_background = 2131099744;

    public static int purple_200 = 2131100582;

    public static int purple_500 = 2131100583;

    public static int purple_700 = 2131100584;

    public static int teal_200 = 2131100597;

    public static int teal_700 = 2131100598;

    public static int white = 2131100601;
  }

  public static final class dimen {
    private dimen() {}

    public static int fab_margin = 2131165330;

    public static int text_margin = 2131166220;
  }

  public static final class drawable {
    private drawable() {}

    public static int back = 2131230841;

    public static int box = 2131230842;

    public static int unavailable = 2131230955;
  }

  public static final class id {
    private id() {}

    public static int action_MainFragment_to_ComputerFragment = 2131296309;

    public static int action_MainFragment_to_ProductFragment = 2131296310;

    public static int action_MainFragment_to_SelectFragment = 2131296311;

    public static int action_MainFragment_to_SettingsFragment = 2131296312;

    public static int action_ProductFragment_to_MainFragment = 2131296313;

    public static int action_SecondFragment_to_settingsFragment = 2131296314;

    public static int action_SelectFragment_to_MainFragment = 2131296315;

    public static int action_settings = 2131296332;

    public static int barcode_text_view = 2131296359;

    public static int bottom_linear_layout = 2131296368;

    public static int button_barcode = 2131296374;

    public static int button_clear = 2131296375;

    public static int button_computer = 2131296376;

    public static int button_scan_barcode = 2131296377;

    public static int computerFragment = 2131296402;

    public static int computerListView = 2131296403;

    public static int edit_text_filter = 2131296454;

    public static int edit_text_quantity = 2131296456;

    public static int image_view_product = 2131296510;

    public static int ipTextView = 2131296517;

    public static int mainFragment = 2131296536;

    public static int main_layout = 2131296537;

    public static int nameRadioButton = 2131296597;

    public static int nav_graph = 2131296599;

    public static int nav_host_fragment_content_main = 2131296601;

    public static int productFragment = 2131296665;

    public static int recyclerview_stock_item = 2131296672;

    public static int selectFragment = 2131296705;

    public static int settingsFragment = 2131296709;

    public static int text_view_price = 2131296780;

    public static int text_view_price_label = 2131296781;

    public static int text_view_product_name = 2131296782;

    public static int text_view_quantity = 2131296783;

    public static int text_view_quantity_label = 2131296784;

    public static int textview_barcode = 2131296791;

    public static int textview_stock_id = 2131296792;

    public static int textview_stock_name = 2131296793;

    public static int toolbar = 2131296799;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 2131492892;

    public static int activity_portrait_capture = 2131492893;

    public static int computer_item = 2131492894;

    public static int content_main = 2131492895;

    public static int fragment_computer = 2131492913;

    public static int fragment_main = 2131492914;

    public static int fragment_product = 2131492915;

    public static int fragment_select = 2131492916;

    public static int row_stock_item = 2131493004;
  }

  public static final class menu {
    private menu() {}

    public static int menu_main = 2131623936;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131689472;

    public static int ic_launcher_foreground = 2131689473;

    public static int ic_launcher_round = 2131689474;
  }

  public static final class navigation {
    private navigation() {}

    public static int nav_graph = 2131755008;
  }

  public static final class string {
    private string() {}

    public static int action_backup = 2131951643;

    public static int action_computer = 2131951644;

    public static int action_download = 2131951645;

    public static int action_reload = 2131951646;

    public static int action_settings = 2131951647;

    public static int app_name = 2131951649;

    public static int backup = 2131951652;

    public static int backup_desc = 2131951653;

    public static int backup_done = 2131951654;

    public static int connect_wacc = 2131951671;

    public static int connect_wacc_off = 2131951672;

    public static int connect_wacc_on = 2131951673;

    public static int copy_images = 2131951675;

    public static int copy_images_desc = 2131951676;

    public static int dept_caption = 2131951678;

    public static int dept_name = 2131951679;

    public static int dept_reloaded = 2131951680;

    public static int done = 2131951682;

    public static int images_downloaded = 2131951691;

    public static int load_dept = 2131951702;

    public static int load_dept_desc = 2131951703;

    public static int load_header = 2131951704;

    public static int load_images = 2131951705;

    public static int load_images_desc = 2131951706;

    public static int load_stock_item = 2131951707;

    public static int load_stock_item_desc = 2131951708;

    public static int main_fragment_label = 2131951726;

    public static int messages_header = 2131951749;

    public static int next = 2131951820;

    public static int ok_button = 2131951822;

    public static int permission_denied = 2131951828;

    public static int preference_fragment_label = 2131951830;

    public static int previous = 2131951831;

    public static int price_label = 2131951832;

    public static int product_reloaded = 2131951833;

    public static int quantity_label = 2131951834;

    public static int select_fragment_label = 2131951839;
  }

  public static final class style {
    private style() {}

    public static int Theme_Barcode = 2132017802;

    public static int Theme_Barcode_AppBarOverlay = 2132017803;

    public static int Theme_Barcode_NoActionBar = 2132017804;

    public static int Theme_Barcode_PopupOverlay = 2132017805;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2132148224;

    public static int data_extraction_rules = 2132148225;

    public static int network_security_config = 2132148230;

    public static int root_preferences = 2132148231;
  }
}
