/*
 * Binds a list of Address entries to rows of an address list, and sends row taps back to the
 * owning AdrListActivity or on to AddAdrActivity. getView inflates adr_item once per new row and
 * caches its views in a Holder stored as the view's tag, so recycled rows skip the lookups. Each
 * row shows the contact, the phone, the joined region and street text, and a default marker chosen
 * by whether getIsmr() equals "是". Edit opens AddAdrActivity with the row's fields as extras;
 * layout_m calls UpaddressDefault, and a confirmed delete calls del, both on mContext with the
 * row's id. The list is kept by reference, so the activity must call notifyDataSetChanged after
 * changing it.
 */
package uni.UNI152C405.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.activity.AddAdrActivity;
import uni.UNI152C405.activity.AdrListActivity;
import uni.UNI152C405.entity.Address;

/**
 * 收货地址LV适配器
 */

public class AdrAdapter extends BaseAdapter {

    /**
     * Kept by reference. Both getView and the click listeners index it with position, and the
     * listeners read it at click time rather than at bind time.
     */
    private List<Address> list;

    private Context context;
    /**
     * Forwarded unchanged as the "kehuid" extra when an address is opened for editing.
     */
    private String kehuid;
    /**
     * Receives the default-address and delete actions. The plain context field is used for
     * inflating, building dialogs and starting activities.
     */
    AdrListActivity mContext;
    /**
     * Read once in the constructor, so later changes to the stored preference are not seen by this
     * adapter.
     */
    private String userid;
    private static final String PREFS_NAME = "MyUserInfo";
    private MyApplication myApp = MyApplication.getInstance();
    int salemanIDA = 0;
    public AdrAdapter(Context context, List<Address> list, String kehuid, AdrListActivity mContext) {
        this.list = list;
        this.kehuid = kehuid;
        this.context = context;
        this.mContext =mContext;
        // userid becomes an empty string when "MyUserInfo" has no "userid" entry.
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        userid = settings.getString("userid", "");
    }

    @Override
    public int getCount() {
        // The row count follows the list's current size, so changes to the list take effect on the
        // next layout pass after a refresh.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an entry's id shifts when entries before it are
        // removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder;
        // A new Holder is built only for a freshly inflated row. A recycled row reuses the Holder
        // stored in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adr_item, null);


            holder = new Holder();

            holder.show_man = (TextView) view.findViewById(R.id.show_man);
            holder.moren = (TextView) view.findViewById(R.id.moren);
            holder.show_phone = (TextView) view.findViewById(R.id.show_phone);
            holder.show_address = (TextView) view.findViewById(R.id.show_address);
            holder.layout_m = (LinearLayout) view.findViewById(R.id.layout_m);
            holder.del = (LinearLayout) view.findViewById(R.id.del);
            holder.show_text = (LinearLayout) view.findViewById(R.id.show_text);
            holder.updata = (LinearLayout) view.findViewById(R.id.updatas);
            holder.morenid = (ImageView) view.findViewById(R.id.morenid);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Both branches are needed because a recycled view may carry either state. For example, a
        // view last bound to position 3 (VISIBLE) and reused for position 0 becomes GONE.
        if (position == 0) {

            holder.show_text.setVisibility(View.GONE);
        } else {
            holder.show_text.setVisibility(View.VISIBLE);
        }
        holder.show_man.setText(list.get(position).getMan());

        holder.show_phone.setText(list.get(position).getPhone());

        // The parts are joined with no separator. Province "A", city "B", district "C" and address
        // "D" display as "ABCD".
        holder.show_address.setText(list.get(position).getStoreIDInProvinceName() + list.get(position).getStoreIDInCityName()
                + list.get(position).getStoreIDInDistrictName() + list.get(position).getAddress());

        // getIsmr() must not return null, or equals throws. Only the exact string "是" selects the
        // default icon and label; any other value takes the else branch.
        if (list.get(position).getIsmr().equals("是")) {
            holder.morenid.setImageResource(R.mipmap.adr_on);

            holder.moren.setText("默认地址");



        } else {

            holder.morenid.setImageResource(R.mipmap.adr_off);

            holder.moren.setText("非默认地址");
        }

        // The listeners are reassigned on every bind, so a recycled view never keeps an older
        // row's position.
        holder.updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Intent intent = new Intent();
                intent.setClass(context, AddAdrActivity.class);
                // The extra holds the current Unix time in whole seconds as a string. For example,
                // 1700000000123 ms / 1000 gives "1700000000".
                intent.putExtra("time", System.currentTimeMillis() / 1000 + "");
                // This listener always sends the fixed string "1" for this extra.
                intent.putExtra("addressid", "1");
                intent.putExtra("kehuid", kehuid);
                intent.putExtra("address", list.get(position).getAddress());
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("man", list.get(position).getMan());
                intent.putExtra("phone", list.get(position).getPhone());
                intent.putExtra("storeidinprovinceid", list.get(position).getStoreIDInProvinceID());
                intent.putExtra("storeidincityid", list.get(position).getStoreIDInCityID());
                intent.putExtra("storeidindistrictid", list.get(position).getStoreIDInDistrictID());

                intent.putExtra("storeidinprovincename", list.get(position).getStoreIDInProvinceName());
                intent.putExtra("storeidincityname", list.get(position).getStoreIDInCityName());
                intent.putExtra("storeidindistrictname", list.get(position).getStoreIDInDistrictName());
                // If AddAdrActivity already exists in the task, it is brought to the front instead
                // of a new instance being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);

            }
        });
        holder.layout_m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter does not change ismr itself. The row shows the new default only
                // after the activity updates the list and refreshes the adapter.
                mContext.UpaddressDefault(list.get(position).getId());
            }
        });
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion happens only from the positive button. The negative button's listener
                // is empty, so it just dismisses the dialog.
                new AlertDialog.Builder(context).setTitle("系统提示")//设置对话框标题
                        .setMessage("您确定删除该收货地址吗？")//设置显示的内容
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮

                            @Override

                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件

                                // The id is looked up when OK is tapped, from whatever entry is at
                                // this position at that moment.
                                mContext.del(list.get(position).getId());

                            }

                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮

                    @Override

                    public void onClick(DialogInterface dialog, int which) {

                    }

                }).show();
            }
        });

        return view;
    }


    /**
     * Holds the views of one row. It lives in the row's tag for as long as the view is recycled.
     */
    class Holder {

        TextView show_man;
        TextView moren;
        TextView show_phone;
        TextView show_address;
        LinearLayout layout_m;
        LinearLayout del;
        LinearLayout show_text;
        LinearLayout updata;
        ImageView morenid;
    }
}
