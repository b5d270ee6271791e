package com.kwai.chat.components.mydownloadmanager;

public final class R {

  public static final class string {  //需要为每个资源类型声明单独的内部类，例如名为 "string" 的内部类，用于所有字符串资源。

    public static final int app_name = 2131558475;
    public static final int button_cancel_download = 2131558509;
    public static final int button_queue_for_wifi = 2131558510;
    public static final int button_start_now = 2131558511;
    public static final int download_unknown_title = 2131558829;
    public static final int insufficient_space_tip = 2131559213;
    public static final int is_download = 2131559218;
    public static final int is_paused = 2131559219;
    public static final int notification_download_complete = 2131559483;
    public static final int notification_download_failed = 2131559486;
    public static final int notification_filename_extras = 2131559494;
    public static final int notification_filename_separator = 2131559495;
    public static final int notification_need_wifi_for_size = 2131559497;
    public static final int wifi_recommended_body = 2131560077;
    public static final int wifi_recommended_title = 2131560078;
    public static final int wifi_required_body = 2131560079;
    public static final int wifi_required_title = 2131560080;
  }
}
