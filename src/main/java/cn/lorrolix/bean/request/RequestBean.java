/*
 * Gathers many request parameters into one flat object whose public fields fastjson maps to JSON
 * keys through their JSONField names. A caller sets only the fields a call needs. Unset String
 * fields stay null, which fastjson by default leaves out, while int and boolean fields always
 * carry a value, 0 or false. The constants are plain values kept beside the fields, and nothing in
 * this class reads them. apiKey is the one field fixed for every instance.
 */
package cn.lorrolix.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RequestBean implements Serializable {

    /**
     * Contact kinds as strings; this class does not tie them to any field.
     */
    public static final String TYPE_CONTACT_QQ = "qq";
    public static final String TYPE_CONTACT_PHONE = "mobile";

    /**
     * Score flags are the strings "1" and "0", not ints or booleans.
     */
    public static final String TYPE_NEED_SCORE = "1";
    public static final String TYPE_NO_NEED_SCORE = "0";

    /**
     * Sort keys as strings. The TYPE_ORDER_ ints below are separate codes, and no mapping between
     * the two sets exists here.
     */
    public static final String ORDER_TIME = "releaseTime";
    public static final String ORDER_HOT = "hot";
    public static final String ORDER_SCORE = "score";

    public static final int TYPE_ORDER_TIME = 0;
    public static final int TYPE_ORDER_HOT = 1;


    /**
     * Where a JSONField name equals the Java name, the annotation pins the key, so renaming the
     * Java field leaves the JSON unchanged.
     */
    @JSONField(name = "switchFaqId")
    public String switchFaqId;

    @JSONField(name = "tagId")
    public String tagId;

    @JSONField(name = "mainTagId")
    public String mainTagId;

    @JSONField(name = "videoCatagoryId")
    public String videoCatagoryId;

    /**
     * activityTagId is an int while the other tag ids are Strings, so it is always written, as 0
     * when unset.
     */
    @JSONField(name = "activityTagId")
    public int activityTagId;


    @JSONField(name = "token")
    public String token;

    /**
     * It is final and initialized inline, so every instance carries the same value and callers
     * cannot reassign it.
     */
    @JSONField(name = "apiKey")
    public final String apiKey = "YOUR_API_KEY";

    @JSONField(name = "userId")
    public String userId;

    @JSONField(name = "clickType")
    public int clickType;


    @JSONField(name = "id")
    public int id;

    /**
     * The explicit 0 matches Java's int default, so these initializers change nothing by
     * themselves; 0 is still written for each.
     */
    @JSONField(name = "pageSize")
    public int pageSize = 0;

    @JSONField(name = "page")
    public int page = 0;

    @JSONField(name = "quantity")
    public int quantity = 0;


    @JSONField(name = "typeId")
    public String typeId;

    @JSONField(name = "flag")
    public int flag;

    @JSONField(name = "appTopicId")
    public String appTopicId;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "url")
    public String url;

    @JSONField(name = "code")
    public String code;

    @JSONField(name = "gameName")
    public String gameName;

    @JSONField(name = "screenshots")
    public String screenshots;

    @JSONField(name = "remark")
    public String remark;

    @JSONField(name = "orderType")
    public String orderType;

    @JSONField(name = "contactType")
    public String contactType;

    /**
     * The Java name contactValue differs from its JSON key contactWay; match server fields by the
     * key.
     */
    @JSONField(name = "contactWay")
    public String contactValue;

    @JSONField(name = "needScore")
    public String needScore;

    /**
     * 文件名
     */
    @JSONField(name = "fileName")
    public String fileName;

    /**
     * 文件名
     */
    @JSONField(name = "fileNames")
    public String fileNames;

    /**
     * fileName and fileNames above are separate keys even though they carry the same doc comment.
     */
    @JSONField(name = "contentType")
    public String contentType;

    /**
     * 是否需要标签
     */
    @JSONField(name = "needTags")
    public boolean needTags;

    @JSONField(name = "status")
    public String status;

    @JSONField(name = "content")
    public String content;

    @JSONField(name = "fileSize")
    public String fileSize;


    /**
     * Being a boolean, loginFlag is sent as false when never set, unlike the nullable String
     * fields.
     */
    @JSONField(name = "loginFlag")
    public boolean loginFlag;

    @JSONField(name = "sex")
    public String sex;

    @JSONField(name = "headIcon")
    public String headIcon;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "idCard")
    public String idCard;

    @JSONField(name = "phone")
    public String phone;

    @JSONField(name = "addr")
    public String addr;

    @JSONField(name = "packageName")
    public String packageName;

    @JSONField(name = "messageType")
    public String messageType;

    /**
     * sdkVersion is an int, whereas versionId, versionName, versionCode and versionType are
     * Strings.
     */
    @JSONField(name = "sdkVersion")
    public int sdkVersion;

    /**
     * version
     */
    @JSONField(name = "versionId")
    public String versionId;


    @JSONField(name = "realName")
    public String realName;

    @JSONField(name = "password")
    public String password;

    @JSONField(name = "validateCode")
    public String validateCode;

    @JSONField(name = "signature")
    public String signature;

    @JSONField(name = "userAdvice")
    public String userAdvice;

    @JSONField(name = "topicId")
    public String topicId;

    @JSONField(name = "videoId")
    public String videoId;


    @JSONField(name = "deviceId")
    public String deviceId;

    @JSONField(name = "cdkey")
    public String cdkey;

    @JSONField(name = "appLocationFlag")
    public int appLocationFlag;


    @JSONField(name = "keyword")
    public String keyword;


    @JSONField(name = "toolId")
    public String toolId;

    @JSONField(name = "type")
    public int type;

    @JSONField(name = "clientPlatformType")
    public int clientPlatformType;

    @JSONField(name = "everySelect")
    public String everySelect;



    /**
     * Plural keys such as packageNames and serverIds are typed as a single String, not a list.
     */
    @JSONField(name = "packageNames")
    public String packageNames;

    @JSONField(name = "serverIds")
    public String serverIds;

    /**
     * serverGroupId is an int but serverId below is a String, so the two are not interchangeable.
     */
    @JSONField(name = "serverGroupId")
    public int serverGroupId;

    @JSONField(name = "hvFlag")
    public int hvFlag;

    @JSONField(name = "roleName")
    public String roleName;
    /*版本名称*/
    @JSONField(name = "versionName")
    public String versionName;

    @JSONField(name = "versionCode")
    public String versionCode;

    @JSONField(name = "versionType")
    public String versionType;

    @JSONField(name = "roleId")
    public String roleId;

    @JSONField(name = "addHour")
    public int addHour;



    @JSONField(name = "recordId")
    public String recordId;


    @JSONField(name = "serverId")
    public String serverId;

    @JSONField(name = "port")
    public String port;

    @JSONField(name = "categoryId")
    public String categoryId;


    @JSONField(name = "mappingId")
    public String mappingId;

    @JSONField(name = "itemId")
    public String itemId;


    @JSONField(name = "nickName")
    public String nickName;

    @JSONField(name = "sourceChannel")
    public String sourceChannel;



    @JSONField(name = "inviteCode")
    public String inviteCode;

    /**
     * openId and openid are two distinct JSON keys that differ only in case, and each must be set
     * on its own.
     */
    @JSONField(name = "openId")
    public String openId;

    @JSONField(name = "openid")
    public String openid;

    @JSONField(name = "accountType")
    public String accountType;

    @JSONField(name = "rechargetime")
    public String rechargetime;

    /**
     * concatNumber and concatType keep these spellings in both Java and JSON; contactType above is
     * a separate key.
     */
    @JSONField(name = "concatNumber")
    public String concatNumber;

    @JSONField(name = "concatType")
    public String concatType;


    @JSONField(name = "payType")
    public String payType;

    @JSONField(name = "transactionNo")
    public String transactionNo;


    @JSONField(name = "giftId")
    public int giftId;

    @JSONField(name = "satisfyLevel")
    public int satisfyLevel;

    @JSONField(name = "otherRemark")
    public String otherRemark;

    @JSONField(name = "area")
    public String area;

    @JSONField(name = "platform")
    public int platform;

    @JSONField(name = "boosterLog")
    public String boosterLog;

    /**
     * The key keeps the macthContent spelling exactly, so the server field must use the same
     * spelling.
     */
    @JSONField(name = "macthContent")
    public String macthContent;

    @JSONField(name = "userBuyTypeId")
    public int userBuyTypeId;

    @JSONField(name = "bgPictureUrl")
    public String bgPictureUrl;

    /**
     * The ping values are ints, so an unmeasured value goes out as 0.
     */
    @JSONField(name = "ssrServerPingValue")
    public int ssrServerPingValue;

    @JSONField(name = "transmitServerPingValue")
    public int transmitServerPingValue;

    @JSONField(name = "complaintId")
    public String complaintId;

    @JSONField(name = "reportType")
    public String reportType;

    @JSONField(name = "reportReason")
    public String reportReason;

    @JSONField(name = "originalText")
    public String originalText;

    @JSONField(name = "commentId")
    public String commentId;

    /**
     * height and width are ints and default to 0 when unset.
     */
    @JSONField(name = "height")
    public int height;

    @JSONField(name = "width")
    public int width;


    @JSONField(name = "thirdDownloadBtnId")
    public int thirdDownloadBtnId;


    @JSONField(name = "gpmId")
    public String gpmId;


    @JSONField(name = "gameId")
    public String gameId;


    @JSONField(name = "googleId")
    public String googleId;


    @JSONField(name = "orderId")
    public String orderId;


    @JSONField(name = "districtService")
    public String districtService;

    @JSONField(name = "gameAccountName")
    public String gameAccountName;

    @JSONField(name = "languageName")
    public String languageName;


    @JSONField(name = "feedbackType")
    public String feedbackType;

    @JSONField(name = "questionDesc")
    public String questionDesc;


    @JSONField(name = "videoUrl")
    public String videoUrl;


    @JSONField(name = "imgs")
    public String imgs;


    @JSONField(name = "qq")
    public String qq;



    @JSONField(name = "goodsId")
    public String goodsId;

    @JSONField(name = "star")
    public String star;


    @JSONField(name = "recommendType")
    public String recommendType;


    @JSONField(name = "publisherId")
    public String publisherId;


    @JSONField(name = "ownType")
    public String ownType;

    /**
     * Like the other Strings, romCode and text are omitted under fastjson defaults when left null.
     */
    @JSONField(name = "romCode")
    public String romCode;

    @JSONField(name = "text")
    public String text;


}
