/*
 * Runs every read and write on the saved-device table as a process-wide singleton over one
 * DBCipherHelper. Each public method opens the database from the helper, runs one statement or
 * query with the MAC id bound as a ? argument, and closes the database before returning. Query
 * methods read cursor columns by fixed index 0 to 6, in the order of their columns array, and
 * build BleDeviceInfo objects. Query methods catch SQLException, log it and return what they had
 * so far; write methods do not catch.
 */
package com.talvinex.boost.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 数据库相关操作类的管理
 *
 */
public class DBCipherManager {
    private static final String TAG = "DatabaseManager";

    /**
     * Created once in the private constructor and shared by all calls.
     */
    private DBCipherHelper dbHelper;

    /**
     * DBCipherManager对象实例
     */
    private static volatile DBCipherManager mInstance = null;

    // 构造方法
    private DBCipherManager(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to
        // the caller's context.
        dbHelper = new DBCipherHelper(context.getApplicationContext());
    }

    private void execSQL(String sql, Object... bindArgs) {
        // Bind arguments fill the ? marks in order, and any SQLException from execSQL reaches the
        // caller.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(sql, bindArgs);
        db.close();
    }

    /**
     * 获取DBCipherManager单例
     *
     * @param context
     */
    public static DBCipherManager getInstance(Context context) {
        // This is double-checked locking. The outer check skips the lock once the instance exists,
        // the inner one stops two threads that both saw null from building two, and volatile makes
        // the finished instance visible to other threads. The context passed on later calls is
        // ignored.
        if (mInstance == null) {
            synchronized (DBCipherManager.class) {
                if (mInstance == null) {
                    mInstance = new DBCipherManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 根据mac id 、删除数据
     */
    public void deleteData(String macId) {
        String sql = "delete from " + DBCipherHelper.TABLE_NAME + " WHERE " + DBCipherHelper.MAC_ID + " = ? ;";
        // String.valueOf turns a null macId into the text "null", so a null argument matches only
        // rows whose macId is that text, never SQL NULL; the other mac lookups here behave the
        // same way.
        execSQL(sql, String.valueOf(macId));
    }

    /**
     * 删除全部数据
     */
    public void deleteDatas() {
        // There is no WHERE clause, so every row is removed but the table stays; with
        // AUTOINCREMENT, SQLite keeps the highest used _id, so new rows do not reuse old ids.
        String sql = "delete from " + DBCipherHelper.TABLE_NAME;
        execSQL(sql);
    }


    /**
     * 删除表
     */
    public void deleteTable(String tableName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause deletes every row of the named table, and the table itself is not
        // dropped. The name comes straight from the caller.
        db.delete(tableName, null, null);
        db.close();
    }

    /**
     * 设备信息，插入到本地数据库
     *
     * @param name
     * @param macId
     * @param aliasName
     * @param serialNum
     * @param deviceImg
     */
    public void insertData(String name, String macId, String aliasName, String serialNum, String deviceImg) {
        // macId is not checked for an existing row, so inserting the same device twice stores two
        // rows; _id is left to SQLite and the insert result is not returned.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBCipherHelper.DEVICE_NAME, name);
        values.put(DBCipherHelper.MAC_ID, macId);
        values.put(DBCipherHelper.ALIAS_NAME, aliasName);
        values.put(DBCipherHelper.SERIAL_NUM, serialNum);
        values.put(DBCipherHelper.DEVICE_IMG, deviceImg);
        // The spare column is written as an empty string, not NULL.
        values.put(DBCipherHelper.STANDBY, "");
        db.insert(DBCipherHelper.TABLE_NAME, null, values);
        db.close();
    }

    /**
     * mac Id 备注和设备图片更新，更新到本地数据库
     *
     * @param macId
     * @param aliasName
     * @param deviceImg
     */
    public void updateData(String macId, String aliasName, String deviceImg) {
        // Builds the selection "macId = ?" so the MAC id is bound, not pasted into the SQL.
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(DBCipherHelper.MAC_ID);
        sBuffer.append(" = ");
        sBuffer.append("?");

        ContentValues cv = new ContentValues();
        // Empty or null values are left out so the existing column keeps its value. If both are
        // empty there is nothing to update.
        if (!TextUtils.isEmpty(aliasName)){
            cv.put(DBCipherHelper.ALIAS_NAME, aliasName);
        }
        if (!TextUtils.isEmpty(deviceImg)){
            cv.put(DBCipherHelper.DEVICE_IMG, deviceImg);
        }
        if (cv.size() == 0) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Log.e(TAG, "更新：" + sBuffer.toString());
        // Updates every row with this macId; the affected count is ignored, so an unknown macId
        // changes nothing without notice.
        db.update(DBCipherHelper.TABLE_NAME, cv, sBuffer.toString(), new String[]{String.valueOf(macId)});
        db.close();
    }

    /**
     * 根据设备macId 查询 是否存在本地
     *
     * @param mac
     * @return
     */
    public boolean queryMacIdData(String mac) {
        //条件
        StringBuffer mb = new StringBuffer();
        mb.append(DBCipherHelper.MAC_ID);
        mb.append(" = ");
        mb.append("?");
        //列
        String[] columns = new String[]{
                DBCipherHelper.FIELD_ID,//0
                DBCipherHelper.DEVICE_NAME,//1
                DBCipherHelper.MAC_ID,//2
                DBCipherHelper.ALIAS_NAME,//3
                DBCipherHelper.SERIAL_NUM,//4
                DBCipherHelper.DEVICE_IMG,//5
                DBCipherHelper.STANDBY//6
        };
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Turns true at the first matching row and stays true; the columns are read only for the
        // log line.
        boolean isHave = false;
        try {
            Cursor cursor = db.query(DBCipherHelper.TABLE_NAME, columns, mb.toString(), new String[]{String.valueOf(mac)}, null, null, null);
            while (cursor.moveToNext()) {
                // 取得列数
                cursor.getColumnCount();

                // Indexes 0 to 6 follow the columns array above, which lists the same names in the
                // same order as createTable.
                int id = cursor.getInt(0);
                String deviceName = cursor.getString(1);
                String deviceMacId = cursor.getString(2);
                String deviceAliasName = cursor.getString(3);
                String deviceSerialNum = cursor.getString(4);
                String deviceImg = cursor.getString(5);
                String deviceStandby = cursor.getString(6);

                Log.e(TAG, mac + "  条件查询数据： "+ id+ "  ： " +deviceName + "  :  " + deviceMacId + " : " + deviceAliasName
                        + "  ： "+ deviceSerialNum + " : " + deviceImg + " : " + deviceStandby);
                isHave = true;
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, "queryDatas" + e.toString());
        }
        db.close();

        return isHave;
    }

    /**
     * 设备信息，根据条件查询出本地数据库
     * @return
     */
    public BleDeviceInfo queryBleDeviceInfo(String mac) {
        //条件
        StringBuffer mb = new StringBuffer();
        mb.append(DBCipherHelper.MAC_ID);
        mb.append(" = ");
        mb.append("?");
        //列
        String[] columns = new String[]{
                DBCipherHelper.FIELD_ID,//0
                DBCipherHelper.DEVICE_NAME,//1
                DBCipherHelper.MAC_ID,//2
                DBCipherHelper.ALIAS_NAME,//3
                DBCipherHelper.SERIAL_NUM,//4
                DBCipherHelper.DEVICE_IMG,//5
                DBCipherHelper.STANDBY//6
        };
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        BleDeviceInfo bleDeviceInfo = null;
        try {
            Cursor cursor = db.query(DBCipherHelper.TABLE_NAME, columns, mb.toString(), new String[]{String.valueOf(mac)}, null, null, null);
            // Each match overwrites the previous object, so with duplicate macId rows the last one
            // in cursor order is returned; no match or a query error leaves null.
            while (cursor.moveToNext()) {
                // 取得列数
                cursor.getColumnCount();
                int id = cursor.getInt(0);
                String deviceName = cursor.getString(1);
                String deviceMacId = cursor.getString(2);
                String deviceAliasName = cursor.getString(3);
                String deviceSerialNum = cursor.getString(4);
                String deviceImg = cursor.getString(5);
                String deviceStandby = cursor.getString(6);
                bleDeviceInfo = new BleDeviceInfo(id, deviceName ,deviceMacId, deviceAliasName,deviceSerialNum,deviceImg,deviceStandby);

                Log.e(TAG, mac + "  条件查询数据： "+ id+ "  ： " +deviceName + "  :  " + deviceMacId + " : " + deviceAliasName
                        + "  ： "+ deviceSerialNum + " : " + deviceImg + " : " + deviceStandby);
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, "queryDatas" + e.toString());
        }
        db.close();
        return bleDeviceInfo;
    }

    /**
     * 设备信息，返回全部数据
     * @return
     */
    public List<BleDeviceInfo> queryDataAll() {

        //列
        String[] columns = new String[]{
                DBCipherHelper.FIELD_ID,//0
                DBCipherHelper.DEVICE_NAME,//1
                DBCipherHelper.MAC_ID,//2
                DBCipherHelper.ALIAS_NAME,//3
                DBCipherHelper.SERIAL_NUM,//4
                DBCipherHelper.DEVICE_IMG,//5
                DBCipherHelper.STANDBY//6
        };
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Stays empty rather than null when the table has no rows or the query fails, and rows
        // already added before an error are kept.
        List<BleDeviceInfo>  deviceList = new ArrayList<>();
        BleDeviceInfo bleDeviceInfo;
        try {
            // With a null selection and no orderBy, this returns every row in whatever order
            // SQLite gives them.
            Cursor cursor = db.query(DBCipherHelper.TABLE_NAME, columns, null, null, null, null, null);
            while (cursor.moveToNext()) {
                // 取得列数
                cursor.getColumnCount();

                int id = cursor.getInt(0);
                String deviceName = cursor.getString(1);
                String deviceMacId = cursor.getString(2);
                String deviceAliasName = cursor.getString(3);
                String deviceSerialNum = cursor.getString(4);
                String deviceImg = cursor.getString(5);
                String deviceStandby = cursor.getString(6);

                Log.e(TAG, "查询全部数据： "+ id+ "  ： " +deviceName + "  :  " + deviceMacId + " : " + deviceAliasName
                        + "  ： "+ deviceSerialNum + " : " + deviceImg + " : " + deviceStandby);
                // The real row _id is passed to the BleDeviceInfo.
                bleDeviceInfo = new BleDeviceInfo(id, deviceName ,deviceMacId, deviceAliasName,deviceSerialNum,deviceImg,deviceStandby);
                deviceList.add(bleDeviceInfo);
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, "queryDatas" + e.toString());
        }
        db.close();
        return deviceList;
    }

    public int queryDataAllNum() {

        //列
        String[] columns = new String[]{
                DBCipherHelper.FIELD_ID,//0
        };
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Stays 0 if the query itself throws; on success it equals the size queryDataAll would
        // return for the same table state.
        int deviceCount = 0;
        try {
            // Only the _id column is requested; each row counts one device.
            Cursor cursor = db.query(DBCipherHelper.TABLE_NAME, columns, null, null, null, null, null);
            while (cursor.moveToNext()) {
                deviceCount++;
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, "queryDatas" + e.toString());
        }
        db.close();
        return deviceCount;
    }

}
