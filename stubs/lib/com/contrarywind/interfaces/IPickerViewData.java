// Stand-in for com.contrarywind.interfaces.IPickerViewData (own code, written from the app's callers).
package com.contrarywind.interfaces;

/**
 * An item of an options picker that supplies its own display text.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
