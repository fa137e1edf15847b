/*
 * Models one chat message for a one-to-one or a group conversation, with text, image and sound
 * payloads plus sender, receiver and conversation display data. The three-argument constructor
 * stamps a new message with the current time and a send status of -1. The four-argument
 * constructor chains to it and marks the message as text. Setters fill the remaining fields
 * afterwards, such as image paths and sizes or sound bytes and length. Getters return fields
 * unchanged, except the conversation and sender ids, which turn null into an empty string.
 */
package com.obsalio.ysgd.bean;

import com.obsalio.ysgd.common.utils.DateUtils;

import java.io.Serializable;

public class SyncMsgBean implements Serializable {
    /**
     * Pins the serialization version, so stored instances deserialize while the field layout stays
     * compatible instead of depending on a computed value.
     */
    private static final long serialVersionUID = 1L;

    // 消息类型
    public static final int MSG_TYPE_TEXT = 1;
    public static final int MSG_TYPE_IMAGE = 2;
    public static final int MSG_TYPE_SOUND = 3;
    /**
     * Only MSG_TYPE_TEXT is assigned inside this class. The other codes reach msgType only through
     * setMsgType.
     */
    public static final int MSG_TYPE_GROUP = 5;


    /** 会话标识,主要针对群聊 */
    public static final int CONVERSINE_TYPE_USER = 1;
    public static final int CONVERSINE_TYPE_GROUP = 2;


    /**
     * Defaults to 0 and is only set through setId. It is separate from msgId.
     */
    private int id;

    /**
     * 会话标识,主要针对群聊
     */
    private int conversineType;

    /**
     * Holds one of the MSG_TYPE_ codes. It stays 0 after the no-argument or three-argument
     * constructor until setMsgType is called.
     */
    private int msgType;
    /**
     * 是否已读
     */
    private int readStatus;

    // 消息发送者ID
    private String senderId;

    // 消息接收者ID
    private String receiverId;

    // 会话ID
    private String conversationId;

    // 会话头像
    private String conversationHeadImg;

    // 会话名称
    private String conversationName;

    // 会话发送者头像
    private String sendHeadImg;

    // 会话发送者名称
    private String sendName;

    // 消息文本
    private String text;

    // 发送时间
    private String sendTime;

    // 本地图片地址
    private String locationPic;

    // 网络图片地址
    private String netWorkPic;

    // 声音字节数组
    private byte[] soundData;

    // 声音长度
    private int length;

    // 宽度
    private int width;

    // 高度
    private int height;

    /**
     * Stays 0 unless setMsgId is called, since no constructor here assigns it.
     */
    private long msgId;
    /**
     * 发送状态
     */
    private int sendStatus;

    /**
     * Milliseconds taken in the three-argument constructor together with sendTime, giving a
     * numeric timestamp beside the string one.
     */
    private long currMillis;

    /**
     * Leaves every field at its default. sendStatus is therefore 0 rather than -1, and the two id
     * getters fall back to empty strings.
     */
    public SyncMsgBean() {
    }


    /**
     * conversationId is seeded with receiverId, so both return the same value until
     * setConversationId is called. sendStatus starts at -1, unlike the 0 a bean from the
     * no-argument constructor has. sendTime and currMillis are both taken at construction.
     */
    public SyncMsgBean(int conversineType, String senderId, String receiverId) {
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.conversationId = receiverId;
        this.conversineType = conversineType;
        this.sendTime = DateUtils.currentDateTime();
        this.currMillis = System.currentTimeMillis();
        this.sendStatus = -1;
    }

    /**
     * Chains to the three-argument constructor first, so the timestamps and send status are set
     * before the message is marked as text.
     */
    public SyncMsgBean(int conversineType, String senderId, String receiverId, String text) {
        this(conversineType, senderId, receiverId);
        this.msgType = MSG_TYPE_TEXT;
        this.text = text;
    }


    public String getConversationHeadImg() {
        return conversationHeadImg;
    }

    public String getConversationId() {
        // Null becomes an empty string, so callers can compare or concatenate without a null
        // check; the field itself still holds null.
        return conversationId==null?"":conversationId;
    }

    public String getConversationName() {
        return conversationName;
    }

    public int getConversineType() {
        return conversineType;
    }

    public long getCurrMillis() {
        return currMillis;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public int getLength() {
        return length;
    }

    public String getLocationPic() {
        return locationPic;
    }

    public long getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getNetWorkPic() {
        return netWorkPic;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getSendHeadImg() {
        return sendHeadImg;
    }

    public String getSendName() {
        return sendName;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSenderId() {
        return senderId==null?"":senderId;
    }

    public byte[] getSoundData() {
        return soundData;
    }

    public String getText() {
        return text;
    }

    public int getWidth() {
        return width;
    }

    public boolean isReadable() {
        // Only the value 1 counts as read. The default 0 and any other value return false.
        return readStatus == 1;
    }

    /** 设置 会话头像 conversationHeadImg */
    public void setConversationHeadImg(String conversationHeadImg) {
        this.conversationHeadImg = conversationHeadImg;
    }

    /** 设置 会话ID conversationId */
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /** 设置 会话名称 conversationName */
    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    /** 设置 会话标识 conversineType */
    public void setConversineType(int conversineType) {
        this.conversineType = conversineType;
    }

    /** 设置 当前毫秒值 currMillis */
    public void setCurrMillis(long currMillis) {
        this.currMillis = currMillis;
    }

    /** 设置 高度 height */
    public void setHeight(int height) {
        this.height = height;
    }

    /** 设置 id */
    public void setId(int id) {
        this.id = id;
    }

    /** 设置 声音长度 length */
    public void setLength(int length) {
        this.length = length;
    }

    /** 设置 本地图片地址 locationPic */
    public void setLocationPic(String locationPic) {
        this.locationPic = locationPic;
    }

    /** 设置 msgId */
    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    /** 设置 消息类型 msgType */
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /** 设置 网络图片地址 netWorkPic */
    public void setNetWorkPic(String netWorkPic) {
        this.netWorkPic = netWorkPic;
    }

    /** 设置 是否已读 readStatus */
    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    /** 设置 消息接收者ID receiverId */
    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    /** 设置 会话发送者头像 sendHeadImg */
    public void setSendHeadImg(String sendHeadImg) {
        this.sendHeadImg = sendHeadImg;
    }

    /** 设置 会话发送者名称 sendName */
    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    /** 设置 发送状态 sendStatus */
    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    /** 设置 发送时间 sendTime */
    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    /** 设置 消息发送者ID senderId */
    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    /** 设置 声音字节数组 soundData */
    public void setSoundData(byte[] soundData) {
        this.soundData = soundData;
    }

    /** 设置 消息文本 text */
    public void setText(String text) {
        this.text = text;
    }

    /** 设置 宽度 width */
    public void setWidth(int width) {
        this.width = width;
    }
}
