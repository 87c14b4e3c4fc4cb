// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview): a dialog with two linked wheels and a 确定 button.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/** The second wheel shows the entries of the first wheel's item; 确定 returns both indices (the third is 0). */
public class OptionsPickerView<T> {

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final String mTitle;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title) {
        mContext = context;
        mListener = listener;
        mTitle = title;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
    }

    public void show() {
        NumberPicker wheel1 = new NumberPicker(mContext);
        NumberPicker wheel2 = new NumberPicker(mContext);
        fill(wheel1, mOptions1);
        fill(wheel2, mOptions2.get(0));
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fill(wheel2, mOptions2.get(newVal)));
        LinearLayout wheels = new LinearLayout(mContext);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // In Android-PickerView the listener gets the clicked view as its last argument; this stub
        // passes null. Its show also fails on null second-level options, which the library accepts
        // with a single wheel.
        new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(wheels)
                .setPositiveButton("确定", (dialog, which) ->
                        mListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, null))
                .show();
    }

    /** Shows the items by name from the first; an empty list shows one blank entry. */
    private static void fill(NumberPicker wheel, List<?> items) {
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            names[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : item.toString();
        }
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setDisplayedValues(null);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
    }
}
