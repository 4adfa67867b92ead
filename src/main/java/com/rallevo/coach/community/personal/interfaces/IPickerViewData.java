/*
 * Supplies the text an item shows in a picker view.
 */
package com.rallevo.coach.community.personal.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
