package com.melrenex.flyprimaair.utils;

/*
 *    类名：             Constant
 *    包名：             com.melrenex.flyprimaair.utils
 *    类描述：           Constant为常量集合类，存储项目中需要共享的常量。
 */
public class Constant {
    // 类型：         Constant构造函数
    // 描述：         私有化构造函数，外部无法创建该类的对象，只通过静态成员使用常量。
    private Constant() {
    }

    /**
     * @类名：               PermissionCode
     * @类描述：             Constant中的常量子类，常量权限码相关。
     */
    public static class PermissionCode {
        /** 权限申请码 */
        public static final int PERMISSIONS_REQUEST_STORAGE = 1;
    }

    /**
     * @类名：               ALI
     * @类描述：             Constant中的常量子类，常量包括：支付宝。
     */
    public static class ALI {
        /** 支付宝支付异步通知值 */
        public static final int SDK_PAY_FLAG = 1;
    }

    /**
     * @类名：               WX
     * @类描述：             Constant中的常量子类，常量包括：微信，包括appId、商户ID、回调字段等。
     */
    public static class WX {
        /** 微信appId */
        public static final String APP_ID = "YOUR_WECHAT_APP_ID";
        /** 微信商户Id */
        public static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
        /** 微信回调参数 */
        public static final String PACKAGE_VALUE = "packageValue";
    }

    /**
     * @类名：         URL
     * @类描述：       Constant中的常量子类，常量包括：模块可能会用到的URL字段。
     */
    public static class URL {
        /** 服务器地址 */
        public static final String BASE = "http://127.0.0.1:8080/";

        /** 文件默认地址头部 */
        // 用于拼成可以直接访问的文件路径。
        public static final String HEAD = BASE + "file/";

        /** 支付条款跳转地址 */
        public static final String PAY_DESCRIPTION = "https://www.baidu.com/";
    }

    /**
     * @类名：               SaleType
     * @类描述：             Constant中的常量子类，常量包括：特殊优惠标记。
     *                     0：表示无特价优惠，1：表示有特价优惠。
     */
    public static class SaleType {
        /**
         * These are plain ints rather than an enum, so any int compiles where a sale flag is
         * expected; only 0 and 1 are defined.
         */
        public static final int NO = 0;
        public static final int YES = 1;
    }

    /**
     * @类名：               DictType
     * @类描述：             Constant中的常量子类，常量包括：字典数据类型。
     */
    public static class DictType {
        /** 发票类型 */
        public static final String INVOICE_TYPE = "invoice_type";
        /** 发票抬头类型 */
        public static final String INVOICE_HEAD_TYPE = "head_type";
    }

    /**
     * @类名：               PayMethodType
     * @类描述：             Constant中的常量子类，常量表示支付方式。
     * @备注：               支付宝（ALI）、微信支付（WE_CHAT）、银联支付（UNION）。
     */
    public static class PayMethodType {
        /**
         * Constant.PayMethodType.ALI is this int and is unrelated to the nested class
         * Constant.ALI, whose SDK_PAY_FLAG happens to be 1, the same value as WE_CHAT here.
         */
        public static final int ALI = 0;
        public static final int WE_CHAT = 1;
        public static final int UNION = 2;
    }

    /**
     * @类名：               OrderType
     * @类描述：             Constant中的常量子类，常量表示订单类型，包括：未支付订单、
     *                     定金订单、全款订单、所有订单共四种。
     */
    public static class OrderType {
        /**
         * The values run consecutively from 0 with ALL last. A new order type needs a number that
         * does not collide with ALL.
         */
        public static final int UNPAID = 0;
        public static final int DEPOSIT = 1;
        public static final int FULL_PAYMENT = 2;
        public static final int ALL = 3;
    }

    /**
     * @类名：               FlyType
     * @类描述：             Constant中的常量子类，常量表示飞行区域类型，包括国内、东亚、北美
     *                     和欧洲这四种类型。
     */
    public static class FlyType {
        /**
         * Four consecutive values starting at 0. The numbers, not the names, are what a stored or
         * compared value holds, so reordering them changes meaning.
         */
        public static final int DOMESTIC = 0;
        public static final int EAST_ASIA = 1;
        public static final int NORTH_AMERICA = 2;
        public static final int EUROPE = 3;
    }

    /**
     * @类名：               RecommendType
     * @类描述：             Constant中的常量子类，常量表示是否推荐。0：不推荐，1：推荐。
     */
    public static class RecommendType {
        /**
         * Same 0 and 1 values as SaleType but a separate class. Neither overlaps the negative
         * MenuType.RECOMMENDATIONS menu value.
         */
        public static final int NO = 0;
        public static final int YES = 1;
    }

    /**
     * @类名：               EventBusType
     * @类描述：             Constant中的常量子类，常量表示EventBus事件类型。
     */
    public static class EventBusType {
        /** 新增乘机人信息，便于乘机人列表刷新。*/
        public static final int ADD_PASSENGER_INFO = -258;
        /** 乘机人列表刷新，便于新增乘机人的刷新。*/
        public static final int REFRESH_PASSENGER_LIST = -257;
        /** 未支付订单数量提示 */
        public static final int UNPAID_NUMBER = -769;
        /** 刷新发票列表 */
        public static final int REFRESH_INVOICE_LIST = -513;
        /** 用户信息刷新 */
        public static final int REFRESH_USER_INFO = -1025;
    }

    /**
     * @类名：               Page
     * @类描述：             Constant中的常量子类，常量包括：分页查询的时候传递给服务器的长度。
     */
    public static class Page {
        /** 默认分页长度。*/
        public static final int PAGE_SIZE = 10;
    }

    /**
     * @类名：               AdapterType
     * @类描述：             Constant中的常量子类，常量表示AdapterType适配器数据类型。
     */
    public static class AdapterType {
        /** 适配器数据类型（默认） */
        public static final int NORMAL = -1000;
        /** 适配器数据类型（页脚） */
        public static final int FOOT = -1001;
    }

    /**
     * @类名：               SmsType
     * @类描述：             Constant中的常量子类，常量包括：验证码页面不同动作对应的类型。
     *                     说明是用于注册、修改密码还是忘记密码。
     */
    public static class SmsType {
        /** 注册。*/
        public static final int REGISTER = 0;
        /** 修改密码。*/
        public static final int CHANGE_PASSWORD = 1;
        /** 重置密码。*/
        public static final int RESET_PASSWORD = 2;
    }

    /**
     * @类名：               MatchRule
     * @类描述：             Constant中的常量子类，常量表示正则匹配规则。
     */
    public static class MatchRule {
        /** 密码化规则。。*/
        public static final String PASSWORD = "^(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[^(0-9a-zA-Z)]).{6,20}$";
        /** 身份证号化规则。*/
        public static final String ID_NO = "(^\\d{15})|(^\\d{17}(x|X|\\d))";
        /** 电话号码正则。。*/
        public static final String PHONE = "^1([38][0-9]|4[579]|5[0-35-9]|6[6]|7[0135678]|9[89])\\d{8}$";
    }

    /**
     * @类名：               FORMAT
     * @类描述：             Constant中的常量子类，常量表示格式化处理。
     */
    public static class FORMAT {
        /** 三位数格式化。。*/
        public static final String PRICE = "###,###,###";
        /** 三位数保留两位小数格式化。。*/
        public static final String PRICE_NUMBER = "###,###,###.00";
    }

    /**
     * @类名：               InitValue
     * @类描述：             Constant中的常量子类，常量表示初始值。
     */
    public static class InitValue {
        /** 默认初始值。*/
        public static final int DEFAULT = -20001;
    }

    /**
     * @类名：               MenuType
     * @类描述：             Constant中的常量子类，常量表示菜单类型，包括飞机型号、行程类型
     *                     以及推荐、偏好、工商等。
     */
    public static class MenuType {
        /** 最小飞机型号。。*/
        public static final int AIRCRAFT_MODEL_MIN = 0;
        /** 中型飞机型号。*/
        public static final int AIRCRAFT_MODEL_MID = 1;
        /** 最大飞机型号。。*/
        public static final int AIRCRAFT_MODEL_MAX = 2;
        /** 单程。。*/
        public static final int TRIP_SINGLE = 0;
        /** 多程。。*/
        public static final int TRIP_MULTIPLE_TRIPS = 2;
        /** 推荐。。*/
        public static final int RECOMMENDATIONS = -10001;
        /** 偏好。。*/
        public static final int PREFERENCE = -10002;
        /** 工商。。*/
        public static final int BUSINESS = -10003;
        /** 来回程。。*/
        public static final int TRIP_ROUND_TRIP = 1;
    }

    /**
     * @类名：               SpKey
     * @类描述：             Constant中的常量子类，Sp存储的Key值。
     */
    public static class SpKey {
        /**
         * MainActivity reads this key with a Boolean default and casts the result to boolean, so
         * it must only ever be stored as a Boolean; any other stored type throws there.
         */
        public static final String AGREE_PRIVACY_POLICY = "AGREE_PRIVACY_POLICY";
        /**
         * Keys are the names written into the encrypted preferences file, so renaming a key leaves
         * values saved under the old name unreadable.
         */
        public static final String AIRPORT_HISTORY = "AIRPORT_HISTORY";
    }

    /**
     * @类名：               ReturnCode
     * @类描述：             Constant中的常量子类，网络请求状态码区分。
     */
    public static class ReturnCode {
        /** 网络请求成功码。 */
        public static final int SUCCESS = 200;
    }

    /**
     * @类名：               NetworkKey
     * @类描述：             Constant中的常量子类，常量表示网络请求时的key值。
     */
    public static class NetworkKey {
        /** 网络请求需要添加的标头 */
        public static final String AUTH = "Authorization";
        /** 网络请求需要添加的标头值 */
        public static final String BEARER = "Bearer";
    }
}
