package com.qualalix.huigujia2.model;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A name with its code, e.g. {"name": "住宅", "code": "10"}; pickers show the name.
 */
public class NameCodePair extends BaseModel implements IPickerViewData {
    private String name;
    private String code;

    public NameCodePair(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Only the code can change after construction; the name is fixed.
     */
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
