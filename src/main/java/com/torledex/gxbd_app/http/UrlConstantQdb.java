/*
 * Relative request paths for the backend. The HttpUtilQdbEx senders join each one onto
 * Constant.NEW_URL, so U_LOGOUT is sent to that base followed by /a/u/logout. Each constant is a
 * compile-time String, so its value is copied into the code that uses it, and a change needs those
 * callers recompiled.
 */
package com.torledex.gxbd_app.http;

/**
 * LOGIN is the only path the sending code compares against. HttpUtilQdbEx.post sends a blank token
 * header when its url equals this value, so changing it changes which request goes out without the
 * stored token.
 */
public class UrlConstantQdb {

	/** 登录 */
	public static final String LOGIN = "/a/login";
	/** 退出 */
	public static final String U_LOGOUT = "/a/u/logout";

	/** 词典 */
	public static final String U_DICTIONARY = "/a/u/dictionary";

	/** 查询 */
	public static final String U_BOOK_SEARCH = "/a/u/book/search";

	/** 搜索历史记录 */
	public static final String U_SEARCH_RECORD = "/a/u/search/record";

	/** 版本信息 */
	public static final String VERSION_ALL = "/a/version/all";

	/** 发送验证码 */
	public static final String CODE_SEND = "/a/code/send";

	/** 忘记密码 */
	public static final String PASSWORD_FORGET = "/a/password/forget";

	/** 注册 */
	public static final String REGISTER = "/a/register";

	/** 商品列表 */
	public static final String U_GOODS_LIST = "/a/u/goods/list";

	/** 签章收藏列表 */
	public static final String U_SIGN_FAVORITE_LIST = "/a/u/sign/favorite/list";

	/** 下载收藏列表 */
	public static final String U_BOOK_FAVORITE_LIST = "/a/u/book/favorite/list";

	/** 用户详情 */
	public static final String U_USER_DETAIL = "/a/u/user/detail";

	/** 意见反馈 */
	public static final String U_FEEDBACK = "/a/u/feedback";

	/** 创建订单 */
	public static final String U_ORDER = "/a/u/order";

	/** 获取待签名的订单信息 */
	public static final String U_ORDER_STRING = "/a/u/order/string";

	/** 生成支付信息 */
	public static final String U_ORDER_PAY = "/a/u/order/pay";

	/** 支付宝支付完成修改支付状态 */
	public static final String U_ORDER_RESULT = "/a/u/order/result";

	/** 微信支付 */
	public static final String WX_APP_PAY_INFO = "/a/wx/app/pay/info";
	
	/** 图片列表 */
	public static final String U_IMG_LIST = "/a/u/img/list";
	
	/** 图片搜索 */
	public static final String U_IMG_SEARCH = "/a/u/img/search";
	
	/** 图片目录 */
	public static final String U_IMG_CATEGORY = "/a/u/img/category";
	
	/** 保存头像 */
	public static final String U_IMG_AVATAR = "/a/u/img/avatar";
	
	/** 图片信息 */
	public static final String U_IMG_INFO = "/a/u/img/info";
	
	/** 分类 */
	public static final String U_CATEGORY = "/a/u/category";
	
	/** 书籍章节 */
	public static final String U_BOOK_CHAPTER = "/a/u/book/chapter";
	
	/** 书籍详情 */
	public static final String U_BOOK_INFO = "/a/u/book/info";
	
	/** 签章详情 */
	public static final String U_TOOL_INFO = "/a/u/tool/info";

	/** 工具搜索 */
	public static final String U_TOOL_SEARCH = "/a/u/tool/search";

	/** 收藏关注 */
	public static final String U_FAVORITE = "/a/u/favorite";

	/** 收据验证 */
	public static final String U_RECEIPT = "/a/u/receipt";
}
