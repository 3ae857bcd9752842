/*
 * Gathers public constants in one place: string keys whose value is usually the field name itself
 * or its lower snake-case form, one volatile flag, three URL query suffixes that carry image size
 * and quality parameters, and a package name string. Apart from the flag, nothing here holds
 * state.
 */
package com.peltario.common.base;

/**
 * 常量类
 */
public class AppConfig {
    /** IMEI **/
    public static final String IMEI="IMEI";
    /**微信是否安装**/
    public static volatile boolean WX_INSTALL_TAG = false;
    /**
     * The value matches the field name exactly. Lookups by string are case-sensitive, so renaming
     * the field is harmless, but changing the value changes the key.
     */
    public static final String ApplicationId = "ApplicationId";
    public static final String AppChannel="AppChannel";
    public static final String AppName="AppName";
    public static final String AppVersion="AppVersion";
    public static final String AppCode="AppCode";
    public static final String BaiDuNewsAppId="BaiDuNewsAppId";
    public static final String marketcode="marketcode";

    /**
     * Here the value is snake case, while the field is camel case.
     */
    public static final String baseUrl = "base_url";
    public static final String accessToken="accessToken";
    public static final String refreshToken="refreshToken";
    public static final String scope="scope"; //用户信息token
    public static final String openId="openId"; //微信登录的openId
    public static final String headImage="headImage";
    public static final String set_wall_paper="set_wall_paper";
    public static final String campaign_id_b = "campaign_id_b";
    public static final String ad_click_time_b = "ad_click_time_b";
    public static final String plan_id = "plan_id";
    public static final String plan_name = "plan_name";
    public static final String campaign_name = "campaign_name";
    public static final String app_hide_translate = "app_hide_translate";
    public static final String risk_code = "risk_code";
    /**
     * Each HAVE_*_ENTER key below is paired with a matching *_TIME key, and the value is the field
     * name in lower case.
     */
    public static final String HAVE_CLEAN_ENTER = "have_clean_enter";
    public static final String HAVE_CLEAN_ENTER_TIME = "have_clean_enter_time";
    public static final String HAVE_MEMORY_ENTER = "have_memory_enter";
    public static final String HAVE_MEMORY_ENTER_TIME = "have_memory_enter_time";
    public static final String HAVE_BATTERY_ENTER = "have_battery_enter";
    public static final String HAVE_BATTERY_ENTER_TIME = "have_battery_enter_time";
    public static final String HAVE_NET_ENTER = "have_net_enter";
    public static final String HAVE_NET_ENTER_TIME = "have_net_enter_time";
    public static final String homeUnlockEventInfo = "homeUnlockEventInfo";//首页从后台的解锁古诗
    /**
     * Paired with FAST_CUSTOM_SCLEARANCE_DATE on the next line, which uses the same prefix.
     */
    public static final String FAST_CUSTOM_SCLEARANCE = "fast_custom_sclearance";
    public static final String FAST_CUSTOM_SCLEARANCE_DATE = "fast_custom_sclearance_date";
    public static final String OUTER_ID="outer_id";
    /**
     * Holds the word "default", which reads as a value rather than a key name.
     */
    public static final String GUI_YIN_DEFAULT = "default";
    public static final String app_info = "app_info";
    public static final String weiJiaBeiTimes = "weiJiaBeiTimes";//微加倍次数
    public static final String defaultWithDrawMoney = "defaultWithDrawMoney";//默认的提现金额设定值

    public static final String downTime = "downTime";//答案出来时间
    public static final String signDate = "signDate";//签到日期
    public static final String nextTimes = "nextTimes";//成语题目下次刷新时间
    public static final String redPacketWithdrawAmount = "redPacketWithdrawAmount";//一元提现个数

    public static final String tempRedMoney = "tempRedMoney";//每次进入红包页面，随机生成一个值当做本次的红包金额

    public static final String incentiveVideoMultiple = "incentiveVideoMultiple";//从解锁事件中获取激励视频双倍金额

    /**
     * These suffixes are appended to image URLs. w and h set the width and height and q the
     * quality, so bigRule asks for 1180 by 2260 at quality 85.
     */
    public static final String bigRule = "?imageView2/1/w/1180/h/2260/q/85";//图片缩放参数后缀
    /**
     * This is the same string as bigRule, so both request identical images.
     */
    public static final String normalRule = "?imageView2/1/w/1180/h/2260/q/85";
    /**
     * Differs from bigRule only in width and height, which are 360 and 540.
     */
    public static final String smallRule = "?imageView2/1/w/360/h/540/q/85";

    public static final String isSimple = "isSimple";
    public static final String oaid = "oaid";

    public static final String musicTag = "musicTag";
    public static final String songTag = "songTag";
    public static final String lookVideowithdraw = "lookVideowithdraw";
    public static final String uminit = "uminit";

    /**
     * The five energy keys below form one group.
     */
    public static final String recoveryFrequency = "recoveryFrequency";//恢复频率
    public static final String currentEnergy = "currentEnergy";//当前能量
    public static final String everyTime = "everyTime";//累计恢复一些（累计上限）
    public static final String totalUseEnergy = "totalUseEnergy";//总共使用能量(等于答错的次数)
    public static final String totalGetEnergy = "totalGetEnergy";//总共获取的能量

    public static final String bottomRightQuestion = "bottomRightQuestion";
    public static final String answerClick = "answerClick";
    public static final String continuousRightQuestion = "continuousRightQuestion";

    public static final String wrongTimes = "wrongTimes";//答错的次数
    /**
     * The value is the lower-case form of the field name.
     */
    public static final String IDIOM_COUNT = "idiom_count";

    public static final String isWhiteDev = "isWhiteDev";
    /**
     * The upper-case keys from here to DRAW_RECORD_LIST all map to lower snake-case strings.
     */
    public static final String GOLD_COIN = "gold_coin";
    public static final String DRAW_TIMES_COUNT = "draw_times_count";
    public static final String USER_ID = "user_id";
    public static final String DRAW_MONEY = "draw_money";
    public static final String DRAW_GOLD_MONEY = "draw_gold_money";
    public static final String DRAW_RECORD_LIST = "draw_record_list";

    public static final String isGetmoney = "isGetmoney";
    public static final String totalRightQuestion = "totalRightQuestion";
    public static final String lotteryQuestions = "lotteryQuestions";
    public static final String hideIconTagWithWallPager = "hideIconTagWithWallPager";
    public static final String icon_hide_type = "icon_hide_type";


    /**
     * This block mixes upper-case fields with lower snake values and camel-case fields whose value
     * matches the name.
     */
    public static final String NEW_USER_COIN = "new_user_coin";
    public static final String signInRewardAmount = "signInRewardAmount";
    public static final String CHECK_POINT_REWARD = "check_point_reward";
    public static final String randomRedPacket = "randomRedPacket";
    public static final String isGetContinuousMoney = "isGetContinuousMoney";
    public static final String adDataCount = "adDataCount";//广告周期内的数量
    public static final String energy = "energy";//广告周期天数
    public static final String BEGIN_AD = "begin_ad";
    /**
     * The field is snake case, but the stored string is camel case ("lastTriggerTimeVideo"), so
     * only the value matters for a lookup.
     */
    public static final String last_trigger_time_video = "lastTriggerTimeVideo";//上一次触发看视频后获取现金的时间
    public static final String adShowingTag = "adShowingTag";
    public static final String firstUser = "firstUser";
    public static final String firstInit = "firstInit";
    public static final String firstInstallTime = "firstInstallTime";

    /**
     * Holds an application package name, not a key.
     */
    public static final String AppGuanJiuPackage = "com.guangjiu.fjcy";
}
