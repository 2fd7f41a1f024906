package cn.lorrolix.js;

/**
 * WebView JS回调
 */

public interface CCWebViewJs {

	/**
	 * 登录
	 */
	public void gotoLogin();

	/**
	 * 是否实名
	 */
	public boolean hasRealNameAuth();

	/**
	 * 获取用户名
	 */
	public String getUserName();

	/**
	 * 获取用户头像
	 */
	public String getUserIcon();

	/**
	 * 导航栏点击
	 */
	public void onNavigationOnClick();

	/**
	 * 弹窗
	 */
	public void popWindow(String source);

	/**
	 * 关闭页面
	 */
	public void closeWindow();

	/**
	 * 是否绑定手机
	 */
	public boolean hasBindPhone();

	/**
	 * 支付订单
	 */
	public void payOrder(String orderJson);

	/**
	 * 获取状态栏高度
	 */
	public int getSystemBarHeight();

	/**
	 * 复制内容到剪切板
	 */
	public void copyText(String text);

	/**
	 * 内部打开url
	 */
	public void openUrl(String key, String title);

	/**
	 * 吐司提示
	 */
	public void toast(String text, int type);

	/**
	 * 分享
	 */
	public void share(String channel, String shareContent, String title, String imageUrl);

	/**
	 * 微信分享
	 */
	public void shareToWeiXin(String channel, String shareContent, String title, String imageUrl);
	/**
	 * 推荐朋友圈
	 */
	public void shareToMoments(String channel, String shareContent, String title, String imageUrl);

	/**
	 * QQ分享
	 */
	public void shareToQQ(String channel, String shareContent, String title, String imageUrl);

	/**
	 * QQ群
	 */
	public void joinQQGroup(String key);

	/**
	 * 微信群
	 */
	public void join(String key);

	/**
	 * 微博分享
	 */
	public void shareToWeiBo(String channel, String shareContent, String title, String imageUrl);

	/**
	 * 选择图片
	 */
	public void selectPicture(int count);

	/**
	 * 保存二维码
	 */
	public void saveQRCode(String url);

	/**
	 * 修改标题
	 */
	public void setTitle(String title);

	/**
	 * 获取version码
	 */
	public String getVersionCode();

	/**
	 * 获取version名
	 */
	public String getVersionName();

	/**
	 * 获取APP的渠道code
	 */
	public String getChannel();

	/**
	 * 获取token
	 */
	public String getToken();

	/**
	 * 同步用户信息
	 */
	public void onSyncUserInfo();

	/**
	 * 安装app
	 */
	public void installApp(String appPackage, String installPath);

	/**
	 * 卸载app
	 */
	public void uninstallApp(String appPackage);

	/**
	 * 打开app
	 */
	public void openApp(String appPackage);

	/**
	 * 退出登录
	 */
	public void loginOut();

	/**
	 * 监听事件
	 */
	public void onEvent(String eventId, String msg);

	/**
	 * 设置参数用于跳转页面
	 */
	public void gotoScheme(String initData);

	/**
	 * 任务完成
	 */
	public void onTaskFinish(int taskId, int num);

	/**
	 * 升级APP
	 */
	public void upgradeApp();

	/**
	 * 打开话题详情页
	 */
	public void openTopicDetail(String id);

	/**
	 * 物理返回键点击
	 */
	public boolean onBackPressed();

	/**
	 * 打开激励视频广告
	 */
	public void openVideoAd();

    /**
     * 打开激励视频广告
     */
    public void openVideoAd(int is_shuang0);
}
