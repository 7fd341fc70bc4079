/*
 * Shows Order entries as rows of item_fklog, each with a goods name, a count and a buy time.
 * getView inflates a row only when no view is recycled and stores a ViewHolder of its three
 * TextViews as the tag. It then binds the entry from getItem through initViews. The list is kept
 * by reference, so callers must refresh the adapter after changing it.
 */
package uni.UNI152C405.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.entity.Order;

public class FklogAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Replaced by the constructor argument; the given list is not copied.
     */
    private List<Order> datas = new ArrayList<>();

    private MyApplication myApp = MyApplication.getInstance();

    public FklogAdapter(Context context, List<Order> datas) {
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
        // The position serves as the id.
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
        // A null view means nothing is recycled, so a row is inflated and its holder created here.
        // Otherwise the existing tag is reused.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_fklog, null);
            view.setTag(new ViewHolder(view));
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        // List.get throws if i is outside 0 to getCount()-1.
        Order info = getItem(i);
        initViews(info, holder);

        return view;
    }

    /**
     * Item
     */
    protected class ViewHolder {
        /**
         * These are looked up once per inflated row in the constructor below.
         */
        private TextView title = null;
        private TextView textcox = null;
        private TextView time = null;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.title);
            textcox = (TextView) view.findViewById(R.id.textcox);
            time = (TextView) view.findViewById(R.id.time);
        }
    }

    /**
     * Each call sets all three fields, which clears the previous row's values when a view is
     * recycled. The count is shown as returned, with no prefix or label.
     */
    private void initViews(Order info, ViewHolder holder) {
        //名称
        holder.title.setText(info.getGoodname());
        //份数
        holder.textcox.setText(info.getGoodcount());
        //购买时间
        holder.time.setText(info.getBuyTime());
    }
}
