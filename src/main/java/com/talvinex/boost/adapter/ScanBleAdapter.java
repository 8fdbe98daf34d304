/*
 * Lists Bluetooth LE devices found by a scan and marks the device that matches a target. A device
 * matches when its name equals one of three fixed product names and the last two characters of its
 * address equal the uppercase hex text of macAddress. Binding a matching row shows the target
 * icon, renames it "GOT Boost" and calls ScanClick.setTarget. Tapping any row calls onScanClick
 * with the device and whether it matched. The listener must be set before the first bind, because
 * both paths call it directly.
 */
package com.talvinex.boost.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.boost.R;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.List;

import util.HexConverter;

public class ScanBleAdapter extends RecyclerView.Adapter<ScanBleAdapter.ScanViewHolder> {

    private Context context;
    private List<BluetoothLeDevice> mBleList;
    /**
     * Decimal integer text. Integer.valueOf throws NumberFormatException if it is null or not
     * numeric, and that happens on every bind and click.
     */
    private String macAddress;
    private ScanClick mScanClick;
    public ScanBleAdapter(Context context, List<BluetoothLeDevice> mBleList,String macAddress){
        this.context = context;
        this.mBleList = mBleList;
        this.macAddress=macAddress;

    }

    @Override
    public int getItemCount() {
        return mBleList.size();
    }

    public  void  setScanClickListener(ScanClick click){
        mScanClick =click;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ScanViewHolder holder, int position) {
        holder.nameText.setText(mBleList.get(position).getName());
        holder.addressText.setText(mBleList.get(position).getAddress());
        // Appending "" turns the int RSSI into text.
        holder.rssiText.setText(mBleList.get(position).getRssi()+"");

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is read again at click time using the position captured at bind time.
                BluetoothLeDevice bluetoothLeDevice = mBleList.get(position);
                String macNums =HexConverter.intToHex(Integer.valueOf(macAddress)).toUpperCase();
                // Takes the last two characters of the address; an address shorter than two
                // characters makes substring throw. In the usual colon-separated form these are
                // the hex digits of the final byte. The match needs intToHex's uppercased result
                // to be exactly those two characters.
                String DeviceAddress = bluetoothLeDevice.getAddress().substring(bluetoothLeDevice.getAddress().length()-2);
              // Name checks are case-sensitive, and each of the three names also requires the
              // address suffix to match.
              if (("WIND BOOSTER".equals(bluetoothLeDevice.getName())&&TextUtils.equals(macNums,DeviceAddress))
                      ||("Throttle-Master".equals(bluetoothLeDevice.getName())&&TextUtils.equals(macNums,DeviceAddress))
                      ||("WINDBOOSTER".equals(bluetoothLeDevice.getName())&&TextUtils.equals(macNums,DeviceAddress))
              ){
                  mScanClick.onScanClick(bluetoothLeDevice,true);
              }else {
                  mScanClick.onScanClick(bluetoothLeDevice,false);
              }
            }
        });

        // The same test is repeated for display. setTarget fires each time a matching row is
        // bound, including rebinds on scroll or data change.
        String macNums =HexConverter.intToHex(Integer.valueOf(macAddress)).toUpperCase();
        String DeviceAddress = mBleList.get(position).getAddress().substring(mBleList.get(position).getAddress().length()-2);
        if (("WIND BOOSTER".equals(mBleList.get(position).getName())&&TextUtils.equals(macNums,DeviceAddress))
                ||("Throttle-Master".equals(mBleList.get(position).getName())&&TextUtils.equals(macNums,DeviceAddress))
                ||("WINDBOOSTER".equals(mBleList.get(position).getName())&&TextUtils.equals(macNums,DeviceAddress))){
            holder.targetIcon.setVisibility(View.VISIBLE);
            // Replaces the device name shown a few lines above for the matching row.
            holder.nameText.setText("GOT Boost");
            mScanClick.setTarget();
        }else {
            // Hiding the icon here resets recycled rows that last showed a match.
            holder.targetIcon.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public ScanViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_scan_item,viewGroup,false);
        return new ScanViewHolder(view);
    }

    class ScanViewHolder extends RecyclerView.ViewHolder{
        View view;
        TextView nameText,addressText,targetIcon,rssiText;
        public ScanViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            nameText = view.findViewById(R.id.tv_item_ble_name);
            addressText = view.findViewById(R.id.tv_item_ble_address);
            targetIcon = view.findViewById(R.id.iv_item_target_device);
            rssiText =  view.findViewById(R.id.tv_item_rssi);

        }
    }

    /**
     * Row callbacks. isBind is true only for a device passing the name and address test, and
     * setTarget is called from binding, not from a tap.
     */
    public  interface ScanClick {
        void onScanClick(BluetoothLeDevice bluetoothLeDevice, boolean isBind);

        void setTarget();
    }
}
