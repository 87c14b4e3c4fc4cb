// Stand-in for Android-PickerView 4.1 (com.contrarywind): an option that names itself.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
