/*
 * Supplies a vlayout DelegateAdapter section listing goods as rows of picture, name and price,
 * laid out by the LinearLayoutHelper handed in at construction. The caller owns the list given to
 * setDatas and must notify after changing it, since size and items are read from that list
 * directly. Row taps go to the registered OnButtonClickListener with the row's current adapter
 * position.
 */
package com.ixvera.wuxianlife.ui.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.ui.home.bean.SearchResultBean;
import com.ixvera.wuxianlife.ui.live.bean.LiveGoodsBean;
import com.ixvera.wuxianlife.utils.ArithUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间商品：图片、名称、价格；点一行把商品和位置交给 OnButtonClickListener
 */
public class LiveGoodsListAdapter extends DelegateAdapter.Adapter<LiveGoodsListAdapter.ViewHolder> {

    private final Context mContext;
    private final LinearLayoutHelper mLayoutHelper;
    /**
     * Starts empty so getItemCount returns 0 before setDatas is called.
     */
    private List<SearchResultBean> mDatas = new ArrayList<>();
    /**
     * Set this before rows can be tapped, since the click handler calls it directly.
     */
    private OnButtonClickListener mListener;

    public interface OnButtonClickListener {
        void onItemClick(SearchResultBean dataBean, int position);

        void onItemLiveGoodsClick(LiveGoodsBean dataBean, int position);
    }

    public LiveGoodsListAdapter(Context context, LinearLayoutHelper layoutHelper) {
        mContext = context;
        mLayoutHelper = layoutHelper;
    }

    /**
     * 保留传入的列表本身：调用方删改它后 notifyDataSetChanged
     */
    public void setDatas(List<SearchResultBean> list) {
        mDatas = list;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the same helper instance on every call, the one given to the constructor.
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SearchResultBean data = mDatas.get(position);
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(data.getPicture()), holder.mIvGoods, mContext, R.mipmap.ic_default_pic);
        holder.mTvName.setText(data.getGoodsName());
        // The ¥ sign is prefixed to whatever text ArithUtils.saveSecond returns for the price.
        holder.mTvPrice.setText("¥" + ArithUtils.saveSecond(data.getPrice()));
        // getAdapterPosition is read at click time rather than capturing position, so the index
        // stays right after rows above are removed; it can be NO_POSITION (-1) while a layout
        // change is pending.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(data, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIvGoods;
        final TextView mTvName;
        final TextView mTvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            mIvGoods = itemView.findViewById(R.id.iv_goods);
            mTvName = itemView.findViewById(R.id.tv_goods_name);
            mTvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
