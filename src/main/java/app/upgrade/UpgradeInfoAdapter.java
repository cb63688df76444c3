/*
 * List adapter that shows each SdkUpgradeInfo as a row with its SDK name and version, plus a label
 * coloured by whether the upgrade may be ignored. Rows are inflated once and reused through a
 * ViewHolder kept in the row's tag. Out-of-range positions get an empty placeholder view instead
 * of an exception.
 */
package app.upgrade;

import com.app.middleware.azeroth.Colors;
import com.app.middleware.azeroth.Ids;
import com.app.middleware.azeroth.Layouts;
import com.app.middleware.azeroth.Strings;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kwai.middleware.azeroth.upgrade.SdkUpgradeInfo;

import java.util.List;
import java.util.Locale;

/**
 * 版本提示适配器
 */
public class UpgradeInfoAdapter extends BaseAdapter {

    public Activity activity;

    public List<SdkUpgradeInfo> upgradeInfoList;

    public UpgradeInfoAdapter(Activity activity,
                              List<SdkUpgradeInfo> upgradeInfoList) {
        this.activity = activity;
        this.upgradeInfoList = upgradeInfoList;
    }

    @Override
    public int getCount() {
        return this.upgradeInfoList.size();
    }

    @Override
    public SdkUpgradeInfo getItem(int position) {
        // This bounds check lets getView answer a bad position with a blank view rather than an
        // exception.
        if (position < 0 || position >= this.upgradeInfoList.size()) {
            return null;
        }
        return this.upgradeInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids hold only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SdkUpgradeInfo upgradeInfo = this.getItem(position);
        if (upgradeInfo == null) {
            return new View(activity);
        }
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view without a ViewHolder tag is not reused, and a new row is inflated
        // instead.
        if (holder == null) {
            convertView = LayoutInflater.from(this.activity).inflate(Layouts.item_azeroth_sdk_upgarde, parent, false);
            holder = new ViewHolder(activity, convertView);
            convertView.setTag(holder);
        }
        // The format string receives the name and then the version; the US locale keeps the
        // formatting independent of the device language.
        holder.infoText.setText(String.format(Locale.US, holder.context.getString(Strings.azeroth_upgrade_info), upgradeInfo.mSdkName, upgradeInfo.mSdkVersion));
        // mIsIgnore true gives the recommended label in green; false gives the forced label in
        // red.
        holder.alertText.setText(holder.context.getString(upgradeInfo.mIsIgnore ? Strings.azeroth_upgrade_recommended : Strings.azeroth_upgrade_forced));
        holder.alertText.setTextColor(holder.context.getColor(upgradeInfo.mIsIgnore ? Colors.azeroth_upgrade_green : Colors.azeroth_upgrade_red));
        return convertView;
    }

    /**
     * Caches the two text views so findViewById runs only once per inflated row.
     */
    public class ViewHolder {
        public Context context;

        public View view;

        public TextView infoText;

        public TextView alertText;

        public ViewHolder(Context context, View view) {
            this.context = context;
            this.view = view;
            this.infoText = this.view.findViewById(Ids.item_azeroth_tv_upgrade_info);
            this.alertText = this.view.findViewById(Ids.item_azeroth_tv_upgrade_alert);
        }
    }
}
