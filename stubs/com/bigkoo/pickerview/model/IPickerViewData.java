// Stand-in for the Android-PickerView 3.x library (not served): only what the app calls.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
