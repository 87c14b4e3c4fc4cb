/*
 * Generic RecyclerView adapter base: a subclass supplies one item layout and a bindData step. The
 * base keeps the backing list, inflates rows, sends row clicks and long clicks with position and
 * item to one optional listener, and caches child views per holder. Every change to the list calls
 * notifyDataSetChanged, so all rows are bound again.
 */
package com.ixvera.wuxianlife.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类给出条目布局并绑定数据，整行点击交给 OnItemClickListener
 */
public abstract class AFinalRecyclerViewAdapter<T> extends RecyclerView.Adapter<AFinalRecyclerViewAdapter.BaseViewHolder> {

    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    protected OnItemClickListener<T> mOnItemClickListener;

    public AFinalRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);

        void onItemLongClick(View view, int position, T data);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 换成新数据（复制一份，调用方的列表不受影响）
     */
    public void refreshList(List<T> list) {
        // A null list becomes an empty list, so appendToList and getItemCount never need a null
        // check.
        mList = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void appendToList(List<T> list) {
        if (list != null) {
            // Adds to the current list, for example 10 rows plus a page of 10 gives 20; a null
            // list adds nothing but still refreshes.
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public List<T> getList() {
        // Returns the live list, not a copy; changes made through it show only after the adapter
        // is told to refresh.
        return mList;
    }

    /**
     * 条目布局
     */
    protected abstract int getItemLayoutId();

    protected abstract void bindData(BaseViewHolder holder, int position, T data);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // that the layout's own params are used.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final T data = mList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, data);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(v, position, data);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        // Listeners are set before bindData, so a subclass can replace the row's click handlers
        // there.
        bindData(holder, position, data);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // Example: the first getView(id) calls findViewById and caches the result; later calls
            // on the same holder read the SparseArray. An id missing from the row caches null and
            // is looked up again each time.
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }

        public BaseViewHolder setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
            return this;
        }
    }
}
