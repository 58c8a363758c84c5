package com.contrarywind.interfaces;
public interface IPickerViewData { String getPickerViewText(); }
