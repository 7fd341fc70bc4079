/*
 * Shows Log entries as rows of item_alllog. getView inflates a row only when no view is recycled,
 * caches its TextViews in a ViewHolder set as the tag, then fetches the entry with getItem and
 * passes both to initViews. initViews writes the score, the operation type, the before and after
 * scores and the time. The list passed to the constructor is used directly, so changes to it need
 * notifyDataSetChanged.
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
import uni.UNI152C405.entity.Log;

public class AllLogAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The empty initializer is replaced by the constructor argument, so a null argument leaves
     * this field null and getCount throws.
     */
    private List<Log> datas = new ArrayList<>();

    private MyApplication myApp = MyApplication.getInstance();

    public AllLogAdapter(Context context, List<Log> datas) {
        this.datas = datas;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Log getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids are not stable across list changes.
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
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_alllog, null);
            // The holder is built once from this view and stays in its tag for every later reuse.
            view.setTag(new ViewHolder(view));
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        // The index must be below getCount(), since List.get throws otherwise.
        Log info = getItem(i);
        initViews(info, holder);

        return view;
    }

    /**
     * Item
     */
    protected class ViewHolder {
        /**
         * Each field is filled once in the constructor by looking up the matching id in
         * item_alllog.
         */
        private TextView id = null;
        private TextView Score = null;
        private TextView before_Score = null;
        private TextView after_Score = null;
        private TextView oper_date = null;
        private TextView type = null;

        public ViewHolder(View view) {
            id = (TextView) view.findViewById(R.id.id);
            Score = (TextView) view.findViewById(R.id.Score);
            before_Score = (TextView) view.findViewById(R.id.before_Score);
            after_Score = (TextView) view.findViewById(R.id.after_Score);
            oper_date = (TextView) view.findViewById(R.id.oper_date);
            type = (TextView) view.findViewById(R.id.type);
        }
    }

    /**
     * Every bind overwrites all five written fields, so a recycled row shows no leftover text.
     * Each labelled value is appended by string concatenation: a before score of 80 shows "操作前:
     * 80", and a null value shows "操作前: null".
     */
    private void initViews(Log info, ViewHolder holder) {
        //积分
        holder.Score.setText(info.getScore());
        //操作类型
        holder.type.setText(info.getOper_type());
        //操作前积分
        holder.before_Score.setText("操作前: "+info.getBefore_Score());
        //操作后积分
        holder.after_Score.setText("操作后: "+info.getAfter_Score());
        //操作时间
        holder.oper_date .setText("时间: "+info.getOper_date());


    }
}
