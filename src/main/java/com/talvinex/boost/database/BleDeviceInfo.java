/*
 * Holds one saved device record: the row id, name, MAC id, alias, serial number, image value and
 * spare text that the manager's queries read from the seven table columns, plus a link flag that
 * has no column. Query code fills it through the seven-argument constructor, and other code
 * changes it through the setters.
 */
package com.talvinex.boost.database;

public class BleDeviceInfo {
    private int id;
    private String name;
    private String macId;
    private String aliasName;
    private String serialNum;
    private String deviceImg;
    private String standby;

    /**
     * Neither constructor sets this and the table does not store it, so it starts false and
     * changes only through setLinkFlag.
     */
    private boolean isLinkFlag;

    /**
     * The argument order follows column indexes 0 to 6 as the manager's queries read them.
     */
    public BleDeviceInfo(int id, String name, String macId,String aliasName, String serialNum, String deviceImg,String standby) {
        this.id = id;
        this.name = name;
        this.macId = macId;
        this.aliasName = aliasName;
        this.serialNum = serialNum;
        this.deviceImg = deviceImg;
        this.standby = standby;
    }

    public BleDeviceInfo() {
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getDeviceImg() {
        return deviceImg;
    }

    public int getId() {
        return id;
    }

    public String getMacId() {
        return macId;
    }

    public String getName() {
        return name;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getStandby() {
        return standby;
    }

    public boolean isLinkFlag() {
        return isLinkFlag;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setDeviceImg(String deviceImg) {
        this.deviceImg = deviceImg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkFlag(boolean linkFlag) {
        isLinkFlag = linkFlag;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public void setStandby(String standby) {
        this.standby = standby;
    }
}
