/*
 * Shows Order entries as rows of item_order: order number, buy time, price, goods name, score,
 * type, count and a goods image. getView inflates a row only when no view is recycled and keeps a
 * ViewHolder of its views in the tag. initViews then writes the text and either loads
 * getImageurl() with Glide or shows the bundled icon_error image when the URL is empty. The list
 * is held by reference, so updates need notifyDataSetChanged.
 */
package uni.UNI152C405.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.entity.Order;

public class OrderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Overwritten by the constructor argument; the caller's list is used directly.
     */
    private List<Order> datas = new ArrayList<>();

    private MyApplication myApp = MyApplication.getInstance();

    public OrderAdapter(Context context, List<Order> datas) {
        this.datas = datas;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Order getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so an entry's id changes if entries before it are removed.
        return i;
    }

    /**
     *
     * @description 设置每个Item的数据
     * @param i 第几行Item
     * @param view Item的View
     * @param viewGroup Item的父控件
     * @return Item的View
     */
    @Override
    public View getView(int i,
                        View view,
                        ViewGroup viewGroup) {
        // Only a missing convert view triggers inflation and holder creation. Otherwise the cached
        // holder from the tag is reused.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_order, null);
            view.setTag(new ViewHolder(view));
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        Order info = getItem(i);
        // Binding is delegated so the same holder fields are refreshed on every reuse.
        initViews(info, holder);

        return view;
    }

    /**
     * Item
     */
    protected class ViewHolder {
        /**
         * Each view is found once per inflated row in the constructor. ordercount and ordertype
         * are read from the same layout.
         */
        private TextView orderno = null;
        private TextView buyTime = null;
        private TextView money = null;
        private TextView goodname = null;
        private TextView score = null;
        private ImageView goodimage = null;
        private TextView ordertype = null;
        private TextView ordercount = null;

        public ViewHolder(View view) {
            orderno = (TextView) view.findViewById(R.id.orderno);
            buyTime = (TextView) view.findViewById(R.id.buyTime);
            money = (TextView) view.findViewById(R.id.money);
            goodimage = (ImageView) view.findViewById(R.id.goodimage);

            goodname = (TextView) view.findViewById(R.id.goodname);
            score = (TextView) view.findViewById(R.id.score);
            ordertype = (TextView) view.findViewById(R.id.ordertype);
            ordercount = (TextView) view.findViewById(R.id.ordercount);

        }
    }

    /**
     * 初始化界面及数据
     */
    private void initViews(Order info, ViewHolder holder) {
        //订单号
        holder.orderno.setText(info.getOrderno());
        //购买时间
        holder.buyTime.setText(info.getBuyTime());
        //商品价格
        holder.money.setText(" "+info.getGoodprice());
        // The name, score and type are set as returned, with no label.
        holder.goodname.setText(info.getGoodname());
        holder.score.setText(info.getScore());
        holder.ordertype.setText(info.getType());
        // The count gets an "X " prefix, so a count of 3 shows "X 3".
        holder.ordercount.setText("X "+info.getGoodcount());


        //使用Glide加载网络图片
        if (info.getImageurl().equals("")) {
            //图片路径为空时显示默认图片，先清除复用行未完成的加载
            Glide.with(context).clear(holder.goodimage);
            // The URL is empty here, so the fallback icon replaces whatever image a recycled row
            // was showing. getImageurl() must not return null, or the equals check throws.
            holder.goodimage.setImageResource(R.mipmap.icon_error);
        } else {
            //图片路径
            Glide.with(context).load(info.getImageurl()).into(holder.goodimage);
        }

    }
}
