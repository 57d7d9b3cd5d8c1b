/*
 * Holds app-wide settings as public static fields grouped in nested classes: flags, a
 * mobile-number pattern, a request code, link prefixes, permission prompt text and server endpoint
 * URLs. Each endpoint string is built once, when its nested class is first initialised, from a
 * base URL and the /Api prefix, and stays fixed after that.
 */
package com.caldavik.baxi.app;

public class Config {
    /**
     * Only URL.baseUrl reads this. When it is false, baseUrl is empty and every endpoint becomes a
     * host-relative path such as /Api/App/User/PostLogin.
     */
    private static boolean useRemoteHost = true;
    public static boolean logEnabled = true;

    public static String appName = "baxi";

    //手机号正则
    public static String mobileRegex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[8,9]))\\d{8}$";

    public static final class REQUEST {
        public static int requestCode = 100;
    }

    /**
     * Each prefix includes the :// separator, so comparing a link's start with the whole value
     * does not match a scheme that merely begins with goto.
     */
    public static class WEBVIEW_TYPE{

        public static String gotoPrefix = "goto://";
        public static String sharePrefix = "share://";
        public static String titlePrefix = "title://";
        public static String openFilePrefix = "openfile://";
    }

    public static class PERMISSION{
        // 存储权限管理提示信息
        public static String storageAccessDeniedMsg = "未授权喜讯达访问您的存储";
        public static String imageDisplayHintMsg = "导致无法正确显示图片，请在“设置-应用管理-喜讯达-权限-存储/相机“打开授权";
    }


    public static final class URL {
        /**
         * Evaluated once, when URL is first initialised. The system property baxi.baseUrl wins
         * when it is set, and otherwise the default host is used. When useRemoteHost is false the
         * property is never read.
         */
        private static String baseUrl = Config.useRemoteHost ? System.getProperty("baxi.baseUrl", "https://server.example") : "";
        /**
         * These two are declared before the URLs because Java runs static initialisers in textual
         * order and every field below reads them.
         */
        private static String apiPrefix = "/Api";

        public static String smsUrl = baseUrl + apiPrefix + "/App/User/PostSms";
        public static String logoutUrl = baseUrl + apiPrefix + "/App/User/PostLogout";
        public static String loginUrl = baseUrl + apiPrefix + "/App/User/PostLogin";
        public static String appHomeListUrl = baseUrl + apiPrefix + "/App/Content/PostAppHomeList";
        public static String contentListUrl = baseUrl + apiPrefix + "/App/Content/PostList";
        public static String dynamicListUrl = baseUrl + apiPrefix + "/App/Dynamic/PostDynamicList";
        public static String noticeListUrl = baseUrl + apiPrefix + "/App/Notice/PostNoticeList";
        public static String userDetailUrl = baseUrl + apiPrefix + "/App/User/PostDetail";
        public static String updateStateUrl = baseUrl + apiPrefix + "/App/User/PostUpdateState";
        public static String choiceListUrl = baseUrl + apiPrefix + "/App/Choice/PostChoiceList";
        public static String choiceItemListUrl = baseUrl + apiPrefix + "/App/Choice/PostChoiceItemList";
        public static String meFileListUrl = baseUrl + apiPrefix + "/App/Choice/PostMeFileList";
        public static String trackListUrl = baseUrl + apiPrefix + "/App/Track/PostList";

        public static String shareLoadUrl = baseUrl + apiPrefix + "/App/Share/PostShareLoad";
        public static String shareSuccessUrl = baseUrl + apiPrefix + "/App/Share/PostShareSuccess";

        public static String trackDetailUrl = baseUrl + apiPrefix + "/App/Track/PostDetail";
        public static String trackVisitListUrl = baseUrl + apiPrefix + "/App/Track/PostVisitList";
        public static String trackReadListUrl = baseUrl + apiPrefix + "/App/Track/PostReadList";
        public static String trackDownloadListUrl = baseUrl + apiPrefix + "/App/Track/PostDownloadList";
        public static String trackRelayListUrl = baseUrl + apiPrefix + "/App/Track/PostRelayList";
        public static String trackDeleteUrl = baseUrl + apiPrefix + "/App/Track/PostDelete";

        // 精选相关
        public static String choiceInsertUrl = baseUrl + apiPrefix + "/App/Choice/PostChoiceInsert";
        public static String choiceDeleteUrl = baseUrl + apiPrefix + "/App/Choice/PostChoiceDelete";
        /**
         * This holds the same string as choiceItemListUrl above.
         */
        public static String choiceItemsUrl = baseUrl + apiPrefix + "/App/Choice/PostChoiceItemList";
        public static String choiceCopyUrl = baseUrl + apiPrefix + "/App/Choice/PostChoiceCopy";
        public static String choiceUpdateUrl = baseUrl + apiPrefix + "/App/Choice/PostChoiceUpdate";
        public static String choiceItemUpdateUrl = baseUrl + apiPrefix + "/App/Choice/PostChoiceItemUpdate";
        public static String choiceItemDeleteUrl = baseUrl + apiPrefix + "/App/Choice/PostChoiceItemDelete";
        public static String meFileDeleteUrl = baseUrl + apiPrefix + "/App/Choice/PostMeFileDelete";
        public static String choiceItemInsertUrl = baseUrl + apiPrefix + "/App/Choice/PostChoiceItemInsert";
        public static String choiceItemSortUrl = baseUrl + apiPrefix + "/App/Choice/PostChoiceItemSort";

        // 文件夹图片
        public static String folderThumbUrl = baseUrl + apiPrefix + "/Comm/Image/GetFolderThum?L=%s&R=%s";


        // 各种页面
        public static class WEBLOADURL {

            public static String helpPageUrl =  baseUrl + "/Areas/Front/Page/Help.html?Token=$$";
            public static String aboutPageUrl = baseUrl + "/Areas/Front/Page/About.html?Token=$$";
            public static String privacyTermsPageUrl = baseUrl + "/Areas/Front/Page/PrivacyT.html?Token=$$";
            public static String privacyPageUrl = baseUrl + "/Areas/Front/Page/Privacy.html?Token=$$";
        }
    }
}
